package com.norrovel.dating.lib.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

/**
 * A view holder whose annotated fields and click methods are bound from its item view.
 */
public class RecycleBaseViewHolder extends RecyclerView.ViewHolder {

    public RecycleBaseViewHolder(View itemView) {
        super(itemView);
        MasonViewUtils.getInstance(itemView.getContext()).inject(this, itemView);
    }
}
