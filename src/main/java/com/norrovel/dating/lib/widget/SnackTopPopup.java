/*
 * A full-width popup whose inflated layout root must be a TextView holding the message. Only the
 * one-argument showAsDropDown schedules the dismiss, two seconds after showing.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrovel.dating.lib.R;

/**
 * A message strip shown under a bar for two seconds.
 */
public class SnackTopPopup extends PopupWindow {

    public SnackTopPopup(Context context, String message) {
        super(LayoutInflater.from(context).inflate(R.layout.view_snack_top, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) getContentView()).setText(message);
    }

    public SnackTopPopup(Context context, int messageRes) {
        this(context, context.getString(messageRes));
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through the anchor's message queue.
                dismiss();
            }
        }, 2000);
    }
}
