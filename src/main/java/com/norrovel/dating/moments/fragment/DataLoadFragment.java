/*
 * Shared loading logic for moments lists whose views and adapter come from a subclass through the
 * abstract getters. onCreate reads the tab, the profile filter and the block and publish flags
 * from the arguments. viewCreated wires up the adapter and head view, then loads page 1. Each
 * successful load replaces activityList (page 1) or appends to it, and notifies the adapter.
 * Pull-to-refresh reloads page 1 and load-more asks for the next page. Event-bus subscribers
 * remove deleted moments and moments by blocked authors from the same list.
 */
package com.norrovel.dating.moments.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrovel.dating.lib.adapter.BaseMomentsAdapter;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.MomentsFilterBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.event.MomentsDeleteEvent;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.event.UserProfileBlockEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.widget.ProgressCombineView;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.http.HttpApiClient;
import com.norrovel.dating.moments.model.MomentsStatusBean;
import com.norrovel.dating.moments.view.LocalCacheHeadView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Loads a moments list page by page into a subclass's views: the feed, or one user's moments
 * (argument "activity_profile_id"). Moments posted here wait in the list's head until sent.
 */
public abstract class DataLoadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Items asked of the server per page; a page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;
    /** The tab this list is: 0 the feed, 1 another user's moments, 2 one's own. */
    protected int MOMENTTAG;
    /**
     * Grows page by page; a successful page 1 clears it first.
     */
    protected List<ActivityItemBean> activityList = new ArrayList<>();
    protected String profileId;
    protected boolean needFooter = true;
    protected boolean isBlock;
    protected boolean isSelfCanEdit;
    protected boolean isShowPublishButton;
    protected LocalCacheHeadView mLocalCacheHeadView;
    private BaseMomentsAdapter adapter;
    /**
     * Last page that loaded successfully. It only changes on success, so a failed load-more asks
     * for the same page again.
     */
    private int page = 1;

    protected abstract MomentsFilterBean getFilter();

    protected abstract ProgressCombineView getProgressCombineView();

    protected abstract XRecyclerView getRecyclerView();

    protected abstract TextView getEmptyTips();

    protected abstract Button getChangeFilter();

    protected abstract BaseMomentsAdapter getAdapter();

    protected abstract void initLayoutManager();

    protected abstract TextView getTvPublishMoments();

    protected abstract TextView getTvPublishLuxury();

    protected abstract LocalCacheHeadView getLocalCacheHeadView();

    /** Shows the controls that fit the list, after each load. */
    protected abstract void changeVisible();

    public abstract void publishMoments();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before viewCreated
        // has set adapter; the subscribers check it for null.
        EventUtils.registerEventBus(this);
        // Missing arguments act as an empty bundle: tab 0, no profile id, not blocked and
        // editable.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        MOMENTTAG = args.getInt("MOMENTTAG", 0);
        profileId = (String) args.getSerializable(IntentExtraDataKeyConfig.EXTRA_ACTIVITY_PROFILE_ID);
        UserProfileItemBean author = (UserProfileItemBean) args.getSerializable(IntentExtraDataKeyConfig.EXTRA_USER_PROFILE_ITEM);
        // Blocked only when an author profile is given and it reports blocked.
        isBlock = author != null && author.isBlocked();
        isSelfCanEdit = !args.getBoolean("extra_is_preview_my_profile", false);
        // Publishing is offered only when editing is allowed and the list is the feed (no profile
        // id) or the signed-in user's own, that is, when profileId equals the current user's id.
        isShowPublishButton = isSelfCanEdit && (TextUtils.isEmpty(profileId) || profileId.equals(App.getCurrentUser().getUsr_id()));
    }

    @Override
    public void onDestroy() {
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        // Fetched once and kept for all loads; the block flag is set before the adapter is
        // attached.
        adapter = getAdapter();
        adapter.setBlock(isBlock);
        getRecyclerView().setAdapter(adapter);
        initLayoutManager();
        mLocalCacheHeadView = getLocalCacheHeadView();
        // The head of moments still being sent sits above the loaded items.
        adapter.setHeaderView(mLocalCacheHeadView);
        getRecyclerView().setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadMoments(1);
            }

            @Override
            public void onLoadMore() {
                // The page after the last successful one: after pages 1 and 2 have loaded, this
                // asks for 3.
                loadMoments(page + 1);
            }
        });
        // The full loading state shows only for this first load; refresh and load-more rely on the
        // list's own indicators.
        getProgressCombineView().showLoading();
        loadMoments(1);
    }

    private void loadMoments(final int pageToLoad) {
        HttpApiClient.api().getMoments(getFilter().getGender(), profileId, pageToLoad, PAGE_SIZE).enqueue(new CustomCallBack<ListBean<ActivityItemBean>>() {
            @Override
            public void onSuccess(Call<ListBean<ActivityItemBean>> call, ListBean<ActivityItemBean> response) {
                // Page 1 replaces the list, so a refresh does not duplicate items; later pages
                // append.
                if (pageToLoad == 1) {
                    activityList.clear();
                }
                page = pageToLoad;
                activityList.addAll(response.list);
                adapter.notifyDataSetChanged();
                // With PAGE_SIZE 10, a page of 7 items stops load-more. A page of exactly 10
                // allows one more request, even if that request comes back empty.
                getRecyclerView().setNoMore(response.list.size() < PAGE_SIZE);
                // Judged on the whole list, not this page, so an empty later page leaves the
                // content shown.
                if (activityList.isEmpty()) {
                    getEmptyTips().setText(isShowPublishButton ? R.string.moments_empty_mine : R.string.moments_empty);
                    // The empty text and this button follow isShowPublishButton: one's own
                    // publishable list gets the mine text with the button, other lists get the
                    // plain text without it.
                    getChangeFilter().setVisibility(isShowPublishButton ? View.VISIBLE : View.GONE);
                    getProgressCombineView().showCustom();
                } else {
                    getProgressCombineView().showContent();
                }
            }

            @Override
            public void onError(BaseBean error) {
                showLoadError();
            }

            @Override
            public void onFailure(Call<ListBean<ActivityItemBean>> call, Throwable t) {
                showLoadError();
                super.onFailure(call, t);
            }

            @Override
            public void onFinish(Call<ListBean<ActivityItemBean>> call) {
                // The response can arrive after the fragment's view is gone, so the list views are
                // only touched while a view exists.
                if (getView() != null) {
                    // Both are completed because the same callback serves refresh and load-more.
                    getRecyclerView().refreshComplete();
                    getRecyclerView().loadMoreComplete();
                    changeVisible();
                }
            }
        });
    }

    /** A shown list stays, with a toast; an empty one shows the network error with a retry. */
    private void showLoadError() {
        // Same guard as onFinish: with no view there is nothing to update.
        if (getView() == null) {
            return;
        }
        if (!activityList.isEmpty()) {
            ToastUtils.textToast(mContext, R.string.network_failed_title);
            return;
        }
        // Retry shows loading again and restarts from page 1.
        getProgressCombineView().showNetworkError(v -> {
            getProgressCombineView().showLoading();
            loadMoments(1);
        });
    }

    /** Sends a moment waiting in the head; once sent it leaves the head and the lists reload. */
    protected void uploadPhoto(final MomentsStatusBean bean) {
        HttpApiClient.publishMoment(bean.getText(), bean.getFile()).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                // The row is looked up by the same bean instance that addCache created, so the
                // instance must be passed through unchanged.
                mLocalCacheHeadView.removeCache(bean);
                EventUtils.post(new PhotoUploadSuccessEvent(bean.getPhotoType(), "moment"));
            }

            @Override
            public void onError(BaseBean error) {
                // The row stays in the head, marked failed, so that a tap can send it again.
                mLocalCacheHeadView.setFailed(bean, true);
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                mLocalCacheHeadView.setFailed(bean, true);
                super.onFailure(call, t);
            }
        });
    }

    /** The publish card's text and camera open the publish page. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPublishMoments || view.getId() == R.id.ivCamera) {
            publishMoments();
        }
    }

    @Subscribe
    public void onMomentDeleted(MomentsDeleteEvent event) {
        // Every moment with that id is removed, whichever page it came from.
        activityList.removeIf(bean -> bean.getActivity_id().equals(event.activityId));
        // adapter is null until viewCreated; the list is still updated, so a view created later
        // reflects the change.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onAuthorBlocked(UserProfileBlockEvent event) {
        // Only block actions are handled; other UserProfileBlockEvent actions leave the list
        // alone.
        if (!"action_block_user".equals(event.action)) {
            return;
        }
        // Removes every moment whose usr_id matches the blocked user.
        activityList.removeIf(bean -> bean.getUsr_id().equals(event.userProfileItemBean.getUsr_id()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
