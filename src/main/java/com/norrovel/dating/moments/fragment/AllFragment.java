/*
 * Shows the moments feed in an XRecyclerView, supplying the base DataLoadFragment with its views,
 * adapter, layout manager and a gender filter taken from the cached search filter. Views are bound
 * in viewCreated before the base class continues. The publish card is shown or hidden from
 * MOMENTTAG and isShowPublishButton. Publishing opens the image selector with call code 25 and
 * source "moment". The resulting MomentsPublishEvent is cached in the local head view and
 * uploaded, while upload, menu and browse events scroll the list to the top and refresh it.
 */
package com.norrovel.dating.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.norrovel.dating.lib.activity.ImageSelectorActivity;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.FilterBean;
import com.norrovel.dating.lib.bean.MomentsFilterBean;
import com.norrovel.dating.lib.event.BrowseRefreshEvent;
import com.norrovel.dating.lib.event.MainMenuItemClickEvent;
import com.norrovel.dating.lib.event.MomentsPublishEvent;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.listener.OnActivityItemOperateListener;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.view.RecyclerViewVerticalDivider;
import com.norrovel.dating.lib.view.ThemeImageView;
import com.norrovel.dating.lib.widget.ProgressCombineView;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.adapter.ActivityAdapter;
import com.norrovel.dating.moments.model.MomentsStatusBean;
import com.norrovel.dating.moments.view.LocalCacheHeadView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllFragment extends DataLoadFragment {

    protected XRecyclerView mRecyclerView;
    private ProgressCombineView mProgressCombineView;
    private TextView tvEmptyTips;
    private Button btnChangeFilter;
    private ThemeImageView ivCamera;
    /**
     * 写点什么弹窗
     */
    protected TextView tvPublishMoments;
    /**
     * 发布豪车弹窗
     */
    private TextView tvPublishLuxury;
    protected CardView cvMomentPublish;

    /**
     * Arguments are set only for a non-null bundle, so getArguments() can return null later, which
     * onReport allows for.
     */
    public static AllFragment newInstance(Bundle bundle) {
        AllFragment fragment = new AllFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected MomentsFilterBean getFilter() {
        // A new filter is built on each call and carries only the gender, copied from the cached
        // filter's lookingfor value; the cached FilterBean must not be null.
        FilterBean filterBean = CacheUtils.getInstance().getFilterBean();
        MomentsFilterBean filter = new MomentsFilterBean();
        filter.setGender(filterBean.getLookingfor());
        return filter;
    }

    @Override
    protected ProgressCombineView getProgressCombineView() {
        return mProgressCombineView;
    }

    @Override
    protected XRecyclerView getRecyclerView() {
        // Each call also makes the list non-focusable, in touch mode as well, before handing it to
        // the base class.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        return mRecyclerView;
    }

    @Override
    protected TextView getEmptyTips() {
        return tvEmptyTips;
    }

    @Override
    protected Button getChangeFilter() {
        return btnChangeFilter;
    }

    @Override
    protected ActivityAdapter getAdapter() {
        ActivityAdapter activityAdapter = new ActivityAdapter(mActivity, true, MOMENTTAG, activityList, profileId, false, needFooter, true, false);
        activityAdapter.mListener = new OnActivityItemOperateListener() {
            @Override
            public void onPictureClick(View v) {

            }

            @Override
            public void onActivityComment(View view, ActivityItemBean activityItemBean) {
                // Opens the MomentDetails page for the tapped moment with the keyboard requested
                // open, passing this screen's block state along.
                Bundle bundle = new Bundle();
                bundle.putBoolean("user_is_block", isBlock);
                bundle.putSerializable("activity_item_bean", activityItemBean);
                bundle.putBoolean("is_moments", true);
                bundle.putBoolean("open_keyboard", true);
                ActivityUtils.getInstance().openPage(mContext, "MomentDetails", bundle);
            }

            @Override
            public void onReport() {
                Bundle bundle = getArguments();
                // The screen is left after a report only when it was opened with is_report true;
                // missing arguments count as false.
                boolean isReport = bundle != null ? bundle.getBoolean("is_report", false) : false;
                if (isReport) {
                    mActivity.onBackPressed();
                }
            }
        };
        // The adapter previews a profile exactly when this user cannot edit it.
        activityAdapter.isPreviewMyProfile = !isSelfCanEdit;
        return activityAdapter;
    }

    @Override
    protected void initLayoutManager() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.addItemDecoration(new RecyclerViewVerticalDivider(20));

    }

    @Override
    protected TextView getTvPublishMoments() {
        return tvPublishMoments;
    }

    @Override
    protected TextView getTvPublishLuxury() {
        return tvPublishLuxury;
    }

    @Override
    protected LocalCacheHeadView getLocalCacheHeadView() {
        return new LocalCacheHeadView(mContext, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moments, container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        // bindView runs before super.viewCreated so that any getter the base class calls returns a
        // bound view rather than null.
        bindView();
        setToolBar();
        super.viewCreated(view, savedInstanceState);
    }

    private void bindView() {
        mProgressCombineView = (ProgressCombineView) bindViewById(R.id.mProgressCombineView);
        mRecyclerView = (XRecyclerView) bindViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        tvEmptyTips = (TextView) bindViewById(R.id.tvEmptyTips);
        btnChangeFilter = (Button) bindViewById(R.id.btnChangeFilter);
        ivCamera = (ThemeImageView) bindViewById(R.id.ivCamera);
        tvPublishMoments = (TextView) bindViewById(R.id.tvPublishMoments);
        tvPublishLuxury = (TextView) bindViewById(R.id.tvPublishLuxury);
        cvMomentPublish = (CardView) bindViewById(R.id.cvMomentPublish);



        // Each listener is attached only when the layout has that view; all three clicks reach
        // onClick.
        if (ivCamera != null) {
            ivCamera.setOnClickListener(this);
        }
        if (tvPublishMoments != null) {
            tvPublishMoments.setOnClickListener(this);
        }
        if (btnChangeFilter != null) {
            btnChangeFilter.setOnClickListener(this);
        }

        // A MOMENTTAG of 1 always hides the publish card, both here and again in changeVisible.
        if (MOMENTTAG == 1) {
            if (cvMomentPublish != null) {
                cvMomentPublish.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void changeVisible() {
        if (tvPublishLuxury != null) {
            tvPublishLuxury.setVisibility(View.GONE);
        }
        if (tvPublishMoments != null) {
            tvPublishMoments.setVisibility(View.VISIBLE);
        }

        //按钮不一定显示
        if (cvMomentPublish != null) {
            // For example, with MOMENTTAG 0 the card shows only when isShowPublishButton is true,
            // and with MOMENTTAG 1 it is hidden regardless.
            if (MOMENTTAG == 1) {
                cvMomentPublish.setVisibility(View.GONE);
            } else {
                if (isShowPublishButton) {
                    cvMomentPublish.setVisibility(View.VISIBLE);
                } else {
                    cvMomentPublish.setVisibility(View.GONE);
                }
            }
        }

    }

    //发布图片
    public void publishMoments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_can_edit_photo", true);
        bundle.putBoolean("is_publish_moments_status", true);
        // Call code 25 and source "moment" are the values onPhotoUploaded and onPhotoUploading
        // match on, and MOMENTTAG travels along as EXTRA_FROM_ME.
        bundle.putInt("ImageSelectorCallFrom", 25);
        bundle.putString("UploadPhotoFrom", "moment");
        bundle.putBoolean("EXTRA_IMPORT_PHOTO_RETURNURL", true);
        bundle.putInt("EXTRA_FROM_ME", MOMENTTAG);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing selector activity forward instead of
        // stacking a new one.
        ActivityUtils.getInstance().switchActivity(mContext, ImageSelectorActivity.class, bundle, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first. The null-activity and fast-click checks guard
        // only the publish action below, which is bound to btnChangeFilter.
        super.onClick(view);
        if (mActivity == null) return;
        if (ViewUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.btnChangeFilter) {
            publishMoments();
        }

    }

    public void setToolBar() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploaded(PhotoUploadSuccessEvent event) {
        if (event == null) return;
        // Refreshes only for call code 25 uploads whose source is "moment"; the empty check adds
        // nothing beyond the equals test.
        if(event.code == 25 &&
                !TextUtils.isEmpty(event.uploadPhotoFrom) &&
                "moment".equals(event.uploadPhotoFrom)){
            mRecyclerView.refresh();
        }
    }

    @Subscribe()
    public void goTop(MainMenuItemClickEvent event) {
        if (event == null || mRecyclerView == null) return;
        // Only the visible instance reacts, and only to the NONE menu item.
        if (!realVisible()) {
            return;
        }
        if (event.menuItem == MainMenuItemEnum.NONE) {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.refresh();
        }
    }

    @Subscribe()
    public void browseRefreshEvent(BrowseRefreshEvent event) {
        // Unlike goTop, this has no visibility check, so any instance with a list scrolls to the
        // top and reloads.
        if (event == null || mRecyclerView == null) return;
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploading(MomentsPublishEvent event) {
        // Only photo type 25 events with this fragment's MOMENTTAG are handled, so instances with
        // different tags each pick up their own publishes.
        if (event == null || event.photoType != 25) {
            return;
        }
        if (event.momentTag != MOMENTTAG) {
            return;
        }
        mLocalCacheHeadView.addCache(event, new LocalCacheHeadView.DataCacheListener() {
            @Override
            public void onDataCached(MomentsStatusBean momentsStatusBean) {
                // Once the entry is cached, the list scrolls so the first row sits 10 pixels from
                // the top, the bean is stamped with MOMENTTAG and the upload starts.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 10);
                momentsStatusBean.setMomentTag(MOMENTTAG);
                uploadPhoto(momentsStatusBean);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isHidden is updated before the null checks, so it stays current even when the hint
        // arrives before the view exists; the toolbar takes clicks only while the fragment is
        // visible.
        isHidden = !isVisibleToUser;
        if (mActivity == null || mToolbar == null) return;
        if (!isVisibleToUser) {
            mToolbar.setClickable(false);
        } else {
            mToolbar.setClickable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed analytics event that onStop ends, so the measured stay runs from resume
        // until the fragment stops.
        AnalyticsHelper.logEvent("Moments_list_stay_time", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.endTimedEvent("Moments_list_stay_time");
    }
}
