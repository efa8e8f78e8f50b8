/*
 * Browse screen that lists user profiles vertically through BrowseAdapterPisces, built on
 * DataLoadFragment, which calls the overridden hooks here for its filter, sort order, adapter,
 * layout manager, list and progress views. After the view is created, it installs two toolbar tabs
 * and a settings button, then asks the server for the free-chat status to decide whether the
 * adapter shows its header tip. An action view in the options menu carries a badge whose count
 * comes from cached notice counters. That count is recomputed whenever a NoticeEvent arrives.
 * EventBus events also re-run the filter and scroll the list back to the top and refresh it.
 */
package com.norrovel.dating.browse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norrovel.dating.browse.R;
import com.norrovel.dating.browse.adapter.BaseAdapter;
import com.norrovel.dating.browse.adapter.pisces.BrowseAdapterPisces;
import com.norrovel.dating.browse.http.HttpApiClient;
import com.norrovel.dating.browse.listener.RecyclerViewScrollingListener;
import com.norrovel.dating.browse.view.SpaceItemDecoration;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ChatFreeStatusBean;
import com.norrovel.dating.lib.bean.FilterBean;
import com.norrovel.dating.lib.bean.ToolBarTab;
import com.norrovel.dating.lib.bean.profile.NoticeBean;
import com.norrovel.dating.lib.event.BrowseRefreshEvent;
import com.norrovel.dating.lib.event.MainMenuItemClickEvent;
import com.norrovel.dating.lib.event.NoticeEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.Utils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.widget.ProgressCombineView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LastLoginFragment extends DataLoadFragment {

    /**
     * Set in getAdapter; until then the free-chat callback skips its update.
     */
    private BrowseAdapterPisces adapter;

    @BindViewById
    protected XRecyclerView mRecyclerView;

    @BindViewById
    protected ProgressCombineView mProgressCombineView;

    protected ViewGroup mContainer;
    /**
     * Kept so that a NoticeEvent can rebuild the badge without waiting for another menu callback.
     */
    private Menu matchMenu;
    private MenuItem filterItem;

    private boolean showBanner = true;

    /**
     * Recomputed by getNewNumber from the cached notice bean each time the badge refreshes.
     */
    protected int connectionNum = 0;
    protected int interestedNum = 0;
    protected int viewedNum = 0;
    protected int matchNum = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_last_login, container, false);
        mContainer = (ViewGroup) rootView.getRootView();
        return rootView;
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        super.viewCreated(view, savedInstanceState);
        setToolBar();

        // Runs after the toolbar is set up; the result only changes the adapter's header row.
        getFreeChatStatus();
    }

    /**
     * Builds the Browse and Spark tabs, orders them by the default-tab resource, and adds the
     * filter-settings button on the left.
     */
    protected void setToolBar() {
        final ToolbarActivity activity = ((ToolbarActivity) getActivity());
        ToolBarTab tab1 = new ToolBarTab(ViewUtils.getString(R.string.label_browse), MainMenuItemEnum.MATCH, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Browse tab shows the left text, and the Spark tab hides it again.
                if (activity != null && !ViewUtils.isFastClick()) {
                    activity.tabClick(v);
                    activity.setLeftTextVisible(View.VISIBLE);
                }
            }
        });
        ToolBarTab tab2 = new ToolBarTab(ViewUtils.getString(R.string.label_spark), MainMenuItemEnum.LET_MEET, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !ViewUtils.isFastClick()) {
                    activity.tabClick(v);
                    activity.setLeftTextVisible(View.INVISIBLE);
                    AnalyticsHelper.logEvent("Discover_Spark");
                }
            }
        });
        List<ToolBarTab> toolBarTabList = new ArrayList<>(2);
        String defaultTab = ViewUtils.getString(R.string.app_default_tab);
        // The comparison ignores case against the enum name. MATCH puts Browse first and passes
        // index 0; LET_MEET puts Spark first and passes 2. Any other value adds no tabs.
        if (defaultTab.equalsIgnoreCase(MainMenuItemEnum.MATCH.toString())) {
            toolBarTabList.add(tab1);
            toolBarTabList.add(tab2);
            activity.addToolBarTab(toolBarTabList, 0);
        } else if (defaultTab.equalsIgnoreCase(MainMenuItemEnum.LET_MEET.toString())) {
            toolBarTabList.add(tab2);
            toolBarTabList.add(tab1);
            activity.addToolBarTab(toolBarTabList, 2);
        }
        activity.setLeftImgSrc(R.drawable.icon_meet_setting);
        activity.setLeftImgVisible(View.VISIBLE);
        activity.setOnClickLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.getInstance().openPage(mContext, "BrowseFilter");
            }
        });
        // Clears both titles only while the fragment is visible, so the tabs are not covered by a
        // title.
        if (isVisible) {
            activity.setCenterTitle("");

            activity.getToolBar().setTitle("");
        }
        activity.setShowToolbar();
        AnalyticsHelper.logEvent("Browse_Page_View");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        matchMenu = menu;
        prepareOptionsMenu(matchMenu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears existing items first so that entries from the host or an earlier inflation do not
        // remain next to this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_browse_last_login, menu);
    }

    /**
     * Finds the spark-like action view, takes its first child as the tappable icon, which opens
     * the meet page, and refreshes the badge inside it.
     */
    protected void prepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem matchItem = menu.findItem(R.id.action_spark_like);
            if (matchItem != null) {
                View matchActionView = matchItem.getActionView();
                if (matchActionView != null) {
                    View iconLayout = ((ViewGroup) matchActionView).getChildAt(0);
                    iconLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ViewUtils.isFastClick()) return;
                            ActivityUtils.getInstance().openPage(mContext, "MEET_ACTIVITY");
                        }
                    });
                    // Refreshes the badge every time the menu is prepared or a notice event
                    // arrives.
                    refreshReddot(iconLayout.findViewById(R.id.imgLike));
                }
            }
        }
    }

    protected void refreshReddot(View reddotView) {
        getNewNumber();

        if (reddotView != null) {
            showNumRedPoint(reddotView, matchNum);
        }
    }


    /**
     * Worked example: interested 2 and viewed 3 give connectionNum 5; adding new_meet_count 1 and
     * meet_like_me_count 4 gives matchNum 10.
     */
    private void getNewNumber() {
        NoticeBean cache_noticeBean = App.getInstance().cache_noticeBean;

        // These two are reset on each call so repeated refreshes do not add up. interestedNum and
        // viewedNum keep their previous values when their sub-bean is null.
        connectionNum = 0;
        matchNum = 0;

        if (cache_noticeBean.interested_count != null) {
            interestedNum = cache_noticeBean.interested_count.getNew_count();
            connectionNum += interestedNum;
        }
        if (cache_noticeBean.viewed_count != null) {
            viewedNum = cache_noticeBean.viewed_count.getNew_count();
            connectionNum += viewedNum;
        }
        matchNum = cache_noticeBean.new_meet_count + cache_noticeBean.meet_like_me_count + connectionNum;
    }

    /**
     * A boolean resource decides whether the sort order comes from the cached filter or stays at
     * 0.
     */
    @Override
    protected int getSortBy() {
        boolean isShowHighLightMember = ViewUtils.getBoolean(R.bool.sort_by_in_filter_of_browse);
        if (isShowHighLightMember) {
            return CacheUtils.getInstance().getFilterBean().getSort_by();
        }
        return 0;
    }

    /**
     * Copies the non-null properties of the cached filter into a new bean, so the caller never
     * gets the cached instance itself. If the copy throws, the defaults of a fresh bean are
     * returned.
     */
    @Override
    protected FilterBean getFilter() {
        FilterBean f = new FilterBean();
        try {
            Utils.copyPropertysWithoutNull(f, CacheUtils.getInstance().getFilterBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }


    @Override
    protected ProgressCombineView getProgressCombineView() {
        return mProgressCombineView;
    }

    @Override
    protected XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Starts without a header; the free-chat response can switch it on later.
     */
    @Override
    protected BaseAdapter getAdapter() {
        adapter = new BrowseAdapterPisces(mContext, userProfileList, false);
        return adapter;
    }

    @Override
    protected void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Attaches the shared scroll listener to the same layout manager that lays out the list.
        mRecyclerView.addOnScrollListener(new RecyclerViewScrollingListener(linearLayoutManager));

        int spacing = ViewUtils.getDimensionPixelSize(R.dimen.browse_list_item_space);

        // Adds a fixed pixel gap from the browse spacing dimension between cards.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
    }

    /**
     * Clears the banner flag after the first list load; after that this method does nothing.
     */
    @Override
    protected void onGetBrowseListFinished() {
        if (showBanner) {
            showBanner = false;
        }
    }

    @Override
    protected boolean showRecentGoldMembers() {
        return ViewUtils.getBoolean(R.bool.show_high_light_gold);
    }

    @Override
    @OnClickEvent(ids = "btnChangeFilter")
    public void changeFilterOptions(View v) {
        super.changeFilterOptions(v);
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * A BrowseRefreshEvent, for example after the filter changes, reloads the list through
     * doFilter.
     */
    @Subscribe
    public void doFilterRefresh(BrowseRefreshEvent event) {
        doFilter();
    }

    /**
     * Reacts only when the fragment is really visible and the event carries NONE: it jumps to the
     * first row and then triggers the pull-to-refresh reload.
     */
    @Override
    @Subscribe
    public void goTop(MainMenuItemClickEvent event) {
        if (realVisible() && event != null && mRecyclerView != null) {
            if (event.menuItem == MainMenuItemEnum.NONE) {
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.refresh();
            }
        }
    }

    /**
     * Delivered on the main thread because it touches menu views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeEventListener(NoticeEvent event) {
        prepareOptionsMenu(matchMenu);
    }

    /**
     * Showing the fragment rebuilds its toolbar and starts the timed stay event; hiding it removes
     * the settings button and ends that event, so each start is paired with an end.
     */
    @Override
    protected void onHiddenChanged() {
        super.onHiddenChanged();
        if (this.isVisible) {
            setToolBar();
            AnalyticsHelper.logEvent("Discover_Browse_Stay_Time", true);
        } else {
            ((ToolbarActivity) mActivity).setLeftImgVisible(View.GONE);
            AnalyticsHelper.endTimedEvent("Discover_Browse_Stay_Time");
        }
    }

    /**
     * Header decision: a result of "0" hides it; otherwise golden users never see it, and other
     * users see it only while the cached tip flag is set. The explicit notify is needed because
     * setHasHeader does not refresh. Errors are ignored, so the header stays off.
     */
    private void getFreeChatStatus() {
        HttpApiClient.getFreeChatStatus().enqueue(new CustomCallBack<ChatFreeStatusBean>() {
            @Override
            public void onSuccess(Call<ChatFreeStatusBean> call, ChatFreeStatusBean response) {
                if (adapter != null) {
                    if ("0".equals(response.getRes())) {
                        adapter.setHasHeader(false);
                    } else {
                        if (App.getCurrentUser().isGolden()) {
                            adapter.setHasHeader(false);
                        } else {
                            boolean showChatWithOneTip = CacheUtils.getInstance().getShowChatWithOneTip();
                            if (showChatWithOneTip) {
                                adapter.setHasHeader(true);
                            } else {
                                adapter.setHasHeader(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(BaseBean error) {

            }
        });
    }

}
