/*
 * Stores the browse filter as Gson JSON and per-user flags as marker strings in one named ACache,
 * reached through the shared instance. Each flag key is a fixed prefix plus a user id. A stored
 * "1" means the flag is set, and a missing value means it is not.
 */
package com.norrovel.dating.lib.utils;

import android.text.TextUtils;

import com.am.utility.cache.ACache;
import com.google.gson.Gson;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.FilterBean;
import com.norrovel.dating.lib.config.ACacheKeyConfig;

/**
 * App-wide cached settings: the browse filter and the one-time tips.
 */
public class CacheUtils {
    private static final CacheUtils instance = new CacheUtils();
    private static final String CACHE_NAME = "app_cache";

    public static CacheUtils getInstance() {
        return instance;
    }

    /**
     * Looks the named cache up again on every call instead of keeping a reference, always against
     * the application object.
     */
    private ACache cache() {
        return ACache.get(App.getInstance(), CACHE_NAME);
    }

    /**
     * The cached filter, or a new one (anyone, any age, last login first) when none is saved.
     */
    public FilterBean getFilterBean() {
        String json = cache().getAsString(ACacheKeyConfig.ACACHE_KEY_FILTERBEAN);
        // A missing string and JSON that Gson turns into null both fall through to the fresh
        // filter below.
        FilterBean filterBean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, FilterBean.class);
        if (filterBean == null) {
            filterBean = new FilterBean();
            filterBean.setLookingfor("");
            filterBean.setAge_min(0);
            filterBean.setAge_max(0);
        }
        return filterBean;
    }

    public void putFilterBean(FilterBean filterBean) {
        cache().put(ACacheKeyConfig.ACACHE_KEY_FILTERBEAN, new Gson().toJson(filterBean));
    }

    /**
     * True until the signed-in user dismisses the "chat with one" tip.
     */
    public boolean getShowChatWithOneTip() {
        // Needs a signed-in user. The key ends in that user's id, so each account on the device
        // sees the tip until its own flag is stored.
        return TextUtils.isEmpty(cache().getAsString(ACacheKeyConfig.ACACHE_CHAT_WITH_ONE_TIP + App.getCurrentUser().getUsr_id()));
    }

    public void putShowChatWithOneTip() {
        cache().put(ACacheKeyConfig.ACACHE_CHAT_WITH_ONE_TIP + App.getCurrentUser().getUsr_id(), "1");
    }

    public boolean getIsUpLoadProfilePicture(String usrId) {
        return !TextUtils.isEmpty(cache().getAsString(ACacheKeyConfig.ACACHE_KEY_UPLOAD_PHOTO_TIP + usrId));
    }

    public void putIsUpLoadProfilePicture(String usrId) {
        cache().put(ACacheKeyConfig.ACACHE_KEY_UPLOAD_PHOTO_TIP + usrId, "1");
    }
}
