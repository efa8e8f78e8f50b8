/*
 * Pads each list row by the same number of pixels on the left, right and bottom, and adds a top
 * pad only to the first row.
 */
package com.norrovel.dating.browse.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps spacingPx around each row, without doubling it between two rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpaceItemDecoration(int spacingPx) {
        spacing = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with spacing 8: row 0 gets 8 above and 8 below, while row 1 gets 0 above. The
        // gap between rows is therefore 8, not 16, and the first row is still 8 from the top edge.
        int top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        outRect.set(spacing, top, spacing, spacing);
    }
}
