package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One section of a profile: its title (the child in the layout) above the content text; a section
 * without content is hidden.
 */
public class UserProfileBasicInfoLayout extends LinearLayout {
    private final TextView tvContent;

    public UserProfileBasicInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextSize(16);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(tvContent);
    }

    public void setTvContent(String content) {
        tvContent.setText(content);
        setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }
}
