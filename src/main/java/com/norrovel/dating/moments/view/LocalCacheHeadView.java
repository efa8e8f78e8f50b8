package com.norrovel.dating.moments.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrovel.dating.lib.event.MomentsPublishEvent;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.model.MomentsStatusBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The head of a moments list: the moments posted here that are still being sent, newest first.
 * A row that failed to send is sent again when tapped.
 */
public class LocalCacheHeadView extends LinearLayout {
    private final boolean isLuxury;
    private final Map<MomentsStatusBean, View> rows = new HashMap<>();

    public interface DataCacheListener {
        void onDataCached(MomentsStatusBean momentsStatusBean);
    }

    /** isLuxury: the rows are luxury shows rather than moments. */
    public LocalCacheHeadView(Context context, boolean isLuxury) {
        super(context);
        this.isLuxury = isLuxury;
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the event's moment as sending and hands it to the listener to send. */
    public void addCache(MomentsPublishEvent event, final DataCacheListener listener) {
        final MomentsStatusBean bean = new MomentsStatusBean(event.photoType, event.text, event.file);
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_local_cache, this, false);
        ((TextView) row.findViewById(R.id.tvCacheText)).setText(bean.getText());
        ImageView photo = row.findViewById(R.id.ivCachePhoto);
        photo.setVisibility(GONE);
        if (bean.getFile() != null) {
            try (FileInputStream in = new FileInputStream(bean.getFile())) {
                photo.setImageBitmap(BitmapFactory.decodeStream(in));
                photo.setVisibility(VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        row.setOnClickListener(v -> {
            if (v.isActivated()) {
                setFailed(bean, false);
                listener.onDataCached(bean);
            }
        });
        rows.put(bean, row);
        addView(row, 0);
        setFailed(bean, false);
        listener.onDataCached(bean);
    }

    public void removeCache(MomentsStatusBean bean) {
        View row = rows.remove(bean);
        if (row != null) {
            removeView(row);
        }
    }

    /** Marks the row as failed (tap to send again) or as sending. */
    public void setFailed(MomentsStatusBean bean, boolean failed) {
        View row = rows.get(bean);
        if (row != null) {
            row.setActivated(failed);
            ((TextView) row.findViewById(R.id.tvCacheStatus)).setText(failed ? R.string.moments_send_failed
                    : isLuxury ? R.string.luxury_sending : R.string.moments_sending);
        }
    }
}
