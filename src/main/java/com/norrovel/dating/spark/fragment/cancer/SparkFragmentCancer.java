/*
 * Spark screen variant that sets up the hosting ToolbarActivity with a Browse tab and a Let's Meet
 * tab, a filter shortcut on the left and a number badge on the like menu item. setToolBar runs
 * again whenever the fragment becomes visible, and hiding the fragment removes the left icon. The
 * badge number is recomputed from the app-wide cached notice counts each time the options menu is
 * prepared. The Let's Meet card panel is configured with its bottom view shown and its animation
 * icon and centre image hidden.
 */
package com.norrovel.dating.spark.fragment.cancer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.ToolBarTab;
import com.norrovel.dating.lib.bean.profile.NoticeBean;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.spark.R;
import com.norrovel.dating.spark.fragment.SparkFragment;

import java.util.ArrayList;
import java.util.List;

public class SparkFragmentCancer extends SparkFragment {

    /**
     * getNewNumber rewrites these counters from the cached notices; connectionNum and matchNum are
     * reset on each call, while interestedNum and viewedNum keep their last values if the matching
     * count is missing.
     */
    protected int connectionNum = 0;
    protected int interestedNum = 0;
    protected int viewedNum = 0;
    protected int matchNum = 0;
    private View mMeetActionView;

    @Override
    public void setToolBar() {
        // The cast assumes the host is a ToolbarActivity; a null activity skips the whole setup.
        ToolbarActivity activity = (ToolbarActivity) this.mActivity;
        if (activity != null) {
            activity.removeTab();
            ToolBarTab browseTab = new ToolBarTab(R.string.label_browse, MainMenuItemEnum.MATCH);
            ToolBarTab letsMeetTab = new ToolBarTab(R.string.label_spark, MainMenuItemEnum.LET_MEET);
            List<ToolBarTab> tabList = new ArrayList<>(2);
            // Tab order follows the app_default_tab string resource; if it matches neither MATCH
            // nor LET_MEET, the list stays empty and no tabs are added, though the left icon is
            // still set.
            String defaultTab = ViewUtils.getString(R.string.app_default_tab);
            if (defaultTab.equalsIgnoreCase(MainMenuItemEnum.MATCH.toString())) {
                tabList.add(browseTab);
                tabList.add(letsMeetTab);
                activity.addToolBarTab(tabList, 2);
            } else if (defaultTab.equalsIgnoreCase(MainMenuItemEnum.LET_MEET.toString())) {
                tabList.add(letsMeetTab);
                tabList.add(browseTab);
                activity.addToolBarTab(tabList, 0);
            }
            // Title texts are cleared only while the fragment is visible.
            if (isVisible) {
                activity.setCenterTitle("");
                activity.getToolBar().setTitle("");
            }
            // Each red point is given a count of 0; the MATCH order passes tab positions 2 and 0,
            // the LET_MEET order only position 0.
            if (defaultTab.equalsIgnoreCase(MainMenuItemEnum.MATCH.toString())) {
                showRedPoint(activity.getTab(2), 0);
                showRedPoint(activity.getTab(0), 0);
            } else if (defaultTab.equalsIgnoreCase(MainMenuItemEnum.LET_MEET.toString())) {
                showRedPoint(activity.getTab(0), 0);
            }
            activity.setLeftImgSrc(R.drawable.icon_meet_setting);
            activity.setLeftImgVisible(View.VISIBLE);
            // The left icon opens the LetsmeetFilter page.
            activity.setOnClickLeftImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // set filter
                    ActivityUtils.getInstance().openPage(mContext, "LetsmeetFilter");
                }
            });
            activity.getToolBar().setVisibility(View.VISIBLE);
            activity.setShowToolbar();
        }
    }

    @Override
    protected void onHiddenChanged() {
        // Unlike setToolBar, the hidden branch casts mActivity without a null check, so it needs
        // an attached ToolbarActivity.
        if (isVisible) {
            setToolBar();
        } else {
            ((ToolbarActivity) mActivity).setLeftImgVisible(View.GONE);
        }
    }

    @Override
    protected void initLeftTopMenu() {
        // The top-left menu is built in neither case; the method only overrides the parent's
        // version.
        if (isHidden) {
            return;
        }
    }

    /**
     * The click listener goes on the first child of the like item's action layout, not on the
     * action view itself, so that child must exist; the badge inside it is refreshed on every menu
     * preparation.
     */
    @Override
    protected void prepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem likeMenuItem = menu.findItem(R.id.action_spark_like);
            if (likeMenuItem != null) {
                View actionView = likeMenuItem.getActionView();
                if (actionView != null) {
                    View actionlayoutImgLike = ((ViewGroup) actionView).getChildAt(0);
                    actionlayoutImgLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Ignores repeated taps that ViewUtils.isFastClick reports as too
                            // quick.
                            if (ViewUtils.isFastClick()) {
                                return;
                            }
                            //open activity
                            ActivityUtils.getInstance().openPage(mContext, "MEET_ACTIVITY");
                        }
                    });
                    refreshReddot(actionlayoutImgLike.findViewById(R.id.imgLike));
                }
            }
        }
    }

    @Override
    protected void refreshReddot(View reddotView) {
        // Counts are recomputed before the null check, so the fields are updated even when there
        // is no view to badge.
        getNewNumber();
        if (reddotView != null) {
            showNumRedPoint(reddotView, matchNum);
        }
    }

    /**
     * Example: interested 3, viewed 2, new meet 1 and liked-me 4 give connectionNum 5 and matchNum
     * 1 + 4 + 5 = 10. The cached notice bean must be non-null.
     */
    private void getNewNumber() {
        NoticeBean noticeBean = App.getInstance().cache_noticeBean;
        connectionNum = 0;
        matchNum = 0;
        if (noticeBean.interested_count != null) {
            interestedNum = noticeBean.interested_count.getNew_count();
            connectionNum += interestedNum;
        }
        if (noticeBean.viewed_count != null) {
            viewedNum = noticeBean.viewed_count.getNew_count();
            connectionNum += viewedNum;
        }
        matchNum += noticeBean.new_meet_count;
        matchNum += noticeBean.meet_like_me_count;
        matchNum += connectionNum;
    }

    @Override
    protected void initLetsMeetFrameLayoutViewConfig() {
        letsMeetFrameLayoutView.setPanelBottomViewVisible(true);
        letsMeetFrameLayoutView.setPanelAnimationIconVisible(false);
        letsMeetFrameLayoutView.setPanelCardCenterImgVisible(false);
    }

}
