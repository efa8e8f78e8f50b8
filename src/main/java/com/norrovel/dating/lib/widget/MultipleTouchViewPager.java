/*
 * Wraps both touch entry points of ViewPager so that an IllegalArgumentException is swallowed and
 * reported as an event not handled.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores the pointer errors ViewPager throws on some multi-touch gestures.
 */
public class MultipleTouchViewPager extends ViewPager {

    public MultipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false here lets the event pass on to the children instead of being taken
            // by the pager.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
