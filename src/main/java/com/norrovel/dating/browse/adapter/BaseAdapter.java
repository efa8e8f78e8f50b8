package com.norrovel.dating.browse.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter type a browse DataLoadFragment shows in its list.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
