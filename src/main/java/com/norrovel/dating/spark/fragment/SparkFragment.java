/*
 * Runs Spark rounds on top of a card view. viewCreated lays a cooling view over the cards and lets
 * showCooling pick its first state. A LeetsmeetCoolingEvent from the event bus stores the round
 * start and fetches the cards. Each like or dislike from the card view goes to meetAction, which
 * drops the answered card and shows the next. The cards list is the state these callbacks share,
 * its head is the card on screen, and when it empties roundEnd brings the cooling view back with a
 * full wait.
 */
package com.norrovel.dating.spark.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.FilterBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.bean.spark.MatchBean;
import com.norrovel.dating.lib.dialog.LetsMeetMatchDialog;
import com.norrovel.dating.lib.event.NoticeEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.spark.R;
import com.norrovel.dating.spark.cache.LetsMeetCountDownPreferences;
import com.norrovel.dating.spark.event.LeetsmeetCoolingEvent;
import com.norrovel.dating.spark.http.HttpApiClient;
import com.norrovel.dating.spark.view.LetsMeetCoolingView;
import com.norrovel.dating.spark.view.LetsMeetFrameLayoutView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Spark: Start (on the cooling view) begins a round, whose cards come from the server with the
 * cached filter; each card is liked or disliked in turn. After a round the cooling view waits 30
 * minutes, after the day's last round until midnight; a golden account finds Start whatever its
 * rounds. Subclasses set up the toolbar, the menu and the card.
 */
public abstract class SparkFragment extends BaseFragment {

    /**
     * Injected rather than assigned here; viewCreated routes its like and dislike taps to
     * meetAction.
     */
    @BindViewById
    protected LetsMeetFrameLayoutView letsMeetFrameLayoutView;
    /**
     * Built in code and added as the last child of the root view, so it is drawn over the card
     * view while visible.
     */
    protected LetsMeetCoolingView letsMeetCoolingView;
    /**
     * Cards left in this round, in server order; index 0 is the card being shown.
     */
    private final List<UserProfileItemBean> cards = new ArrayList<>();
    /**
     * Menu from the latest onPrepareOptionsMenu, kept for noticeEventListener; null before the
     * first prepare.
     */
    private Menu sparkMenu;

    public abstract void setToolBar();

    protected abstract void initLeftTopMenu();

    protected abstract void prepareOptionsMenu(Menu menu);

    protected abstract void refreshReddot(View view);

    protected abstract void initLetsMeetFrameLayoutViewConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called; the bus
        // registration lasts until onDestroy.
        setHasOptionsMenu(true);
        EventUtils.registerEventBus(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spark, container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        letsMeetCoolingView = new LetsMeetCoolingView(mContext);
        ((ViewGroup) view).addView(letsMeetCoolingView);
        // Runs before the listener is set and before the toolbar and menu setup, so subclasses
        // configure the card view first.
        initLetsMeetFrameLayoutViewConfig();
        letsMeetFrameLayoutView.setOnCardActionListener(new LetsMeetFrameLayoutView.OnCardActionListener() {
            @Override
            public void onCardAction(UserProfileItemBean user, boolean like) {
                meetAction(user, like);
            }
        });
        setToolBar();
        initLeftTopMenu();
        // false: on opening, the wait is what is left since the stored round start, not a full
        // interval.
        showCooling(false);
    }

    /**
     * What the cooling view shows when the page starts or a round has just ended: a golden account
     * gets Start; others wait until midnight after the day's last round, else what is left of the
     * 30 minutes since the last round's start (all of them right after a round).
     */
    private void showCooling(boolean roundJustEnded) {
        if (App.getCurrentUser().isGolden()) {
            letsMeetCoolingView.beGold();
        } else if (LetsMeetCountDownPreferences.checkTimeAndTimes(mContext)) {
            letsMeetCoolingView.setCoolingType(LetsMeetCoolingView.LETSMEET_WAIT_NEXTDAY);
        } else {
            // With a 30-minute interval and a round started 12 minutes ago, wait is 18 minutes;
            // started 31 minutes ago, it is negative and Start is offered; right after a round the
            // full interval is used, however long the round took.
            long wait = LetsMeetCoolingView.COUNTTIMES_INTERVAL - (roundJustEnded ? 0
                    : System.currentTimeMillis() - LetsMeetCountDownPreferences.fetchTime(mContext));
            if (wait > 0) {
                letsMeetCoolingView.setMaxTime(wait);
                letsMeetCoolingView.setCoolingType(LetsMeetCoolingView.LETSMEET_WAIT_30MIN);
            } else {
                letsMeetCoolingView.setCoolingType(LetsMeetCoolingView.LETSMEET_CONTINUE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartRound(LeetsmeetCoolingEvent event) {
        // Stored before the request, so the round counts as started even if the fetch fails or
        // returns nothing.
        LetsMeetCountDownPreferences.store(mContext);
        FilterBean filter = CacheUtils.getInstance().getFilterBean();
        HttpApiClient.getCards(filter.getLookingfor(), filter.getAge_min(), filter.getAge_max())
                .enqueue(new CustomCallBack<ListBean<UserProfileItemBean>>() {
                    @Override
                    public void onSuccess(Call<ListBean<UserProfileItemBean>> call, ListBean<UserProfileItemBean> response) {
                        // Replaces any cards left from an earlier round; an empty list ends the
                        // round at once.
                        cards.clear();
                        cards.addAll(response.list);
                        if (cards.isEmpty()) {
                            roundEnd();
                        } else {
                            letsMeetCoolingView.setVisibility(View.GONE);
                            letsMeetFrameLayoutView.showUser(cards.get(0));
                        }
                    }

                    @Override
                    public void onError(BaseBean error) {
                        // On failure the cards and the cooling view stay as they were.
                        ToastUtils.textToast(mContext, error.getErrmsg());
                    }
                });
    }

    private void meetAction(final UserProfileItemBean user, boolean like) {
        HttpApiClient.meetAction(user.getUsr_id(), like ? "like" : "dislike").enqueue(new CustomCallBack<MatchBean>() {
            @Override
            public void onSuccess(Call<MatchBean> call, MatchBean response) {
                // Kept for every answer, match or not; a match value other than the string 1, null
                // included, shows no dialog.
                LetsMeetCountDownPreferences.storeMatchInfo(mContext, response);
                if ("1".equals(response.getMatch())) {
                    new LetsMeetMatchDialog(mContext, user, true).show();
                }
                // Removed only after the server answered; on error the card stays shown, so the
                // user can tap again.
                cards.remove(user);
                if (cards.isEmpty()) {
                    roundEnd();
                } else {
                    letsMeetFrameLayoutView.showUser(cards.get(0));
                }
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(mContext, error.getErrmsg());
            }
        });
    }

    /**
     * The cards ran out: the cooling view comes back.
     */
    private void roundEnd() {
        letsMeetCoolingView.setVisibility(View.VISIBLE);
        // true: the full interval is shown, since the round has just ended.
        showCooling(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_browse_last_login, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        sparkMenu = menu;
        prepareOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noticeEventListener(NoticeEvent event) {
        // Passes sparkMenu as it is, null if no menu was prepared yet.
        prepareOptionsMenu(sparkMenu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewCreated builds a fresh cooling view when the view is recreated.
        letsMeetCoolingView.recycleResource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregisterEventBus(this);
    }
}
