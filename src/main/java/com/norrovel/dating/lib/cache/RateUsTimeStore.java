package com.norrovel.dating.lib.cache;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.am.utility.cache.ACache;
import com.norrovel.dating.lib.config.ACacheKeyConfig;

import java.util.Calendar;

/**
 * When the rate prompt was shown last.
 */
public class RateUsTimeStore {

    public static void store(Context context) {
        ACache.get(context, RateUsStatusStore.FILE_NAME).put(ACacheKeyConfig.ACACHE_KEY_RATE_US_TIME, System.currentTimeMillis());
    }

    /**
     * True when the prompt was shown on today's date.
     */
    public static boolean hasShowToday(Context context) {
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(fetch(context));
        Calendar now = Calendar.getInstance();
        return shown.get(Calendar.YEAR) == now.get(Calendar.YEAR) && shown.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the prompt was shown less than a week ago.
     */
    public static boolean hasShowOneWeek(Context context) {
        long time = fetch(context);
        return time > 0 && System.currentTimeMillis() - time < DateUtils.WEEK_IN_MILLIS;
    }

    private static long fetch(Context context) {
        String time = ACache.get(context, RateUsStatusStore.FILE_NAME).getAsString(ACacheKeyConfig.ACACHE_KEY_RATE_US_TIME);
        return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
    }
}
