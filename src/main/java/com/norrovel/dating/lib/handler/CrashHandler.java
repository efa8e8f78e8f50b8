/*
 * Logs uncaught exceptions under the tag CrashHandler. It then passes each one to the handler that
 * was the default when init ran, so the usual crash handling still follows.
 */
package com.norrovel.dating.lib.handler;

import android.content.Context;
import android.util.Log;

/**
 * Debug-mode handler: logs an uncaught exception, then hands it to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Saved before replacing it, so that uncaughtException can chain to it.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), e);
        // With no previous handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
