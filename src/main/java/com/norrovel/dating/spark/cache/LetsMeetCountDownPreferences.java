/*
 * Keeps a per-account record of Let's Meet rounds in an ACache file: a round counter under
 * letsmeet_times, the time of the last stored round under letsmeet_time, and three match counters.
 * store stamps the time and increments the counter in one call, while storeTimes increments only
 * the counter. checkTimeAndTimes compares both values against a limit of two rounds and a 24-hour
 * freeze, and clears the file once the freeze has passed. Every method opens the file through
 * getFileName, so a current user must be set before any call.
 */
package com.norrovel.dating.spark.cache;

import android.content.Context;
import android.text.TextUtils;

import com.am.utility.cache.ACache;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.spark.LetsMeetMatchBean;
import com.norrovel.dating.lib.utils.StringUtils;

public class LetsMeetCountDownPreferences {

    /**
     * Number of stored rounds at which checkTimeAndTimes starts the freeze.
     */
    private static final int maxTimes = 2;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, measured from the time saved by store.
     */
    private static final long freezeTime = 1000*60*60*24L;  //1*24hour freeze

    /**
     * Saves the current time as the round time and increments the counter; an absent, empty or
     * non-numeric counter counts as 0, so it becomes 1.
     */
    public static void store(Context context) {
        ACache aCache = ACache.get(context, getFileName());
        aCache.put("letsmeet_time", System.currentTimeMillis());

        String timesStr_old = aCache.getAsString("letsmeet_times");
        int currentTimes = 0;
        if(TextUtils.isEmpty(timesStr_old)){
            timesStr_old = "0";
        }
        if(!TextUtils.isEmpty(timesStr_old) ) {
            if(StringUtils.isNumeric(timesStr_old)) {
                currentTimes = Integer.parseInt(timesStr_old);
            }
        }
        currentTimes++;
        aCache.put("letsmeet_times", currentTimes+"");
    }

    /**
     * Increments the counter without touching the round time; unlike store it parses without a
     * numeric check, so a non-numeric stored value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static void storeTimes(Context context) {
        ACache aCache = ACache.get(context, getFileName());
        String timesStr_old = aCache.getAsString("letsmeet_times");
        if (TextUtils.isEmpty(timesStr_old)) {
            timesStr_old = "0";
        }
        int currentTimes = Integer.parseInt(timesStr_old);
        currentTimes++;
        aCache.put("letsmeet_times", currentTimes+"");
    }

    /**
     * Returns 0 when no round time is stored.
     */
    public static long fetchTime(Context context) {
        String letsmeet_time = ACache.get(context, getFileName()).getAsString("letsmeet_time");
        if (TextUtils.isEmpty(letsmeet_time)) {
            letsmeet_time = "0";
        }
        long time = Long.parseLong(letsmeet_time);
        return time;
    }

    /**
     * The three counters share the per-user file with the round data, so clear also wipes them.
     */
    public static void storeMatchInfo(Context context,LetsMeetMatchBean letsMeetMatchBean){
        ACache aCache = ACache.get(context, getFileName());
        aCache.put("letsmeet_match_count", letsMeetMatchBean.getMatched_cnt());
        aCache.put("letsmeet_liked_count", letsMeetMatchBean.getLiked_cnt());
        aCache.put("letsmeet_disliked_count", letsMeetMatchBean.getDisliked_cnt());
    }

    /**
     * Fills a new bean from the three keys written by storeMatchInfo, passing each value on as a
     * string.
     */
    public static LetsMeetMatchBean fetchMatchCount(Context context) {
        LetsMeetMatchBean letsMeetMatchBean = new LetsMeetMatchBean();
        ACache aCache = ACache.get(context, getFileName());
        String matchcount = aCache.getAsString("letsmeet_match_count");
        String liked_count = aCache.getAsString("letsmeet_liked_count");
        String dislike_count = aCache.getAsString("letsmeet_disliked_count");
        letsMeetMatchBean.setMatched_cnt(matchcount);
        letsMeetMatchBean.setLiked_cnt(liked_count);
        letsMeetMatchBean.setDisliked_cnt(dislike_count);
        return letsMeetMatchBean;
    }


    /**
     * Wipes the whole per-user file, resetting round count, round time and match counters
     * together.
     */
    public static void clear(Context context) {
        ACache.get(context, getFileName()).clear();
    }

    /**
     * Returns true while frozen. Example: with 2 rounds and a time stored 10 hours ago, the
     * elapsed time is under 86,400,000 ms, so the result is true; with a time stored 25 hours ago,
     * the file is cleared and false is returned, so the next call sees 0 rounds. Fewer than 2
     * rounds gives false without clearing.
     */
    public static boolean checkTimeAndTimes(Context context) {
        ACache aCache = ACache.get(context, getFileName());
        String letsmeet_time = aCache.getAsString("letsmeet_time");
        if (TextUtils.isEmpty(letsmeet_time)) {
            letsmeet_time = "0";
        }
        long time = Long.parseLong(letsmeet_time);

        String timesStr_old = aCache.getAsString("letsmeet_times");
        if (TextUtils.isEmpty(timesStr_old)) {
            timesStr_old = "0";
        }
        int times = Integer.parseInt(timesStr_old);
        if (times >= maxTimes && (System.currentTimeMillis() - time) < freezeTime) {
            return true;
        } else if (times >= maxTimes && (System.currentTimeMillis() - time) > freezeTime) {
            clear(context);
            return false;
        } else if (times < maxTimes) {
            return false;
        } else {
            // Reached only when at least two rounds are stored and exactly freezeTime has elapsed;
            // this case is handled like an expired freeze.
            clear(context);
            return false;
        }
    }

    /**
     * Any int modulo 1 is 0, so the result reduces to times < maxTimes: true after 0 or 1 rounds,
     * false from 2 on.
     */
    public static boolean isSingleRoundEnd(Context context) {
        ACache aCache = ACache.get(context, getFileName());
        String timesStr = aCache.getAsString("letsmeet_times");
        if (TextUtils.isEmpty(timesStr)) {
            timesStr = "0";
        }
        int times = Integer.parseInt(timesStr);
        return times % 1 == 0 && times < maxTimes;
    }

    /**
     * Returns the stored round counter, or 0 when none is saved.
     */
    public static int getRoundTimes(Context context) {
        String timesStr = ACache.get(context, getFileName()).getAsString("letsmeet_times");
        if (TextUtils.isEmpty(timesStr)) {
            timesStr = "0";
        }
        int times = Integer.parseInt(timesStr);
        return times;
    }

    /**
     * Keyed by user id so each account keeps its own counters. App.getCurrentUser() must be non-null.
     */
    private static String getFileName() {
        return App.getCurrentUser().getUsr_id() + "_letsmeet_countdown";
    }

}
