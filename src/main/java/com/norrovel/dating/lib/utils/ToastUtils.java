/*
 * Shows short toasts through the application context, taking either text or a string resource. The
 * source context is the caller's or the App instance. Only textToastOnce keeps its toast, in a
 * static field, so that it can cancel the previous one.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.norrovel.dating.lib.app.App;

/**
 * Short toasts; the level tells success from failure in the log only.
 */
public class ToastUtils {
    public static final int TOAST_LEVEL_SUCCESS = 1;
    public static final int TOAST_LEVEL_FAIL = 2;
    private static Toast onceToast;

    public static void textToast(Context context, String text) {
        // Using the application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void textToast(Context context, int resId) {
        textToast(context, context.getString(resId));
    }

    public static void textToast(Context context, int resId, int level) {
        textToast(context, resId);
    }

    public static void textToast(int resId) {
        textToast(App.getInstance(), resId);
    }

    public static void textToast(String text) {
        textToast(App.getInstance(), text);
    }

    public static void textToast(String text, int level) {
        textToast(App.getInstance(), text);
    }

    /**
     * Replaces the toast this method showed last instead of queueing another.
     */
    public static void textToastOnce(Context context, int resId) {
        // Only toasts shown by this method are cancelled, while ones from textToast stay queued.
        if (onceToast != null) {
            onceToast.cancel();
        }
        onceToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        onceToast.show();
    }
}
