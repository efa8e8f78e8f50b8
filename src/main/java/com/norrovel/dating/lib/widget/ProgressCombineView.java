package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norrovel.dating.lib.R;

/**
 * Shows one state at a time: loading, the content (its children from the layout), the custom
 * state (the child with id pcv_custom, e.g. an empty list) or the network error with a retry.
 */
public class ProgressCombineView extends FrameLayout {
    private View loadingView;
    private View errorView;

    public ProgressCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_pcv_loading, this, false);
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_pcv_error, this, false);
        addView(loadingView);
        addView(errorView);
        showContent();
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showCustom() {
        show(findViewById(R.id.pcv_custom));
    }

    public void showNetworkError(View.OnClickListener retry) {
        errorView.findViewById(R.id.pcv_retry).setOnClickListener(retry);
        show(errorView);
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = child == loadingView || child == errorView || child.getId() == R.id.pcv_custom;
            child.setVisibility(child == state || (state == null && !isStateView) ? VISIBLE : GONE);
        }
    }
}
