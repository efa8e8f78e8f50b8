/*
 * Feeds a grid from two caller-owned lists, bitmaps to show and their files. The grid ends with an
 * extra "add" cell while fewer than maxCount pictures are present. getView inflates a new cell on
 * each call and fills it by position. Tapping the add cell calls listener.onClickExtend, and a
 * picture cell has no tap action. getItem returns the file at a position, or null past the end of
 * files.
 */
package com.norrovel.dating.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrovel.dating.lib.R;

import java.io.File;
import java.util.List;

/**
 * Grid of the picked screenshots, then one "add" cell while fewer than maxCount are picked.
 */
public class ScreenshotAdapter extends BaseAdapter {
    private final Context context;
    private final List<Bitmap> pictures;
    private final List<File> files;
    private final int maxCount;
    private final onClickItemListener listener;

    public interface onClickItemListener {
        void onClickExtend();
    }

    public ScreenshotAdapter(Context context, List<Bitmap> pictures, List<File> files, int maxCount, onClickItemListener listener) {
        this.context = context;
        this.pictures = pictures;
        this.files = files;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Example with maxCount 3: 2 pictures give 3 cells, the last being the add cell, while 3
        // pictures give 3 cells and no add cell.
        return pictures.size() < maxCount ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexed by files, not pictures, so the add cell gets null, as does any position beyond
        // the files list.
        return position < files.size() ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so a picture cell never carries over the add
        // cell's click listener from a recycled view.
        View cell = LayoutInflater.from(context).inflate(R.layout.item_screenshot, parent, false);
        ImageView image = cell.findViewById(R.id.iv_screenshot);
        View add = cell.findViewById(R.id.tv_add_screenshot);
        // Picture cells hide the add label. The add cell keeps its label and an empty image.
        if (position < pictures.size()) {
            image.setImageBitmap(pictures.get(position));
            add.setVisibility(View.GONE);
        } else {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickExtend();
                }
            });
        }
        return cell;
    }
}
