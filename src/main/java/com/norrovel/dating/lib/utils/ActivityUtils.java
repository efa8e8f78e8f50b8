/*
 * Singleton that starts activities. openPage looks a page name up in CorePageManager and hands the
 * class to switchActivity, which builds the Intent with the bundle as extras and adds the flags.
 */
package com.norrovel.dating.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrovel.dating.lib.corepage.CorePageManager;

/**
 * Starts pages by name (through CorePageManager) or by class.
 */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void openPage(Context context, String page) {
        openPage(context, page, null, 0);
    }

    public void openPage(Context context, String page, Bundle bundle) {
        openPage(context, page, bundle, 0);
    }

    /**
     * A name that CorePageManager resolves to null is ignored, with no error.
     */
    public void openPage(Context context, String page, Bundle bundle, int flags) {
        Class<?> pageClass = CorePageManager.getInstance().getPageClass(page);
        if (pageClass != null) {
            switchActivity(context, pageClass, bundle, flags);
        }
    }

    public void switchActivity(Context context, Class<?> activityClass, Bundle bundle) {
        switchActivity(context, activityClass, bundle, 0);
    }

    public void switchActivity(Context context, Class<?> activityClass, Bundle bundle, int flags) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added for application or service contexts.
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        // The caller's flags are kept and NEW_TASK is ORed into them, not put in their place.
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
