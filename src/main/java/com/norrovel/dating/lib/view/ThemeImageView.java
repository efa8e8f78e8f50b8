/*
 * Tints the image with the theme_tool_bar_bg colour, read through the application's resources. The
 * tint is set after super reads the XML attributes, so it replaces any tint given in the layout.
 */
package com.norrovel.dating.lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.utils.ViewUtils;

/**
 * An icon tinted in the theme colour.
 */
public class ThemeImageView extends AppCompatImageView {

    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageTintList(ColorStateList.valueOf(ViewUtils.getColor(R.color.theme_tool_bar_bg)));
    }
}
