package com.norrovel.dating.lib.config;

/**
 * Keys of the extras the moments pages pass on.
 */
public interface IntentExtraDataKeyConfig {
    String EXTRA_ACTIVITY_ITEM_BEAN = "activity_item_bean";
    String EXTRA_USER_IS_BLOCK = "user_is_block";
    String EXTRA_OPEN_KEYBOARD = "open_keyboard";
    String EXTRA_ACTIVITY_PROFILE_ID = "activity_profile_id";
    String EXTRA_USER_PROFILE_ITEM = "user_profile_item";
    String EXTRA_ACTIVITY_ID = "activity_id";
}
