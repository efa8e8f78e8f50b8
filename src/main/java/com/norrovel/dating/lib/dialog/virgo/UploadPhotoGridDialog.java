/*
 * An ActionSheetDialog whose items are string keys. itemText turns each key into the text shown,
 * and the click listener turns the clicked position back into its key.
 */
package com.norrovel.dating.lib.dialog.virgo;

import android.content.Context;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.dialog.ActionSheetDialog;

/**
 * The photo source menu. Items are keys ("chooselibrary", "TakePhoto", "ChooseFacebook",
 * "ChooseInstagram"), shown with their texts and handed back as keys.
 */
public class UploadPhotoGridDialog extends ActionSheetDialog {
    private final Context context;

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public UploadPhotoGridDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String itemText(String item) {
        // Checked in order. Any key other than the first three, including unknown ones, gets the
        // Instagram text.
        int textRes = "chooselibrary".equals(item) ? R.string.photo_from_library : "TakePhoto".equals(item) ? R.string.photo_from_camera
                : "ChooseFacebook".equals(item) ? R.string.photo_from_facebook : R.string.photo_from_instagram;
        return context.getString(textRes);
    }

    public void setItemClickListener(final OnItemClickListener listener) {
        // Turns the sheet's position callback into the key at that index of items, so callers
        // compare keys, not positions.
        setItemClickListener((int position) -> listener.onItemClick(items[position]));
    }

    public void show() {
        // Delegates to the inherited showMenu.
        showMenu();
    }
}
