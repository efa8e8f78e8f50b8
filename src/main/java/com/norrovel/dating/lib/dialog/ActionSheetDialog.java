package com.norrovel.dating.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.lib.R;

/**
 * A menu sliding up from the bottom: one row per item, then a cancel row. Tapping a row closes
 * the menu and reports the row's position.
 */
public class ActionSheetDialog extends Dialog {
    private final LinearLayout items;
    private final TextView cancel;
    private boolean needTitle;
    private MenuItemClickListener listener;

    public interface MenuItemClickListener {
        void onItemClick(int position);
    }

    public ActionSheetDialog(Context context) {
        super(context, R.style.plain_dialog);
        setContentView(R.layout.dialog_action_sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        items = findViewById(R.id.sheet_items);
        cancel = findViewById(R.id.sheet_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ActionSheetDialog setCancelableOnTouchMenuOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ActionSheetDialog setCancelButtonTitle(String text) {
        cancel.setText(text);
        return this;
    }

    /**
     * With a title, the first row is shown as a grey heading that cannot be tapped.
     */
    public ActionSheetDialog setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
        return this;
    }

    public ActionSheetDialog addItems(String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(itemText(texts[i]));
            row.setGravity(Gravity.CENTER);
            row.setMinHeight((int) (52 * getContext().getResources().getDisplayMetrics().density));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            items.addView(row);
            if (needTitle && i == 0) {
                row.setEnabled(false);
                row.setTextColor(Color.GRAY);
            }
        }
        return this;
    }

    /**
     * The text a row shows for an item.
     */
    protected String itemText(String item) {
        return item;
    }

    public ActionSheetDialog setItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showMenu() {
        show();
    }
}
