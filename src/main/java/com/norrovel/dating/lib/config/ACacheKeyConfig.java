/*
 * Collects the string keys under which values are put into and read from ACache stores, so a
 * writer and a reader of the same entry share one spelling. Interface fields are implicitly public
 * static final, so each is a compile-time constant that the compiler inlines into callers. The key
 * strings mix upper-case, lower-case and camel forms, so a key's text cannot be worked out from
 * its constant name and must be read from the field itself.
 */
package com.norrovel.dating.lib.config;

public interface ACacheKeyConfig {
    String ACACHE_MUTUAL_FOLLOW_TIP = "ACACHE_MUTUAL_FOLLOW_TIP";
    String ACACHE_SET_DEFAULT_DISTANCE = "ACACHE_SET_DEFAULT_DISTANCE";

    /**
     * 缓存设备唯一id
     */
    String ACACHE_DEVICE_UUID = "acache_device_uuid";


    /**
     * 缓存用户名字
     */
    String ACACHE_USER_NAME = "acache_user_name";

    /**
     * 缓存用户名字密码
     */
    String ACACHE_PASS_WORD = "acache_pass_word";

    /**
     * 缓存应用版本
     */
    String ACACHE_KEY_VERSION_CODE = "acache_key_version_code";

    /**
     * 缓存注册信息
     */
    String ACACHE_KEY_REGISTER_BEAN = "acache_key_register_bean";

    /**
     * 像用户发消息，显示tip的次数
     */
    String ACACHE_KEY_CHAT_SHOW_UPGRADE_TIP = "chat_show_upgrade_tip";

    /**
     * 标签筛选
     */
    String ACACHE_KEY_FILTERBEAN = "filter";

    /**
     * Sits beside ACACHE_KEY_FILTERBEAN with a different string, so the hobby filter and the tag
     * filter are stored as separate entries.
     */
    String ACACHE_KEY_HOBBY_FILTERBEAN = "hobby_filter";
    /**
     * 动态排序筛选
     */
    String ACACHE_KEY_MOMENTS_FILTER = "moments_filter";


    /**
     * These four keys differ only in their last word, giving a separate stored flag for each of
     * free, match, random and follows.
     */
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_FREE = "is_allway_show_rate_when_free";
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_MATCH = "is_allway_show_rate_when_match";
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_RANDOM = "is_allway_show_rate_when_random";
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_FOLLOWS = "is_allway_show_rate_when_follows";

    /**
     * 附近人排序筛选
     */
    String ACACHE_KEY_NEARBY_SORT = "nearby_sort";


    /**
     * 是否看过Todays指南弹窗
     */
    String ACACHE_KEY_IS_TODAY_GUIDE = "acache_key_is_todays_guide";


    /**
     * featured 开关状态
     */
    String ACACHE_KEY_IS_TODAY_STATE = "acache_key_is_todays_state";

    /**
     * IM 开关状态
     */
    String ACACHE_KEY_IS_IM_STATE = "acache_key_is_im_state";
    /**
     * IM Contact state
     */
    String ACACHE_KEY_IS_IM_CONTACT_STATE = "acache_key_is_im_contact_state";


    String ACACHE_KEY_IS_CONTACT_SYNCHRONIZED = "acache_key_is_contact_synchronized";

    String CACHE_KEY_IS_SKIP_UPLOAD_PHOTO = "cache_key_is_skip_upload_photo";


    String ACACHE_KEY_FIRST_QUALITE = "acache_key_first_qualite";


    String ACACHE_KEY_IS_MSG_SEND_GUEST = "acache_key_is_msg_send_guest";

    /**
     * 用户举报拉黑
     */
    String ACACHE_KEY_USER_PROFILE_REPORT = "REPORT";


    /**
     * 缓存today 搜索历史数据
     */
    String ACACHE_KEY_SEARCH_HISTORY = "search_history";


    /**
     * 缓存chatroom online状态
     */
    String ACACHE_KEY_CHATROOM_ONLINE_STATE = "chatroom_online_state";


    /**
     * Each permission gets its own first-request key, so camera, location and storage keep
     * separate flags rather than one shared one.
     */
    String ACACHE_KEY_BROWSE_PERMISSION_REQUEST = "acache_key_browse_permission_request";
    String ACACHE_KEY_FIRST_REQUEST_CAMERA_PERMISSION = "acache_key_first_request_camera_permission";
    String ACACHE_KEY_FIRST_REQUEST_LOCATION_PERMISSION = "acache_key_first_request_location_permission";
    String ACACHE_KEY_FIRST_REQUEST_STORAGE_PERMISSION = "acache_key_first_request_storage_permission";
    String ACACHE_KEY_FIRST_START_APP = "ACACHE_KEY_FIRST_START_APP";
    /**
     * location history
     */
    String ACACHE_KEY_LOCATION_HISTORY = "acache_key_location_history";

    /**
     * 缓存设置锁屏
     */
    String ACACHE_KEY_LOCK_PATTERN_PASSWORD = "lock_pattern_password";


    /**
     * The letsmeet keys below share the letsmeet_ prefix in their text, apart from
     * ACACHE_KEY_LETSMEET_STATUS, whose string is spelled lets_meet_status.
     */
    String ACACHE_KEY_LETSMEET_KEY_TIME = "letsmeet_time";
    String ACACHE_KEY_LETSMEET_KEY_TIMES = "letsmeet_times";
    String ACACHE_KEY_LETSMEET_KEY_FAILED_DATA = "letsmeet_failed_data";
    String ACACHE_KEY_LETSMEET_KEY_LIKE_DATA = "letsmeet_like_data";
    String ACACHE_KEY_LETSMEET_KEY_MATCH_COUNT = "letsmeet_match_count";

    /**
     * let's meet是否显示过roundes
     */
    String ACACHE_KEY_LETSMEET_IS_ROUNDS = "letsmeet_is_rounds";

    /**
     * Unlike its neighbours this constant has no ACACHE prefix in its name, and its string refers
     * to a lock-pattern screen rather than to letsmeet.
     */
    String LOCK_IS_SHOW = "SetLockPatternActivity_is_show";
    String ACACHE_KEY_LETSMEET_KEY_LIKED_COUNT = "letsmeet_liked_count";
    String ACACHE_KEY_LETSMEET_KEY_DISLIKED_COUNT = "letsmeet_disliked_count";

    /**
     * letsmeet是否显示过view who like you tip
     */
    String ACACHE_KEY_LETSMEET_VIEW_WHO_LIKE_YOU = "letsmeet_view_who_like_you";
    String ACACHE_KEY_LETSMEET_ISNEWMATCH = "letsmeet_isNewMatch";
    String ACACHE_KEY_LETSMEET_ISNEWSLIDE = "letsmeet_isNewSlide";

    String ACACHE_KEY_LETSMEET_STATUS = "lets_meet_status";


    String ACACHE_KEY_LETSMEET_GAME = "letsmeet_game";

    String ACACHE_KEY_LETSMEET_ISNEWCOMER = "letsmeet_isNewComer";
    /**
     * 选择类型
     */
    String ACACHE_KEY_LETSMEET_CHOOSE = "letsmeet_choose";
    String ACACHE_CHAT_WITH_ONE_TIP = "ACACHE_CHAT_WITH_ONE_TIP";

    /**
     * debug环境
     */
    String ACACHE_KEY_ENV = "mason_env";


    String ACACHE_KEY_SA = "cache_key_sa";
    String ACACHE_KEY_FIRST_LOGIN_TOAST = "first_login_toast";
    /**
     * 记录reta us弹窗时间
     */
    String ACACHE_KEY_RETA_US_TIME = "reta_us_time";

    /**
     * These keys are spelled reta in their strings, while the keys further down use rate, so the
     * two spellings address different entries.
     */
    String ACACHE_KEY_RETA_US_AFTER_30 = "reta_us_after_30";

    String ACACHE_KEY_RETA_US_10_MESSAGES = "reta_us_10_message";

    String ACACHE_KEY_RETA_US_VERSION_CODE = "reta_us_version_code";


    String ACACHE_KEY_FIRST_BANNER = "first_banner_day";

    String ACACHE_KEY_RATE_US_STATUS = "ACACHE_KEY_RATE_US_STATUS";

    String CACHE_KEY_SHOW_RATE_TIME = "show_rate_time";

    /**
     * The stored key string is ACACHE_KEY_SEND_MESSAGE_TIME, not the constant's own name, so data
     * saved through this constant appears in the cache under that text.
     */
    String ACACHE_KEY_RATE_US_TIME = "ACACHE_KEY_SEND_MESSAGE_TIME";


    String CACHE_KEY_INSTAGRAM_ACCESS_TOKEN = "InstagramAccessToken";

    String ACACHE_KEY_MESSAGE_TIPS_SHOW = "ACACHE_KEY_MESSAGE_TIPS_SHOW";
    String ACACHE_KEY_QUESTION_SKIP_VISIBLE = "ACACHE_KEY_QUESTION_SKIP_VISIBLE";


    String ACACHE_KEY_RANDOM_MATCH_PROFILE = "ACACHE_KEY_RANDOM_MATCH_PROFILE";

    String ACACHE_KEY_RANDOM_MATCH_DATE = "ACACHE_KEY_RANDOM_MATCH_DATE";

    String ACACHE_KEY_FRIDAY_PUSH_DATE = "ACACHE_KEY_FRIDAY_PUSH_DATE";
    String ACACHE_INVALID_PATTERN_ACHIEVE_MAX_TIME = "invalid_pattern_achieve_max_time";
    String ACACHE_KEY_UPDATE_SHOW = "ACACHE_KEY_UPDATE_SHOW";
    String ACACHE_KEY_UPLOAD_PHOTO_TIP = "ACACHE_KEY_UPLOAD_PHOTO_TIP";

    String ACACHE_KEY_Contact_MessageID = "ACACHE_KEY_Contact_MessageID";

    String ACACHE_FIRST_USER_PEOPLE_NEARBY = "ACACHE_FIRST_USER_PEOPLE_NEARBY";

    String ACACHE_KEY_FIRST_IN_TIME = "first_in_time";

    String ACACHE_KEY_PROFIILE_COMPLETION_TIME = "profile_completion_time";

    /**
     * LIkeUserRateStore stores its count under this key as a decimal string, inside a cache file
     * named per user.
     */
    String ACACHE_KEY_LIKE_USR_RATE_COUNT = "ACACHE_KEY_LIKE_USR_RATE_COUNT";


    /**
     * 首次查看move的guidelines
     */
    String CACHE_KEY_IS_FOLLOWED_GUIDELINES = "is_followed_guidelines";

    String ACACHE_KEY_CAR_BRANDS_SHOW = "acache_key_car_brands_show";

    String SHOW_ADD_PHOTO_NOTIFICATION = "show_add_photo_notification";

    /**
     * Starts with an underscore, as does the comment-time key below, so the text reads as a suffix
     * to be joined after some prefix.
     */
    String CACHE_KEY_LAST_UPDATE_LIKE_TIME = "_last_update_like_time";

    String CACHE_KEY_LAST_UPDATE_COMMENT_TIME = "_last_update_commment_time";
}
