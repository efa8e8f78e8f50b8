/*
 * Wraps a Dialog built from dialog_custom_alert so that callers can chain setters and then call
 * show. builder() must be called first: it creates the Dialog and finds the title, message and two
 * button views, and until then every other method hits a null field. Setting a title, a message or
 * a button also makes that view visible. Both buttons are wired through setButton, which runs the
 * caller's listener and then dismisses.
 */
package com.norrovel.dating.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrovel.dating.lib.R;

/**
 * A builder-style alert: title, message and up to two buttons; a button runs its listener and
 * closes the alert. Not a Dialog itself, so its setters can chain.
 */
public class CustomAlertDialog {
    private final Context context;
    /**
     * Null until builder() runs. show, dismiss, isShowing and setCanceledOnTouchOutside all go
     * through it.
     */
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnPositive;
    private Button btnNegative;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a fresh Dialog and replaces the view fields, so text set before a second
     * call is lost.
     */
    public CustomAlertDialog builder() {
        dialog = new Dialog(context, R.style.plain_dialog);
        dialog.setContentView(R.layout.dialog_custom_alert);
        tvTitle = dialog.findViewById(R.id.alert_title);
        tvMsg = dialog.findViewById(R.id.alert_msg);
        btnPositive = dialog.findViewById(R.id.alert_positive);
        btnNegative = dialog.findViewById(R.id.alert_negative);
        return this;
    }

    public CustomAlertDialog setTitle(int resId) {
        // Resolves the resource with the context given at construction, then takes the String path
        // below.
        return setTitle(context.getString(resId));
    }

    public CustomAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomAlertDialog setMsg(int resId) {
        return setMsg(context.getString(resId));
    }

    public CustomAlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomAlertDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        setButton(btnPositive, textRes, listener);
        return this;
    }

    /**
     * With warn true the button is shown in red, for a destructive choice.
     */
    public CustomAlertDialog setPositiveButton(int textRes, Boolean warn, View.OnClickListener listener) {
        setButton(btnPositive, textRes, listener);
        // Boolean.TRUE.equals treats a null warn like false, so the layout's text color stays.
        if (Boolean.TRUE.equals(warn)) {
            btnPositive.setTextColor(Color.RED);
        }
        return this;
    }

    public CustomAlertDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        setButton(btnNegative, textRes, listener);
        return this;
    }

    public CustomAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Lets callers change the message view in ways the setters do not cover. It is null before
     * builder().
     */
    public TextView getMsgTextView() {
        return tvMsg;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Sets the text, shows the button and installs one click handler. The handler accepts a null
     * listener.
     */
    private void setButton(Button button, int textRes, final View.OnClickListener listener) {
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still reaches the dismiss, so a button with no listener simply
                // closes the alert.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the listener, so the listener sees the dialog still showing.
                dialog.dismiss();
            }
        });
    }
}
