/*
 * Reserves a fixed pixel gap below each item, the last one included, through item offsets. The
 * other three sides stay as RecyclerView passed them.
 */
package com.norrovel.dating.lib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels under every row.
 */
public class RecyclerViewVerticalDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerViewVerticalDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
