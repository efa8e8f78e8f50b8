/*
 * Packs the profile bean, and for profiles a source string, into a Bundle, then asks ActivityUtils
 * to open a page by name. The receiving page must read the same keys.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.os.Bundle;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;

/**
 * Opens the profile and chat pages of one user; the bean travels as "user_profile_item".
 */
public class IntentUtils {

    public static void toUserProfile(Context context, UserProfileItemBean bean, String from) {
        // Opens with no extra intent flags (0).
        toUserProfile(context, bean, false, 0, from);
    }

    public static void toUserProfile(Context context, UserProfileItemBean bean, boolean fromMoments, int flags, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_profile_item", bean);
        bundle.putString("from", from);
        // The flags value is handed to openPage unchanged.
        ActivityUtils.getInstance().openPage(context, "UserProfile", bundle, flags);
    }

    public static void toChat(Context context, UserProfileItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_profile_item", bean);
        ActivityUtils.getInstance().openPage(context, "Chat", bundle);
    }
}
