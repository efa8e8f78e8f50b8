/*
 * Loads browse profiles page by page, using the filter, sort order and gold-first flag that each
 * subclass supplies, into userProfileList, and refreshes the subclass's adapter after each page.
 * viewCreated attaches the adapter, sends pull to refresh to page 1 and load more to page + 1,
 * then starts the first load through doFilter. Every load goes through getBrowseList. Its callback
 * replaces the list on page 1 and appends on later pages, then sets the empty, content or error
 * state on the subclass's ProgressCombineView. The page field is the state shared between the two
 * load triggers.
 */
package com.norrovel.dating.browse.fragment;

import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrovel.dating.browse.adapter.BaseAdapter;
import com.norrovel.dating.browse.http.HttpApiClient;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.FilterBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.event.MainMenuItemClickEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.widget.ProgressCombineView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A browse list loaded page by page with the subclass's filter and sort: pull to refresh reloads
 * page 1, scrolling to the end appends the next page. Registered on EventBus while it lives.
 */
public abstract class DataLoadFragment extends BaseFragment {
    /**
     * Sent to the server as page_size, and also used to detect the last page: a reply with fewer
     * rows than this turns load more off.
     */
    private static final int PAGE_SIZE = 10;

    protected List<UserProfileItemBean> userProfileList = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * The last page that loaded successfully. Only onSuccess sets it, so a failed load more asks
     * for the same page number again on the next scroll.
     */
    private int page = 1;

    protected abstract int getSortBy();

    protected abstract FilterBean getFilter();

    protected abstract ProgressCombineView getProgressCombineView();

    protected abstract XRecyclerView getRecyclerView();

    protected abstract BaseAdapter getAdapter();

    protected abstract void initLayoutManager();

    protected abstract void onGetBrowseListFinished();

    protected abstract boolean showRecentGoldMembers();

    protected abstract boolean canRefresh();

    public abstract void goTop(MainMenuItemClickEvent event);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroy, not in the view callbacks, so events
        // still arrive while the view is destroyed and the fragment lives.
        EventUtils.registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        // Kept in a field because each successful page calls notifyDataSetChanged on it.
        // getAdapter is called only once per view.
        mAdapter = getAdapter();
        XRecyclerView recyclerView = getRecyclerView();
        recyclerView.setAdapter(mAdapter);
        initLayoutManager();
        // Only pull to refresh depends on canRefresh; the load more listener is installed either
        // way.
        recyclerView.setPullRefreshEnabled(canRefresh());
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getBrowseList(1);
            }

            @Override
            public void onLoadMore() {
                getBrowseList(page + 1);
            }
        });
        // The first page is requested as soon as the view exists, with the loading state shown
        // meanwhile.
        doFilter();
    }

    /**
     * Reloads the list from page 1 with the current filter.
     */
    protected void doFilter() {
        getProgressCombineView().showLoading();
        getBrowseList(1);
    }

    public void changeFilterOptions(View v) {
        ActivityUtils.getInstance().openPage(mContext, "BrowseFilter");
    }

    private void getBrowseList(final int loadPage) {
        FilterBean filter = getFilter();
        HttpApiClient.getBrowseList(filter.getLookingfor(), filter.getAge_min(), filter.getAge_max(), getSortBy(),
                showRecentGoldMembers(), loadPage, PAGE_SIZE).enqueue(new CustomCallBack<ListBean<UserProfileItemBean>>() {
            @Override
            public void onSuccess(Call<ListBean<UserProfileItemBean>> call, ListBean<UserProfileItemBean> response) {
                // Example: pages 1 and 2 are loaded, so page is 2 and load more asks for 3. If
                // page 3 fails, page stays 2 and the next scroll asks for 3 again.
                page = loadPage;
                // A page 1 reply, from refresh, filter or retry, replaces the list; any other page
                // is appended.
                if (loadPage == 1) {
                    userProfileList.clear();
                }
                userProfileList.addAll(response.list);
                mAdapter.notifyDataSetChanged();
                // Example: a reply of 7 rows is below 10, so no further load more happens. A full
                // reply of 10 rows keeps it on, and if the next page comes back empty, that reply
                // ends it.
                getRecyclerView().setNoMore(response.list.size() < PAGE_SIZE);
                // Only a page 1 load can leave the list empty, because appended pages never remove
                // rows; the custom view is then shown instead of the list.
                if (userProfileList.isEmpty()) {
                    getProgressCombineView().showCustom();
                } else {
                    getProgressCombineView().showContent();
                }
                // Called only after a successful page, never after an error or failure.
                onGetBrowseListFinished();
            }

            @Override
            public void onError(BaseBean error) {
                showError(loadPage);
            }

            @Override
            public void onFailure(Call<ListBean<UserProfileItemBean>> call, Throwable t) {
                showError(loadPage);
                super.onFailure(call, t);
            }

            @Override
            public void onFinish(Call<ListBean<UserProfileItemBean>> call) {
                // Both indicators are reset because the callback does not know whether a refresh
                // or a load more started the request.
                getRecyclerView().refreshComplete();
                getRecyclerView().loadMoreComplete();
            }
        });
    }

    /**
     * A failed first page shows the network error with a retry; a failed next page leaves the list
     * as it is, to be loaded again on the next scroll to the end.
     */
    private void showError(int loadPage) {
        // Retrying through doFilter shows the loading state again and reloads page 1 with the
        // filter current at that moment.
        if (loadPage == 1) {
            getProgressCombineView().showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doFilter();
                }
            });
        }
    }
}
