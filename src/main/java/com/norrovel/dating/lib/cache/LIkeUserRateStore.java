/*
 * Persists one integer count per signed-in user in an ACache store, written as a decimal string
 * and parsed back on read, with 0 returned when there is no context or no stored value.
 */
package com.norrovel.dating.lib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.am.utility.cache.ACache;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.config.ACacheKeyConfig;

/**
 * 评分管理
 * @Description: 评分管理
 */
public class LIkeUserRateStore {


    /**
     * Appending the current user's id keeps each user's count in its own cache file, so switching
     * users reads a different count.
     */
    private static String getFileName(){
        return App.getCurrentUser().getUsr_id()+"_like_user_count";
    }

    public static void clear(Context mContext) {
        ACache.get(mContext,getFileName()).clear();
    }


    public static void store(Context mContext, int count) {
        if(mContext == null){
            return;
        }
        ACache.get(mContext,getFileName()).put(ACacheKeyConfig.ACACHE_KEY_LIKE_USR_RATE_COUNT, count+"");
    }

    public static int fetch(Context mContext) {
        if(mContext == null){
            return 0;
        }
        String count = ACache.get(mContext,getFileName()).getAsString(ACacheKeyConfig.ACACHE_KEY_LIKE_USR_RATE_COUNT);
        // An empty or absent value yields 0; a non-numeric string would make Integer.parseInt
        // throw NumberFormatException.
        return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
    }

}
