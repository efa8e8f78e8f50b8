/*
 * Full-size overlay that shows the Let's Meet waiting state in one of three modes chosen by
 * setCoolingType: ready to start, a countdown of mMaxTime milliseconds, or a countdown to the next
 * local midnight with an upgrade button. Views are bound from lets_meet_cooling by the annotation
 * injector. Taps go to onClick, which either opens a payment page or, only in the ready mode,
 * posts a LeetsmeetCoolingEvent. When a countdown ends, finishCountTime clears the stored round
 * data after a next-day wait and switches back to the ready mode. setMaxTime must be called before
 * the 30-minute mode is chosen, because that mode starts its timer from mMaxTime, which defaults
 * to 0.
 */
package com.norrovel.dating.spark.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.profile.UserProfileStatusBean;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.spark.R;
import com.norrovel.dating.spark.cache.LetsMeetCountDownPreferences;
import com.norrovel.dating.spark.event.LeetsmeetCoolingEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class LetsMeetCoolingView extends FrameLayout {

    @BindViewById(id = "textview_share")
    private TextView mUpgradeButton;

    @BindViewById(id = "textview_countdown")
    private TextView mTimeTextView;
    // 需要倒计时间
    private long mMaxTime = 0;
    /**
     * Holds at most one running countdown, because every mode cancels the previous timer before
     * starting or replacing it.
     */
    private MyCount mCountTime;

    @BindViewById(id = "textview_prompt")
    private TextView mInfoTextView;

    @BindViewById(id = "linearlayout_top")
    private RelativeLayout relativeLayout_top;

    private Context mContext = null;

    public final static int LETSMEET_CONTINUE = 0;//可继续
    public final static int LETSMEET_WAIT_30MIN = 1;//冻结30分钟
    public final static int LETSMEET_WAIT_NEXTDAY = 2;//冻结一天

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    public final static long COUNTTIMES_INTERVAL=1000*60*30; //获取次数的时间间隔
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public final static long COUNTTIMES_INTERVAL_DAY=1000*60*60*24; //获取次数的时间间隔

    /**
     * Current mode; onClick uses it to ignore start taps while waiting, and finishCountTime uses
     * it to decide whether to clear the stored data.
     */
    public int nowType = LETSMEET_CONTINUE;


    public LetsMeetCoolingView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.lets_meet_cooling, this);
        // Injection must happen before any bound field is used, since the next line already
        // dereferences mInfoTextView.
        MasonViewUtils.getInstance(getContext()).inject(this, inflate);
        // Lets links inside the prompt text respond to taps.
        mInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClickEvent(ids = {"linearlayout_top", "textview_share"})
    private void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.textview_share) {
            AnalyticsHelper.logEvent("Main_Activity_Left_Top_SORT_BY_Upgrade");
            Bundle bundle = new Bundle();
            bundle.putString("masonPayItFrom", "Main_Activity_Left_Top_SORT_BY_Upgrade");

            // Requires a current user whose complete profile info and status are non-null.
            UserProfileStatusBean mStatusBean = App.getCurrentUser().getComplete_profile_info().getStatus();
            // The half-price page opens only when the profile allows a discount, its countdown is
            // still positive and the has_half_price_activity flag is set; otherwise the regular
            // upgrade page opens. Both pages receive the same source tag.
            if (mStatusBean.getCan_discount() == 1 && mStatusBean.getDiscount_countdown() > 0
                    && ViewUtils.getBoolean(R.bool.has_half_price_activity)) {
                ActivityUtils.getInstance().openPage(mContext, "HalfPricePayment", bundle);
            } else {
                ActivityUtils.getInstance().openPage(mContext, "Upgrade", bundle);
            }
        } else if (viewId == R.id.linearlayout_top) {
            if (nowType != LETSMEET_CONTINUE) {
                return;
            }
            EventBus.getDefault().post(new LeetsmeetCoolingEvent(1));
            AnalyticsHelper.logEvent("Discover_Spark_Start");
        }
    }

    /**
     * Cancelling stops further onTick and onFinish callbacks, and nulling the field tells later
     * calls that no timer is running.
     */
    public void recycleResource() {
        if (mCountTime != null) {
            mCountTime.cancel();
            mCountTime = null;
        }
    }

    public void setCoolingType(int type) {
        nowType = type;
        switch (type) {
            case LETSMEET_CONTINUE:
                recycleResource();
                mInfoTextView.setText(R.string.start_the_game);
                mUpgradeButton.setVisibility(View.GONE);
                mTimeTextView.setText(R.string.Start);
                relativeLayout_top.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.letsmeet_round_count_bg));
                break;
            case LETSMEET_WAIT_30MIN:
                mUpgradeButton.setVisibility(View.GONE);
                mInfoTextView.setText(ViewUtils.getString(R.string.letsmeet_wait_30_min_without_blog));
                relativeLayout_top.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.letsmeet_round_count_bg));

                if(mCountTime!=null){
                    mCountTime.cancel();
                    mCountTime = null;
                }
                // The timer length comes from setMaxTime; with the default 0 the countdown
                // finishes at once and returns to the ready mode.
                mCountTime = new MyCount(mMaxTime, 1000);
                mCountTime.start();
                break;
            case LETSMEET_WAIT_NEXTDAY:
                recycleResource();
                mInfoTextView.setText(R.string.three_rounds_today);
                mUpgradeButton.setVisibility(View.VISIBLE);
                relativeLayout_top.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.letsmeet_round_count_bg));
                Long time = 0L;
                //修改commenttime为第二天凌晨00:00
                Calendar calendar = Calendar.getInstance();
                // Example: at 22:30:00.000 the next midnight is 1.5 hours away, so the timer runs
                // 5,400,000 ms; the lenient Calendar rolls the last day of a month plus one into
                // the next month.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                time = calendar.getTimeInMillis() - System.currentTimeMillis();

                mCountTime = new MyCount(time, 1000);
                mCountTime.start();
        }
    }


    public void setMaxTime(long maxTime) {
        this.mMaxTime = maxTime;
    }

    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finishCountTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 5,399,000 ms left gives hour 1, then (5,399,000 − 3,600,000) / 1000 = 1799
            // seconds, so minute 29, second 59 and the text 01:29:59. Values of 10 or more are
            // printed without padding.
            int hour = (int) (millisUntilFinished / 1000 / 60) / 60;
            int seconds = (int) ((millisUntilFinished - hour * 60 * 60 * 1000) / 1000);
            int minute = seconds / 60;
            int second = seconds % 60;
            mTimeTextView.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
        }
    }

    /**
     * At the end of the next-day wait, clears the stored round count, so the next
     * checkTimeAndTimes sees 0 rounds and returns false. The 30-minute wait keeps the count.
     */
    public void finishCountTime() {
        //clear count times after the next-day wait
        if (nowType == LETSMEET_WAIT_NEXTDAY) {
            LetsMeetCountDownPreferences.clear(getContext());
        }
        // Switching to the ready mode also cancels the finished timer through recycleResource.
        mUpgradeButton.setVisibility(View.GONE);
        setCoolingType(LETSMEET_CONTINUE);
    }

    /**
     * Returns to the ready mode at once and cancels any countdown, but leaves the stored round
     * data untouched.
     */
    public void beGold() {
        setCoolingType(LETSMEET_CONTINUE);
    }
}
