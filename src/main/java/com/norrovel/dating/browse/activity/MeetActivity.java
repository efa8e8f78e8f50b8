/*
 * Lists, page by page, the accounts that liked the signed-in user. load requests one page of
 * PAGE_SIZE items. A pull-to-refresh asks for page 1 and replaces the list, while a load-more asks
 * for the page after the last one loaded and appends it. After each success the progress view
 * shows either the list or the empty state. A failed first page shows a network error whose button
 * reloads page 1.
 */
package com.norrovel.dating.browse.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrovel.dating.browse.R;
import com.norrovel.dating.browse.adapter.pisces.BrowseAdapterPisces;
import com.norrovel.dating.browse.http.HttpApiClient;
import com.norrovel.dating.browse.view.SpaceItemDecoration;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.widget.ProgressCombineView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Page MEET_ACTIVITY: the accounts that liked the signed-in user, page by page (a pull refreshes);
 * a tap opens the profile.
 */
@BindLayoutById(layoutId = "activity_meet")
public class MeetActivity extends ToolbarActivity {
    /**
     * A page shorter than this marks the end, so a third page of 4 items turns off load-more.
     */
    private static final int PAGE_SIZE = 10;

    @BindViewById
    private ProgressCombineView mProgressCombineView;
    @BindViewById
    private XRecyclerView rvMeet;

    /**
     * The list handed to the adapter; each load changes it in place and then notifies the adapter.
     */
    private final List<UserProfileItemBean> likedMe = new ArrayList<>();
    private BrowseAdapterPisces adapter;
    /**
     * The last page that loaded successfully. A failed load leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void initTopBar() {
        setCenterTitle(R.string.title_likes_me);
    }

    @Override
    protected void initUI() {
        adapter = new BrowseAdapterPisces(this, likedMe, false);
        rvMeet.setLayoutManager(new LinearLayoutManager(this));
        rvMeet.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimensionPixelSize(R.dimen.browse_list_item_space)));
        rvMeet.setAdapter(adapter);
        rvMeet.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        });
        mProgressCombineView.showLoading();
        load(1);
    }

    private void load(final int loadPage) {
        HttpApiClient.getLikesMe(loadPage, PAGE_SIZE).enqueue(new CustomCallBack<ListBean<UserProfileItemBean>>() {
            @Override
            public void onSuccess(Call<ListBean<UserProfileItemBean>> call, ListBean<UserProfileItemBean> response) {
                // This is the only place page advances, and it happens only on success.
                page = loadPage;
                // Page 1 starts the list afresh, both on the first load and on refresh.
                if (loadPage == 1) {
                    likedMe.clear();
                }
                likedMe.addAll(response.list);
                adapter.notifyDataSetChanged();
                rvMeet.setNoMore(response.list.size() < PAGE_SIZE);
                // An empty first page shows the custom empty state instead of an empty list.
                if (likedMe.isEmpty()) {
                    mProgressCombineView.showCustom();
                } else {
                    mProgressCombineView.showContent();
                }
            }

            @Override
            public void onError(BaseBean error) {
                failed(loadPage);
            }

            @Override
            public void onFailure(Call<ListBean<UserProfileItemBean>> call, Throwable t) {
                failed(loadPage);
                super.onFailure(call, t);
            }

            @Override
            public void onFinish(Call<ListBean<UserProfileItemBean>> call) {
                // Both the load-more and the refresh indicators are ended here, whichever kind of
                // load ran.
                rvMeet.loadMoreComplete();
                rvMeet.refreshComplete();
            }
        });
    }

    private void failed(int loadPage) {
        // A failed later page shows nothing extra and leaves the loaded items on screen.
        if (loadPage == 1) {
            mProgressCombineView.showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProgressCombineView.showLoading();
                    load(1);
                }
            });
        }
    }
}
