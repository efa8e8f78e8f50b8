package com.norrovel.dating.lib.dialog.virgo;

import android.content.Context;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.dialog.ActionSheetDialog;

/**
 * The photo source menu. Items are keys ("chooselibrary", "TakePhoto", "ChooseFacebook",
 * "ChooseInstagram"), shown with their texts and handed back as keys.
 */
public class UploadPhotoGridDialog extends ActionSheetDialog {
    private String[] keys = new String[0];

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public UploadPhotoGridDialog(Context context) {
        super(context);
    }

    @Override
    public ActionSheetDialog addItems(String[] texts) {
        keys = texts;
        return super.addItems(texts);
    }

    @Override
    protected String itemText(String item) {
        switch (item) {
            case "chooselibrary":
                return getContext().getString(R.string.photo_from_library);
            case "TakePhoto":
                return getContext().getString(R.string.photo_from_camera);
            case "ChooseFacebook":
                return getContext().getString(R.string.photo_from_facebook);
            case "ChooseInstagram":
                return getContext().getString(R.string.photo_from_instagram);
            default:
                return item;
        }
    }

    public void setItemClickListener(final OnItemClickListener listener) {
        setItemClickListener(new MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onItemClick(keys[position]);
            }
        });
    }
}
