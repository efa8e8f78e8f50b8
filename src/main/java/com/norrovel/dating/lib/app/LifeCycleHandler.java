package com.norrovel.dating.lib.app;

/**
 * App-wide page state: allowShowLockPage is false while the app sends the user to another app
 * (e.g. the picture picker), so coming back is not taken for a new visit.
 */
public class LifeCycleHandler {
    public static boolean allowShowLockPage = true;
}
