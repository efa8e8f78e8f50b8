/*
 * Shows another member's profile, fetched by user id, and lets the viewer like or unlike them,
 * open a chat or their moments, go back to browsing, and see whether they are blocked. viewCreated
 * reads the arguments and calls requestUserProfile. A successful response is stored in
 * userProfileBean, passed to the listener, and drawn by showUserInfo, which also builds the album
 * and the ProfileBlockTip helper. Block changes arrive either from that helper's listener or from
 * a UserBlockEvent, and both go through updateBlockStatus. Like and unlike update the button
 * before their request and restore it if the request fails. A liked user who does not like back
 * can lead to a rate-us prompt.
 */
package com.norrovel.dating.basic.profile.fragment.leo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.am.utility.utils.NetworkUtil;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.profile.album.AllAlbum;
import com.norrovel.dating.basic.profile.widget.ProfileBlockTip;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileAccountBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBasicsBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileDetailBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.bean.profile.UserProfilePersonalinfoBean;
import com.norrovel.dating.lib.bean.spark.MatchBean;
import com.norrovel.dating.lib.cache.LIkeUserRateStore;
import com.norrovel.dating.lib.cache.RateUsStatusStore;
import com.norrovel.dating.lib.cache.RateUsTimeStore;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.dialog.LetsMeetMatchDialog;
import com.norrovel.dating.lib.dialog.MessageRateUsDialog;
import com.norrovel.dating.lib.event.ChangeChatTabEvent;
import com.norrovel.dating.lib.event.LetMeetRemoveEvent;
import com.norrovel.dating.lib.event.LetsMeetMatchEvent;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.event.UserLikeEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.sharedpreference.LockSharedpreferences;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CustomAlertDialogUtil;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.UploadPhotoUtil;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.widget.ProgressCombineView;
import com.norrovel.dating.lib.widget.UserProfileBasicInfoLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Use the {@link UserProfileFragmentLeo#newInstance} factory method to
 * create an instance of this fragment.
 */

public class UserProfileFragmentLeo extends BaseFragment {
    /**
     * Argument key for the profile's user id. viewCreated replaces this value with a non-zero
     * "messageUserID" int when one is present.
     */
    private static final String ARG_PARAM_USER_ID = "user_id";

    /**
     * Set through setListener and cleared in onDetach. It receives the profile bean after each
     * successful load.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created in showUserInfo, so it is null until the profile has loaded. Until then blockUser
     * and the blocked branch of the like tap do nothing.
     */
    public ProfileBlockTip blockTipLego;
    /**
     * A new album is built on every showUserInfo call, and the beans it needs are assigned to its
     * fields.
     */
    private AllAlbum album = null;
    /**
     * Kept so onDetach and onDestroy can cancel a profile request still in flight.
     */
    private Call<UserProfileBean> userProfileBeanCall;
    /**
     * Holds the latest like request so onDestroy can cancel it.
     */
    private Call<MatchBean> likeCall;
    /**
     * Id sent to the profile, like and unlike endpoints. If it is empty, requestUserProfile
     * returns without loading anything.
     */
    private String userId;
    /**
     * Null until the first successful load. Its status flags are the strings "0" and "1", and
     * like, unlike and block change them locally after the server answers.
     */
    private UserProfileBean userProfileBean;
    /**
     * Comes from newInstance or from the "messageUserProfile" argument. showUserInfo fills it with
     * account details, and it is then passed to chat, moments, the album, the block tip and the
     * match dialog.
     */
    private UserProfileItemBean userProfileItemBean;
    /**
     * When true, the message button switches tabs through an event instead of opening a new chat.
     */
    private boolean isFromChatPage;

    /**
     * Like checks run in order: hidden profile, then favorites-only visibility, then blocked
     * status. Only after all three does the tap toggle like. Every branch reads userProfileBean,
     * so before the profile has loaded the like tap does nothing.
     */
    @OnClickEvent(ids = {"likeBtn", "msgBtn", "tvActivity", "btnBrowse"})
    public void onClickListener(View view) {
        int viewId = view.getId();
        if (viewId == R.id.likeBtn) { //like click
            if (userProfileBean == null) {
                return;
            }
            if (LockSharedpreferences.getHideToAll(mContext)) {
                showOpenProfile(ViewUtils.getString(R.string.unhidden_profile_use_feature), null);
                return;
            }

            if (LockSharedpreferences.getShowtofavoriteonly(mContext)) {
                // Under favourites-only visibility, the viewer may like only a user whose
                // isFavorite flag is exactly "1".
                if (!userProfileBean.getStatus().getIsFavorite().equals("1")) {
                    showOpenProfile(ViewUtils.getString(R.string.unhidden_profile_use_feature), null);
                    return;
                }
            }
            if (userProfileBean.getStatus().getIsBlocked().equals("1")) {
                if (blockTipLego != null)
                    blockTipLego.showUnblockDialog(userProfileBean);
                return;
            }
            // A like flag of "0" means not yet liked, so the tap sends a like. Any other value
            // goes to the unlike confirmation instead.
            if ("0".equals(userProfileBean.getStatus().getLike())) {
                userLike();
            } else {
                unLike();
            }
        } else if (viewId == R.id.msgBtn) { //msg click
            if (isFromChatPage) {
                //直接切 chat tab
                EventUtils.post(new ChangeChatTabEvent(0));
            } else {
                //进入聊天
                IntentUtils.toChat(mContext, userProfileItemBean);
            }
        } else if (viewId == R.id.tvActivity) { //查看动态点击
            openMomentPage();
        } else if (viewId == R.id.btnBrowse) { // browse click
            Bundle bundle = new Bundle();
            // The key "extra_taeget_menu_item" is used as written, because Main reads the menu
            // item under that key. MATCH_RESET is the target menu item.
            bundle.putSerializable("extra_taeget_menu_item", MainMenuItemEnum.MATCH_RESET);
            openPage("Main", bundle);
            // This activity is finished after starting Main, so going back does not return to this
            // profile.
            mActivity.finish();
        }
    }

    /**
     * The account id comes from the loaded profile, so this does nothing until the profile has
     * loaded.
     */
    private void openMomentPage() {
        if (userProfileBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_profile_id", userProfileBean.getAccount().getUsr_id());
        bundle.putSerializable("user_profile_item", userProfileItemBean);
        ActivityUtils.getInstance().openPage(mContext, "MomentsActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    /**
     * Unliking always asks for confirmation first. Only the OK button sends the request.
     */
    private void unLike() {
        showUnlikeConfirm(R.string.unlike_alert);
    }

    /**
     * Cancel has an empty handler, so it only closes the dialog. Tapping outside the dialog also
     * dismisses it.
     */
    private void showUnlikeConfirm(int msgResId) {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.builder()
                .setMsg(msgResId)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(R.string.label_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userUnLike();
                    }
                })
                .setNegativeButton(R.string.Cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // The typeface is set after the builder has run, so the message appears in the normal
        // style rather than the dialog's default.
        dialog.getMsgTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        dialog.show();
    }

    /**
     * Both callers pass a null runnable, so the open-profile dialog gets no extra action from
     * here.
     */
    private void showOpenProfile(String msg, Runnable runnable) {
        CustomAlertDialogUtil.getOpenProfileDialog(mContext, runnable).setMsg(msg).show();
    }

    /**
     * These rows show the basic line, location, bio, ethnicity and religion, all filled in by
     * showUserInfo.
     */
    @BindViewById
    private UserProfileBasicInfoLayout bscBasic, bscLocation, bscMyBio, bscEthnicity, bscReligion;

    /**
     * Its selected state and text follow the like status: selected with the "liked" text when
     * liked, unselected with the "like" text otherwise.
     */
    @BindViewById
    private TextView likeBtn;

    @BindViewById(id = "lnlAlbum")
    private LinearLayout lnlAlbum;

    /**
     * Container for the block tip. It is visible only while the user is blocked.
     */
    @BindViewById
    private RelativeLayout rlBlockTip;

    /**
     * Text shown in the custom error state. It gets the pending-profile tip for error code 137.
     */
    @BindViewById(id = "empty_content")
    private TextView mEmptyContent;

    /**
     * Switches between the loading, content, network-error and custom views.
     */
    @BindViewById(id = "mProgressCombineView")
    private ProgressCombineView mProgressCombineView;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public UserProfileFragmentLeo() {
        // Required empty public constructor
    }

    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userId The id of the user to show.
     * @return A new instance of fragment UserProfileFragmentLeo.
     */
    public static UserProfileFragmentLeo newInstance(String userId, UserProfileItemBean userProfileItemBean) {
        // Only the user id goes into the arguments bundle. The item bean is set directly on the
        // field of the new instance.
        UserProfileFragmentLeo fragment = new UserProfileFragmentLeo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_USER_ID, userId);
        fragment.userProfileItemBean = userProfileItemBean;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile_fragment_leo, container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        // Registers for UserBlockEvent. onDestroy unregisters it.
        EventUtils.registerEventBus(this);
        if (getArguments() != null) {
            userId = getArguments().getString(ARG_PARAM_USER_ID);
            // A chat page can pass the profile bean under "messageUserProfile", which replaces the
            // one given to newInstance.
            UserProfileItemBean tempUserBean = (UserProfileItemBean)getArguments().getSerializable("messageUserProfile");
            if (tempUserBean != null) {
                userProfileItemBean = tempUserBean;
            }
            // getInt returns 0 when the key is missing, so 0 means no override. For example,
            // "messageUserID" 42 makes userId "42".
            int tempUserId = getArguments().getInt("messageUserID");
            if (tempUserId != 0) {
                userId = String.valueOf(tempUserId);
            }
            // Ensures a bean exists, because showUserInfo, updateBlockStatus and
            // IntentUtils.toChat read it without checking for null.
            if(userProfileItemBean == null) {
                userProfileItemBean = new UserProfileItemBean();
            }
            isFromChatPage = getArguments().getBoolean("is_from_chat_page", false);
        }
        requestUserProfile();
    }

    /**
     * Blocking marks both beans as blocked and finishes the host activity. Unblocking clears both
     * flags. In both cases the tip's visibility is then updated.
     */
    private void updateBlockStatus(boolean block) {
        if (block) {
            if (userProfileBean != null)
                userProfileBean.getStatus().setIsBlocked("1");
            userProfileItemBean.setBlocked(true);
            if (getActivity() != null)
                getActivity().finish();
        } else {
            if (userProfileBean != null)
                userProfileBean.getStatus().setIsBlocked("0");
            userProfileItemBean.setBlocked(false);
        }
        showBlockOrBottom(block);
    }

    private void showBlockOrBottom(boolean showBlock) {
        if (showBlock) {
            // Posting to a Handler defers showing and attaching the tip until after the current
            // message has been handled. The parent check calls addBlockTip only when the tip view
            // is not yet attached, so repeated block updates do not add it again.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    rlBlockTip.setVisibility(View.VISIBLE);
                    if (blockTipLego != null && blockTipLego.getBlockTip() != null && blockTipLego.getBlockTip().getParent() == null) {
                        blockTipLego.addBlockTip();
                    }
                }
            });
        } else {
            rlBlockTip.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the block or unblock action to ProfileBlockTip. Its onBlockStatusChanged callback,
     * registered in showUserInfo, leads to updateBlockStatus. This does nothing before the profile
     * has loaded.
     */
    public void blockUser(boolean isBlock) {
        if (blockTipLego != null) {
            if (isBlock) {
                blockTipLego.blockUser(userProfileBean);
            } else {
                blockTipLego.unBlock(userProfileBean);
            }
        }
    }

    /**
     * 请求用户信息
     */
    private void requestUserProfile() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        mProgressCombineView.showLoading();
        // The call is stored before it is enqueued, so a detach can cancel it.
        userProfileBeanCall = RestClient.getUserProfile(userId,null,false,false);
        userProfileBeanCall.enqueue(new CustomCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(Call<UserProfileBean> call, UserProfileBean bean) {
                // A null body is ignored, so userProfileBean keeps its earlier value.
                if(bean == null){
                    return;
                }
                // The field is set before showUserInfo because showUserInfo reads userProfileBean
                // instead of taking the bean as an argument.
                userProfileBean = bean;
                userProfileDataRequest(bean);
                mProgressCombineView.showContent();
                showUserInfo();
            }

            @Override
            public void onError(BaseBean bean) {
                requestProfileError(bean.getErrcode(), bean);
            }

            @Override
            public void onFailure(Call<UserProfileBean> call, Throwable t) {
                super.onFailure(call, t);
                // The retry button runs the whole request again, including the loading view.
                mProgressCombineView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestUserProfile();
                    }
                });
            }
        });
    }

    private void requestProfileError(String errcode, BaseBean bean) {
        // Every error code shows the custom view. Only 137 changes its text; any other code keeps
        // the text that is already there.
        mProgressCombineView.showCustom();
        // pending user
        if ("137".equals(errcode)) {
            mEmptyContent.setText(R.string.profile_pending_tips);
        }
    }
    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // Nothing is drawn without a host activity, because the album is built from mActivity.
        if (mActivity == null) {
            return;
        }

        //相册
        album = new AllAlbum(mActivity, false, new AllAlbum.AlbumListener() {
            @Override
            public void showOrHideSwitch(boolean show) {
            }
        });
        album.userProfileBean = this.userProfileBean;
        UserProfileAccountBean accountBean = userProfileBean.getAccount();

        MustacheManager mustacheManager = MustacheManager.getInstance();
        // With no account section, the basic and location rows stay unset, the item bean is not
        // updated, and the album gets no item bean.
        if (accountBean != null) {
            bscBasic.setTvContent(getBasicInfo(accountBean, mustacheManager)); //基本信息
            String address = StringUtils.getAddressString(accountBean.getCountry_name(), accountBean.getState_name(), accountBean.getCity());
            bscLocation.setTvContent(address); //地址

            userProfileItemBean.setGender(accountBean.getGender());
            userProfileItemBean.setUsr_id(accountBean.getUsr_id());
            userProfileItemBean.setUsername(accountBean.getUsername());
            if (userProfileBean.getVerify_status() != null) {
                userProfileItemBean.setPhoto_verify(userProfileBean.getVerify_status().getPhoto_verify());
            }
            album.userProfileItemBean = userProfileItemBean;
        }
        album.createView(lnlAlbum);
        album.removeUpGradeView();

        // 用户详情
        UserProfileDetailBean bean = userProfileBean.getDetail();
        if (bean != null) {
            UserProfileBasicsBean basics = bean.getBasics();
            if (basics != null) {
                MustacheManager.MustacheEthnicity mustacheEthnicity = mustacheManager.getEthnicity();
                // The selected code is set before getData is read. isBlank on the same code
                // decides whether an empty string is shown instead of the lookup text.
                mustacheEthnicity.selected = basics.getEthnicity();
                boolean isBlankEthnicity = mustacheEthnicity.isBlank(basics.getEthnicity());
                String ethnicity = mustacheEthnicity.getData();
                bscEthnicity.setTvContent(isBlankEthnicity ? "" : ethnicity); // 种族
            }
            UserProfilePersonalinfoBean personalinfoBean = bean.getPersonalinfo();
            if (personalinfoBean != null) {
                MustacheManager.MustacheReligion mustacheReligion = mustacheManager.getReligion();
                mustacheReligion.selected = personalinfoBean.getReligion();
                String religion = mustacheReligion.getData();
                boolean isBlankReligion = mustacheReligion.isBlank(personalinfoBean.getReligion());
                bscReligion.setTvContent(isBlankReligion ? "" : religion); // religion
            }

        }

        String about_me = userProfileBean.getAbout().getAbout_me();
        bscMyBio.setTvContent(about_me);//myBio

        // For example, like "0" makes likeFlag true, so the button is unselected and shows the
        // "like" text. A value of "1" selects it and shows the "liked" text.
        boolean likeFlag = "0".equals(userProfileBean.getStatus().getLike());
        likeBtn.setSelected(!likeFlag);
        if (likeFlag)
            likeBtn.setText(R.string.profile_menu_like);
        else
            likeBtn.setText(R.string.profile_menu_liked);

        // The helper is created only after the item bean has been filled from the account, so it
        // receives the loaded id and name.
        blockTipLego = ProfileBlockTip.getInstance(mContext, userProfileItemBean, rlBlockTip);
        blockTipLego.setBlockLegoListener(blockLegoListener);
        if (userProfileBean != null)
            showBlockOrBottom(TextUtils.equals(userProfileBean.getStatus().getIsBlocked(), "1"));
    }

    /**
     * 个人基本信息
     */
    private String getBasicInfo(UserProfileAccountBean accountBean, MustacheManager mustacheManager) {
        // Builds "name, age, gender", with the gender text looked up through the mustache gender
        // data and "" as the fallback. For example, "Ann", "25" and female give "Ann, 25, "
        // followed by that gender text. With no account, it returns an empty string.
        StringBuilder builder = new StringBuilder();
        if (accountBean != null) {
            String userName = accountBean.getUsername();
            String age = accountBean.getAge();
            String sex = mustacheManager.getGender().getSourceData(accountBean.getGender(), "");
            builder.append(userName).append(", ").append(age).append(", ").append(sex);
        }
        return builder.toString();
    }

    /**
     * Routes block changes reported by ProfileBlockTip to updateBlockStatus.
     */
    private ProfileBlockTip.UserProfileBlockLegoListener blockLegoListener = new ProfileBlockTip.UserProfileBlockLegoListener() {
        @Override
        public void onBlockStatusChanged(boolean block) {
            updateBlockStatus(block);
        }
    };

    /**
     * Sends the loaded profile to the host, if one is attached.
     */
    public void userProfileDataRequest(UserProfileBean userProfileBean) {
        if (mListener != null) {
            mListener.onFragmentInteraction(userProfileBean);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here stops the profile callback from touching views after the fragment has
        // left its activity.
        if (userProfileBeanCall != null) {
            userProfileBeanCall.cancel();
        }
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The profile call is cancelled again here. Cancelling an already cancelled Retrofit call
        // has no further effect.
        if (blockTipLego != null) {
            blockTipLego.unregisterEventBus();
        }
        if (userProfileBeanCall != null) {
            userProfileBeanCall.cancel();
        }
        if (likeCall != null) {
            likeCall.cancel();
        }
        EventUtils.unregisterEventBus(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(UserProfileBean userProfileBean);
    }

    // like user
    private void userLike() {
        // The button shows "liked" before the request is sent. onError and onFailure switch it
        // back.
        likeBtn.setText(R.string.profile_menu_liked);
        likeBtn.setSelected(true);
        likeCall = HttpApiClient.meetAction(userId, "");
        likeCall.enqueue(new CustomCallBack<MatchBean>() {
            @Override
            public void onSuccess(Call<MatchBean> call, MatchBean matchBean) {
                // The local like flag changes only when the server confirms the like.
                userProfileBean.getStatus().setLike("1");
                // If the other user already likes the viewer, this is a mutual like. Both beans
                // are marked, the match dialog opens, and a match event is posted.
                if ("1".equals(userProfileBean.getStatus().getLike_me())) {
                    userProfileBean.getStatus().setMutually_like("1");
                    userProfileItemBean.setMutually_like(1);
                    showMatchDialog();
                    EventBus.getDefault().post(new LetsMeetMatchEvent(userId));
                } else {
                    // While a rate prompt is allowed, every third non-mutual like shows it. The
                    // stored count goes 0 to 1, then 1 to 2; when it is 2, the count is cleared
                    // and the dialog is built.
                    if (isCanRate()) {
                        int count = LIkeUserRateStore.fetch(mActivity);
                        if (count < 2) {
                            LIkeUserRateStore.store(mActivity, count + 1);
                        } else {
                            LIkeUserRateStore.clear(mActivity);
                            createRateDialog();
                        }
                    }
                }
                // Posted for mutual and non-mutual likes alike.
                EventUtils.post(new UserLikeEvent(userProfileBean.getAccount().getUsr_id(), true));
            }

            @Override
            public void onError(BaseBean baseBean) {
                likeBtn.setText(R.string.profile_menu_like);
                likeBtn.setSelected(false);
                // Error 401 opens the photo upload dialog. The bundle keys and values are passed
                // on as that dialog expects them.
                if ("401".equals(baseBean.getErrcode())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ImageSelectorCallFrom", 2);
                    bundle.putBoolean("UploadPhotoWithoutDesc", true);
                    bundle.putBoolean("needshowcenter", true);
                    UploadPhotoUtil.showUploadPhotoDialog(mContext, bundle);
                }
            }

            @Override
            public void onFailure(Call<MatchBean> call, Throwable t) {
                super.onFailure(call, t);
                likeBtn.setText(R.string.profile_menu_like);
                likeBtn.setSelected(false);
                showNetWorkTip();
            }
        });
    }

    /**
     * The only caller is userLike, after isCanRate has returned true. That guarantees
     * complete_profile_info is non-null and the rate style is not 0, so the style-0 return here is
     * not reached from that path.
     */
    private void createRateDialog() {
        MessageRateUsDialog dialog = new MessageRateUsDialog(mContext);
        boolean needImageTitle = ViewUtils.getBoolean(R.bool.app_pop_rate_show_image_title);
        if (needImageTitle) {
            dialog.displayImgTitle(-1);
        }
        boolean rateUsByServer = ViewUtils.getBoolean(R.bool.rate_us_control_by_server);
        if (rateUsByServer) {
            // Styles 1 and 2 set different texts on the custom dialog. Style 3 uses the Play
            // in-app review flow and returns before dialog.show. Any other value shows the dialog
            // without the style-specific texts.
            int rateStyle = App.getCurrentUser().getComplete_profile_info().getRate_style();
            if (rateStyle == 0) {
                return;
            } else {
                if (rateStyle == 1) {
                    dialog.setMessage(R.string.rate_us_tip_one)
                            .setRateTitle(ViewUtils.getString(R.string.rate_us_title_one))
                            .setRateButton(R.string.label_do_like)
                            .setNoButton(R.string.label_do_not_like)
                            .setCancelText(ViewUtils.getString(R.string.label_maybe_later));
                } else if (rateStyle == 2) {
                    dialog.setMessage(R.string.rate_us_tip_two)
                            .setRateTitle(ViewUtils.getString(R.string.rate_us_title_two))
                            .setRateButton(R.string.label_give_it_five)
                            .setNoButton(R.string.label_not_satisfied)
                            .setCancelText(ViewUtils.getString(R.string.label_maybe_later));

                } else if (rateStyle == 3) {
                    // Requesting the review flow is asynchronous. Only a successful request leads
                    // to launchReviewFlow.
                    ReviewManager manager = ReviewManagerFactory.create(mActivity);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                        @Override
                        public void onComplete(Task<ReviewInfo> task) {
                            // We can get the ReviewInfo object
                            if (task.isSuccessful()) {
                                ReviewInfo reviewInfo = task.getResult();
                                Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        // The Play review API does not report whether a review was
                                        // written. A completed flow stores "STATUS_HAVE_RATE",
                                        // which makes isCanRate return false from then on. Any
                                        // failure stores "STATUS_LATER", which allows one prompt
                                        // per day.
                                        if (task.isSuccessful()) {
                                            //  认为用户已经评论
                                            RateUsStatusStore.store(mContext, "STATUS_HAVE_RATE");
                                        } else {
                                            // 用户默认以后评论
                                            RateUsStatusStore.store(mContext, "STATUS_LATER");
                                        }
                                    }
                                });
                            } else {
                                // 今日不再显示
                                RateUsStatusStore.store(mContext, "STATUS_LATER");
                            }
                        }
                    });
                    return;
                }
            }

        } else {
            // When the server does not control the rate prompt, the generic follow-rate texts are
            // used.
            dialog.setMessage(R.string.label_follows_rate_msg)
                    .setRateButton(R.string.btn_follows_rate)
                    .setNoButton(R.string.btn_follows_rate_no);
        }
        dialog.show();
    }

    /**
     * Rate style 0, or an account with no profile to read it from, never allows the prompt. With
     * no stored status it is always allowed.
     * "STATUS_LATER" allows it once per day and "STATUS_NO" once per week. Any other status, such
     * as "STATUS_HAVE_RATE", blocks it for good.
     */
    private boolean isCanRate() {
        if (App.getCurrentUser().getComplete_profile_info() == null
                || App.getCurrentUser().getComplete_profile_info().getRate_style() == 0) {
            return false;
        }
        String status = RateUsStatusStore.fetch(mActivity);
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("STATUS_LATER")) {
                return !RateUsTimeStore.hasShowToday(mActivity);
            } else if (status.equals("STATUS_NO")) {
                return !RateUsTimeStore.hasShowOneWeek(mActivity);

            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-null only while a match dialog is showing. The dismiss listener clears it.
     */
    protected Dialog mMatchDialog;

    /**
     * At most one match dialog is open at a time. A second mutual like while one is showing opens
     * nothing.
     */
    protected void showMatchDialog() {
        if (mMatchDialog != null)
            return;

        mMatchDialog = new LetsMeetMatchDialog(mContext, userProfileItemBean, true);
        mMatchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMatchDialog = null;
            }
        });
        mMatchDialog.show();
    }

    /**
     * The button shows "like" before the request is sent. onError and onFailure set it back to
     * "liked". On success the local flag becomes "0" and LetMeetRemoveEvent is posted.
     */
    private void userUnLike() {
        likeBtn.setText(R.string.profile_menu_like);
        likeBtn.setSelected(false);
        HttpApiClient.unLike(userId).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call call, BaseBean bean) {
                userProfileBean.getStatus().setLike("0");
                EventUtils.post(new LetMeetRemoveEvent(userId));
            }

            @Override
            public void onError(BaseBean bean) {
                likeBtn.setSelected(true);
                likeBtn.setText(R.string.profile_menu_liked);
                if ("401".equals(bean.getErrcode())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ImageSelectorCallFrom", 2);
                    bundle.putBoolean("UploadPhotoWithoutDesc", true);
                    bundle.putBoolean("needshowcenter", true);
                    UploadPhotoUtil.showUploadPhotoDialog(mContext, bundle);
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                super.onFailure(call, t);
                likeBtn.setText(R.string.profile_menu_liked);
                likeBtn.setSelected(true);
                showNetWorkTip();
            }
        });
    }

    /**
     * If the device reports a connection, the network_offline text is shown using the fragment's
     * context. Otherwise network_offline_msg is shown using the application context.
     */
    private void showNetWorkTip() {
        if (NetworkUtil.isNetworkAvaliable(App.getInstance())) {
            ToastUtils.textToastOnce(mContext, R.string.network_offline);
        } else {
            ToastUtils.textToastOnce(App.getInstance(), R.string.network_offline_msg);
        }
    }

    @Subscribe
    public void getBlockEvent(UserBlockEvent event) {
        if (event != null) {
            if (TextUtils.equals("1", event.blockState)) {
                updateBlockStatus(true);
            } else {
                updateBlockStatus(false);
            }
        }
    }
}
