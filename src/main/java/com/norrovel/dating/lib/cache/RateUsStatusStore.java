package com.norrovel.dating.lib.cache;

import android.content.Context;

import com.am.utility.cache.ACache;
import com.norrovel.dating.lib.config.ACacheKeyConfig;

/**
 * The answer to the rate prompt: "STATUS_HAVE_RATE", "STATUS_NO" or "STATUS_LATER".
 */
public class RateUsStatusStore {
    static final String FILE_NAME = "rate_us";

    public static void store(Context context, String status) {
        ACache.get(context, FILE_NAME).put(ACacheKeyConfig.ACACHE_KEY_RATE_US_STATUS, status);
    }

    /**
     * Null while the prompt has never been answered.
     */
    public static String fetch(Context context) {
        return ACache.get(context, FILE_NAME).getAsString(ACacheKeyConfig.ACACHE_KEY_RATE_US_STATUS);
    }
}
