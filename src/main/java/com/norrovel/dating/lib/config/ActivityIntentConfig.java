/*
 * Gathers string constants used as identifiers for app screens and for a few values passed along
 * with them, so the places that name a screen can refer to one shared field. The values follow no
 * single style: some end in Activity, some are bare words, and some are lower-case keys. Several
 * constants hold the same string, so code that compares these values cannot tell those constants
 * apart.
 */
package com.norrovel.dating.lib.config;

/**
 * 页面intent标识统一管理
 */

public interface ActivityIntentConfig {


    /**
     * Both comment-list constants hold ActivityCommentList, so either name yields the same
     * identifier.
     */
    String ACTIVITY_INTENT_COMMENTS = "ActivityCommentList";
    String ACTIVITY_INTENT_PROFILE_COMMENTS = "ActivityCommentList";
    String ACTIVITY_INTENT_SETTINGS = "Settings";
    String ACTIVITY_INTENT_SET_LOCK_PATTERN = "SetLockPattern";
    String ACTIVITY_INTENT_VALIDATE_LOCK_PATTERN = "ValidateLockPattern";
    String ACTIVITY_INTENT_USER_PROFILE = "UserProfile";
    String ACTIVITY_INTENT_PROFILE_QUESTION = "ProfileQuestion";
    String ACTIVITY_INTENT_QUESTION = "Question";
    String ACTIVITY_INTENT_QUIZ = "Quiz";
    String ACTIVITY_INTENT_SPLASH = "Splash";
    String ACTIVITY_INTENT_START_PAGE = "StartPage";
    String ACTIVITY_INTENT_INIT_USER_PROFILE = "InitUserProfile";
    String ACTIVITY_INTENT_REGISTER = "Register";
    String ACTIVITY_INTENT_LOGIN = "Login";
    String ACTIVITY_INTENT_FORGOT_PSW = "ForgotPsw";
    String ACTIVITY_INTENT_MAIN_INTERFACE = "Main";
    String ACTIVITY_NEARBY_FILTER = "NearByFilter";
    String ACTIVITY_BROWSE_FILTER = "BrowseFilter";
    String ACTIVITY_INTENT_LETSMEET_FILTER = "LetsmeetFilter";
    String ACTIVITY_INTENT_LETSMEET_MATCH = "LetsmeetMatch";
    /**
     * The string is not always the constant's name, as the value MEET_ACTIVITY under ACTIVITY_MEET
     * shows, so match on the field rather than on a guessed spelling.
     */
    String ACTIVITY_EACH_MATCH_TIP = "MatchTipActivity";
    String ACTIVITY_MEET = "MEET_ACTIVITY";
    String ACTIVITY_LIKE = "LikesActivity";
    String ACTIVITY_SUPER_LIKE = "SuperLikeActivity";
    String ACTIVITY_VISITORS = "VisitorsActivity";
    String ACTIVITY_MY_GIFT_LIST = "GiftListActivity";
    String ACTIVITY_MESSAGE_CONVERSATION = "Conversation";
    /**
     * ACTIVITY_MESSAGE_CHAT and ACTIVITY_INTENT_CHAT both hold Chat and are interchangeable
     * wherever the string is compared.
     */
    String ACTIVITY_MESSAGE_CHAT = "Chat";
    String ACTIVITY_INTENT_CHAT = "Chat";
    String ACTIVITY_EDIT_VOICE = "EditTheVoiceActivity";
    String ACTIVITY_MY_PROFILE_INFO = "MyProfileInfoActivity";
    String ACTIVITY_INTENT_MY_PROFILE = "MyProfileActivity";
    String ACTIVITY_INTENT_IMAGE_SELECTOR = "ImageSelector";
    String ACTIVITY_IMAGE_PICKER = "ImageGridActivity";
    String ACTIVITY_INTENT_MOMENTS_ACTIVITY = "MomentsActivity";
    String ACTIVITY_INTENT_BUY_COINS = "ActivityBuyCoins";
    String ACTIVITY_RATE_USER = "RateUserActivity";
    /**
     * The value MEET_ITEM differs from the MEET_ACTIVITY string above, so the two remain distinct
     * identifiers.
     */
    String ACTIVITY_MEET_ITEM = "MEET_ITEM";
    String ACTIVITY_INTENT_FEEDBACK = "Feedback";
    String ACTIVITY_INTENT_REPORT = "ActivityReport";
    String VERIFY_ACTIVITY = "VerifyActivity";
    String ACTIVITY_VVERIFY_PHOTO_ACTIVITY = "VerifyPhotoActivity";
    String ACTIVITY_INTENT_VERIFY_ID = "ActivityVerifyID";
    String ACTIVITY_INTENT_VERIFY_PREVIEW = "ActivityVerifyPreview";

    String ACTIVITY_INTENT_MY_HOBBIES = "MyHobbiesActivity";
    String ACTIVITY_INTENT_MEETUP = "Meetup";
    String ACTIVITY_INTENT_FEEDBACK_TOPIC = "feedback_topic";
    String ACTIVITY_INTENT_PURCHASE = "Purchase";
    String ACTIVITY_INTENT_UPGRADE = "Upgrade";
    String ACTIVITY_INTENT_UPGRADE_WEB = "UpgradeWeb";
    String ACTIVITY_HALF_PRICE_PAYMENT = "HalfPricePayment";
    String ACTIVITY_INTENT_FAV = "Fav";
    String ACTIVITY_INTENT_SHOUTOUT = "Shoutout";
    String ACTIVITY_INTENT_STORIES = "Stories";
    String ACTIVITY_INTENT_CELEBRITY_INTERVIEWS = "CelebrityInterviews";
    String ACTIVITY_INTENT_CERTIFIED_MILLIONAIRES = "CertifiedMillionaires";
    String ACTIVITY_INTENT_BLOG_DETAILS = "BlogDetailsActivity";
    String ACTIVITY_INTENT_ACTIVITY_NOTIFICATIONS = "NotificationActivity";
    String ACTIVITY_INTENT_ISBELONG_ADVICE = "isbelong_advice";
    String ACTIVITY_INTENT_MANAGE_ACCESS = "ManageAccess";
    String ACTIVITY_INTENT_MOMENT_DETAILS = "MomentDetails";
    String ACTIVITY_INTENT_USERPROFILE_ACTIVITY = "UserProfileActivity";
    String ACTIVITY_INTENT_CONNECTION_ACTIVITY = "ConnectionActivity";
    String ACTIVITY_INTENT_ACTIVITY_CHATROOMSETTING = "ChatroomSettingActivity";
    String ACTIVITY_INTENT_CONNECTION_LIKE_AND_MATCH_ACTIVITY = "LikeAndMatchActivity";
    String ACTIVITY_INTENT_OTHER_USER_BLOG_ACTIVITY = "OtherUserBlogActivity";
    String ACTIVITY_INTENT_WINKED_AT_ME = "WinkedAtMe";
    String ACTIVITY_INTENT_TODAY_SPECIA_ACTIVITY = "TodaySpeciaActivity";
    /**
     * Written in lower-case with underscores, unlike the identifiers around it, so it must be
     * matched exactly as spelled.
     */
    String ACTIVITY_LOCATION_HISTORY = "activity_location_history";
    String ACTIVITY_REGISTERBTEST = "RegisterBTest";
    String ACTIVITY_INTENT_PUBLISHBLOG = "PublishBlog";
    String ACTIVITY_USER_PROFILE_SPARK = "UserProfileSparkActivity";
    String ACTIVITY_INTENT_USER_MAP = "MapsActivity";
    String ACTIVITY_SETTING_DELETE_ACCOUNT_OTHER = "SettingDeleteAccountOther";
    String ACTIVITY_VERIFY_BEAUTY = "VerifyBeauty";
    String ACTIVITY_FEATURED_CONTENT = "FeaturedContent";

    /**
     * 姓名
     */
    String ACTIVITY_INTENT_USERNAME = "intent_username";
    /**
     * This value and the next one are lower-case is_ strings, a different pattern from the screen
     * identifiers above.
     */
    String ACTIVITY_INTENT_IS_AGREED_USE_FACEBOOK_LOGIN = "is_use_facebook_login";
    String ACTIVITY_INTENT_IS_EMAIL_REQUESTED = "is_email_requested";

    String ACTIVITY_INTENT_SHOW_YEAR = "ShowYear";

    String ACTIVITY_INTENT_DETAILS_EDIT = "DetailsEditActivity";
    /**
     * The value filter_bean differs from the cache key filter in ACacheKeyConfig, so this string
     * and the cached filter key stay separate names.
     */
    String ACTIVITY_INTENT_FILTER_BEAN = "filter_bean";
}
