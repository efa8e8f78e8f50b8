/*
 * Shows or hides the soft keyboard for whichever view has focus in an activity's or dialog's
 * window. Both directions go through the private hide and show helpers and the input method
 * service.
 */
package com.norrovel.dating.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils {

    public static void hideSoftKeyboardIfShow(Activity activity) {
        if (activity != null) {
            hide(activity, activity.getWindow());
        }
    }

    public static void hideSoftKeyboardIfShow(Dialog dialog) {
        hide(dialog.getContext(), dialog.getWindow());
    }

    public static void closeInputMethod(Dialog dialog) {
        hideSoftKeyboardIfShow(dialog);
    }

    public static void showSoftKeyboard(Context context) {
        // Only an Activity provides a window here, so any other context does nothing.
        if (context instanceof Activity) {
            show(context, ((Activity) context).getWindow());
        }
    }

    public static void showSoftKeyboard(Dialog dialog) {
        show(dialog.getContext(), dialog.getWindow());
    }

    private static void hide(Context context, Window window) {
        // With no window or no focused view there is nothing to hide from, so the call does
        // nothing.
        View focus = window == null ? null : window.getCurrentFocus();
        if (focus != null) {
            imm(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private static void show(Context context, Window window) {
        View focus = window == null ? null : window.getCurrentFocus();
        if (focus != null) {
            // SHOW_IMPLICIT marks the request as one the user did not make directly.
            imm(context).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
