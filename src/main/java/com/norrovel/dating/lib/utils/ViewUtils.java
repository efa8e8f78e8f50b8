/*
 * Reads strings, colours, dimensions, arrays and drawables from the App instance's resources, so
 * callers need no context. Also adds a shared double-tap guard and a sizing helper for picture
 * views.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;

/**
 * Resource look-ups through the application, and small view helpers.
 */
public class ViewUtils {
    private static final long FAST_CLICK_MS = 500;
    /**
     * Starts half a second in the past so the first call never counts as a fast click, even when
     * uptime is still below 500 ms.
     */
    private static long lastClickTime = -FAST_CLICK_MS;

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return App.getInstance().getString(resId, args);
    }

    public static boolean getBoolean(int resId) {
        return App.getInstance().getResources().getBoolean(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return App.getInstance().getResources().getDimensionPixelSize(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(App.getInstance(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getInstance(), resId);
    }

    public static String[] getStringArray(int resId) {
        return App.getInstance().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getInstance(), resId);
    }

    /**
     * True when the previous call was less than half a second ago: a repeated tap to ignore.
     */
    public static boolean isFastClick() {
        // Uptime only moves forward and ignores changes to the wall clock.
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        // The time is kept on every call, fast or not, and is shared by all views. Calls at 1000,
        // 1300 and 1900 ms give false, true, false.
        lastClickTime = now;
        return fast;
    }

    /**
     * Sizes a picture view to the full screen width at the picture's aspect ratio (square when
     * unknown), rounds its corners and loads the url.
     */
    public static void adjustMomentAndBlogImageView(Context context, int ix, int iy, SimpleDraweeView view,
                                                    String url, float cornerRadius) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Uses integer math: a 1080 px wide screen and a 1200x900 picture give 1080*900/1200 = 810
        // px. A zero or negative size gives a 1080 px square.
        params.height = ix > 0 && iy > 0 ? width * iy / ix : width;
        view.setLayoutParams(params);
        view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius));
        // The placeholder shows until the url has loaded.
        view.getHierarchy().setPlaceholderImage(R.drawable.picture_placeholder);
        view.setImageURI(Uri.parse(url));
    }

    public static boolean canVerticalScroll(EditText editText) {
        // True when the field can scroll up or down, which means its text does not fit.
        return editText.canScrollVertically(1) || editText.canScrollVertically(-1);
    }
}
