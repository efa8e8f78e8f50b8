// Stands in for jcodecraeer's XRecyclerView: a RecyclerView with refresh and load-more callbacks (no header/footer views).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean isNoMore;
    private float pullStartY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }
        });
    }

    private void loadMoreIfAtEnd() {
        if (mLoadingListener == null || isLoadingMore || isRefreshing || isNoMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int count = layoutManager.getItemCount();
        // The library wraps the adapter with header and footer rows; this stub adds none, so count
        // - 1 is the app's own last item.
        if (count > 0 && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == count - 1) {
            isLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    /** A downward drag that starts and ends with the list at its top refreshes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Unlike the library, no refresh header follows the finger here: only where the drag
        // starts and ends counts, and it must cover more than four touch slops.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = canScrollVertically(-1) ? Float.MAX_VALUE : e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && !isRefreshing && !canScrollVertically(-1)
                && e.getY() - pullStartY > 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            refresh();
        }
        return super.dispatchTouchEvent(e);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Starts a reload from the first page; a new list may have more pages again. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            isRefreshing = true;
            isNoMore = false;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        isLoadingMore = false;
        isNoMore = noMore;
    }

    /** Does nothing: this stand-in draws no pull-refresh header. */
    public void setArrowImageView(int resId) {
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
