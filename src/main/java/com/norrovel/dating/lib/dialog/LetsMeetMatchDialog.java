/*
 * Builds the match dialog from the user bean. The avatar goes through PhotoLoader with the user's
 * gender as the placeholder, and the text is match_text formatted with the username. Both buttons
 * close the dialog, and the message button then opens the chat with the same user.
 */
package com.norrovel.dating.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.IntentUtils;

/**
 * "It's a match": the matched user, with a button to message them (when canMessage) and one to
 * keep going.
 */
public class LetsMeetMatchDialog extends Dialog {

    public LetsMeetMatchDialog(final Context context, final UserProfileItemBean user, boolean canMessage) {
        super(context, R.style.plain_dialog);
        setContentView(R.layout.dialog_lets_meet_match);
        // The gender placeholder is set first, and the user's picture loads over it when it has a
        // URL.
        PhotoLoader.setUserAvatar((SimpleDraweeView) findViewById(R.id.match_avatar), user.getGender(), user.getPicture(), true);
        ((TextView) findViewById(R.id.match_text)).setText(context.getString(R.string.match_text, user.getUsername()));
        View message = findViewById(R.id.match_message);
        // GONE rather than INVISIBLE, so the hidden button takes no space. Its click handler is
        // still installed.
        message.setVisibility(canMessage ? View.VISIBLE : View.GONE);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then starts the chat for this user with the dialog's context.
                dismiss();
                IntentUtils.toChat(context, user);
            }
        });
        findViewById(R.id.match_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
