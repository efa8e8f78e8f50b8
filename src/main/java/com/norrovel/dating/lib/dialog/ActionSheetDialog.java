package com.norrovel.dating.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A menu of items and a cancel button; tapping an item closes the menu and reports the item's
 * position.
 */
public class ActionSheetDialog {
    private final AlertDialog.Builder builder;
    protected String[] items = new String[0];
    private boolean needTitle;
    private MenuItemClickListener listener;

    public interface MenuItemClickListener {
        void onItemClick(int position);
    }

    public ActionSheetDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ActionSheetDialog setCancelableOnTouchMenuOutside(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCancelButtonTitle(String text) {
        builder.setNegativeButton(text, null);
        return this;
    }

    /** With a title, the first item is the menu's title rather than a choice. */
    public ActionSheetDialog setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
        return this;
    }

    public ActionSheetDialog addItems(String[] texts) {
        items = texts;
        return this;
    }

    /** The text the menu shows for an item. */
    protected String itemText(String item) {
        return item;
    }

    public ActionSheetDialog setItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showMenu() {
        final int first = needTitle && items.length > 0 ? 1 : 0;
        if (first == 1) {
            builder.setTitle(itemText(items[0]));
        }
        String[] texts = new String[items.length - first];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = itemText(items[i + first]);
        }
        builder.setItems(texts, (dialog, which) -> {
            if (listener != null) {
                listener.onItemClick(which + first);
            }
        }).show();
    }
}
