package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.view.View;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.sharedpreference.LockSharedpreferences;

/**
 * Ready-made alerts; the caller adds the message and shows them.
 */
public class CustomAlertDialogUtil {

    /**
     * Offers to make the profile visible again: its button turns both privacy settings off, then
     * runs the runnable (when there is one).
     */
    public static CustomAlertDialog getOpenProfileDialog(final Context context, final Runnable runnable) {
        return new CustomAlertDialog(context).builder()
                .setPositiveButton(R.string.label_unhide_profile, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LockSharedpreferences.setHideToAll(context, false);
                        LockSharedpreferences.setShowtofavoriteonly(context, false);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null);
    }
}
