/*
 * Builds a horizontal icon-then-label row in code. Both children duplicate the parent's state, so
 * selected or pressed state set on the LikeView reaches both children and any state lists they
 * use.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.lib.R;

/**
 * A like button: heart icon and "Like"; selected means liked.
 */
public class LikeView extends LinearLayout {
    private final ImageView icon;
    private final TextView text;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_like);
        icon.setDuplicateParentStateEnabled(true);
        text = new TextView(context);
        text.setText(R.string.profile_menu_like);
        text.setDuplicateParentStateEnabled(true);
        addView(icon);
        addView(text);
    }

    public void setLikeTextColor(ColorStateList colors) {
        text.setTextColor(colors);
    }

    public void setIvColor(int color) {
        // A colour filter over the icon overrides the drawable's own colours until it is replaced.
        icon.setColorFilter(color);
    }

    /** The heart grows and shrinks back once. */
    public void doAnimationLike() {
        // Takes 300 ms in all, 150 each way, and the shrink runs only if the grow ends normally.
        icon.animate().scaleX(1.4f).scaleY(1.4f).setDuration(150)
                .withEndAction(() -> icon.animate().scaleX(1f).scaleY(1f).setDuration(150));
    }

    public void release() {
        // Cancelling during the grow skips the shrink, so the icon may stay enlarged.
        icon.animate().cancel();
    }
}
