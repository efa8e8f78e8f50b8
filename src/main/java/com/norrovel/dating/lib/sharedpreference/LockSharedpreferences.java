/*
 * Two boolean flags in the private SharedPreferences file lock_settings. Each call reopens the
 * file through preferences(), and both flags read false until they are set.
 */
package com.norrovel.dating.lib.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's privacy settings: hidden from everyone, or shown to favorites only.
 */
public class LockSharedpreferences {
    private static final String NAME = "lock_settings";
    private static final String KEY_HIDE_TO_ALL = "hide_to_all";
    private static final String KEY_SHOW_TO_FAVORITE_ONLY = "show_to_favorite_only";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getHideToAll(Context context) {
        return preferences(context).getBoolean(KEY_HIDE_TO_ALL, false);
    }

    public static void setHideToAll(Context context, boolean hide) {
        // apply() writes to disk in the background. The getters see the new value at once.
        preferences(context).edit().putBoolean(KEY_HIDE_TO_ALL, hide).apply();
    }

    /**
     * Reads false until setShowtofavoriteonly has stored a value.
     */
    public static boolean getShowtofavoriteonly(Context context) {
        return preferences(context).getBoolean(KEY_SHOW_TO_FAVORITE_ONLY, false);
    }

    public static void setShowtofavoriteonly(Context context, boolean favoriteOnly) {
        preferences(context).edit().putBoolean(KEY_SHOW_TO_FAVORITE_ONLY, favoriteOnly).apply();
    }
}
