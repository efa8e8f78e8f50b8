package com.norrovel.dating.browse.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Holds back picture loading while the list (laid out by the given manager) is flung, and
 * resumes it once the list is dragged or stops.
 */
public class RecyclerViewScrollingListener extends RecyclerView.OnScrollListener {

    public RecyclerViewScrollingListener(LinearLayoutManager layoutManager) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Fresco.getImagePipeline().pause();
        } else {
            Fresco.getImagePipeline().resume();
        }
    }
}
