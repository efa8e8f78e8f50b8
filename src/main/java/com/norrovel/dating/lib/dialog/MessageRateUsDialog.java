/*
 * Rating prompt built from dialog_rate_us. The dialog is itself the click listener of its three
 * buttons. The setters change texts and return this for chaining, and displayImgTitle reveals the
 * header picture. A click closes the dialog, records the choice through RateUsStatusStore and, for
 * rate or no, starts another screen with the stored context.
 */
package com.norrovel.dating.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.cache.RateUsStatusStore;
import com.norrovel.dating.lib.cache.RateUsTimeStore;
import com.norrovel.dating.lib.utils.ActivityUtils;

/**
 * Asks for a rating. Rate stores "STATUS_HAVE_RATE" and opens the app's store page; no stores
 * "STATUS_NO" and opens Feedback; later stores "STATUS_LATER". Showing it records the time.
 */
public class MessageRateUsDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so that onClick can write to the stores and start the store page or the Feedback page.
     */
    private final Context context;
    private final ImageView ivTitle;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btnRate;
    private final TextView btnNo;
    private final TextView btnLater;

    public MessageRateUsDialog(Context context) {
        super(context, R.style.plain_dialog);
        this.context = context;
        setContentView(R.layout.dialog_rate_us);
        ivTitle = findViewById(R.id.rate_image);
        tvTitle = findViewById(R.id.rate_title);
        tvMessage = findViewById(R.id.rate_message);
        btnRate = findViewById(R.id.rate_yes);
        btnNo = findViewById(R.id.rate_no);
        btnLater = findViewById(R.id.rate_later);
        // All three buttons route to onClick below, which tells them apart by reference.
        btnRate.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        btnLater.setOnClickListener(this);
    }

    /**
     * Shows the picture above the title: the given drawable, or the default one for -1.
     */
    public void displayImgTitle(int drawableRes) {
        // Visibility is set outside the check, so -1 still reveals the view, with the layout's own
        // image.
        if (drawableRes != -1) {
            ivTitle.setImageResource(drawableRes);
        }
        ivTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a resource id. Unlike setRateTitle, it leaves visibility alone.
     */
    public MessageRateUsDialog setMessage(int textRes) {
        tvMessage.setText(textRes);
        return this;
    }

    /**
     * Sets the text and forces the title view visible.
     */
    public MessageRateUsDialog setRateTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageRateUsDialog setRateButton(int textRes) {
        btnRate.setText(textRes);
        return this;
    }

    public MessageRateUsDialog setNoButton(int textRes) {
        btnNo.setText(textRes);
        return this;
    }

    public MessageRateUsDialog setCancelText(String text) {
        btnLater.setText(text);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Stored after super.show(), so the time is recorded only when the dialog is actually
        // shown, not when it is merely built.
        RateUsTimeStore.store(context);
    }

    @Override
    public void onClick(View v) {
        // Every button closes the dialog before its choice is recorded.
        dismiss();
        if (v == btnRate) {
            RateUsStatusStore.store(context, "STATUS_HAVE_RATE");
            // The store page address is built from this app's own package name.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        } else if (v == btnNo) {
            RateUsStatusStore.store(context, "STATUS_NO");
            ActivityUtils.getInstance().openPage(context, "Feedback");
        } else {
            RateUsStatusStore.store(context, "STATUS_LATER");
        }
    }
}
