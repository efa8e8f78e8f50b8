/*
 * Binds a RecyclerView of moment feed rows, each showing the poster's avatar, age and location, a
 * title, a description with clickable links, either one picture or a swipeable album, and a like
 * count. An optional header row sits at position 0 and an optional footer row at the end.
 * onBindViewHolder fills a row from activityList, subtracting one from the adapter position when a
 * header is set, then hands off to helpers for location, avatar and pictures. Taps go to
 * ItemViewHolder.onClickEvent, which opens a profile, toggles a like, offers report or block,
 * offers delete, or toggles a favorite. Network actions report back by posting events or by
 * changing the bound bean and refreshing the list, and gallery or pager callbacks route into the
 * same adapter methods.
 */
package com.norrovel.dating.moments.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrovel.dating.lib.adapter.BaseMomentsAdapter;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.MomentLikeBean;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.UserItemBean;
import com.norrovel.dating.lib.bean.profile.FaveResultBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.dialog.ActionSheetDialog;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.dialog.CustomProgressDialog;
import com.norrovel.dating.lib.event.ActivityLikeEvent;
import com.norrovel.dating.lib.event.MomentsDeleteEvent;
import com.norrovel.dating.lib.event.MomentsNotificationDeleteEvent;
import com.norrovel.dating.lib.event.NetworkChangeEvent;
import com.norrovel.dating.lib.event.PhotoUpdateMomentsEvent;
import com.norrovel.dating.lib.event.UserProfileBlockEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.listener.OnActivityItemOperateListener;
import com.norrovel.dating.lib.listener.OnReportListener;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.report.ReportUtil;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.ProgressDialogUtil;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.Utils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewholder.RecycleBaseViewHolder;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.activity.DetailActivity;
import com.norrovel.dating.moments.activity.LikeListActivity;
import com.norrovel.dating.moments.dialog.MomentsGalleryDialog;
import com.norrovel.dating.moments.http.HttpApiClient;
import com.norrovel.dating.moments.interfaces.MomentsPictureListener;
import com.norrovel.dating.moments.utils.OwnUserUtils;
import com.norrovel.dating.moments.utils.WebInterceptLinkUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ActivityAdapter extends BaseMomentsAdapter implements IntentExtraDataKeyConfig {

    protected String commentId;
    /**
     * The pager adapter built by the most recent bind of an album row; setBlock forwards only to
     * this one, so album rows bound earlier keep the block state they were built with.
     */
    protected MomentsPicturePagerAdapter mMomentsPicturePagerAdapter;
    /**
     * First picture of the row being bound; initPicture sets it and adjustPicture reads it right
     * after, so adjustPicture must not run before initPicture has set it for the same row.
     */
    protected PictureBean pictureBean = null;
    /**
     * Inflated on the first footer request and reused by every later footer holder.
     */
    protected View mFooterView = null;
    /**
     * The gallery opened by the latest picture tap; kept so setBlock can update it and doComment
     * can dismiss it.
     */
    protected MomentsGalleryDialog galleryDialogFragment;
    protected boolean isMoments;
    public boolean isDetailPage;
    protected boolean isFromProfile;
    protected View rootView;
    private boolean isShowItemCommentButton = true;
    protected List<String> reportTypeList = new ArrayList<>();
    /**
     * Picture list of the album row last bound by initViewPage; setViewPagerAdapter passes this
     * same list to the pager adapter, so it must be assigned before that call.
     */
    protected List<PictureBean> listPictures = new ArrayList<>();
    protected boolean isShowAllComments;

    /**
     * When true, galleries and pager adapters created afterwards hide their like and comment
     * actions; rows already bound keep what they had.
     */
    boolean isHidedialogLikeandComment;

    public ActivityAdapter() {

    }

    /**
     * Notified through onReport after the user confirms the report-success dialog; may be null, in
     * which case nothing is called.
     */
    public OnActivityItemOperateListener mListener;

    public int momentsTag;

    /**
     * ifShowAllComment becomes isShowAllComments, needFooterBottom becomes needFooter, and
     * limitCommentCnt starts at 1. With a null context the constructor returns before assigning
     * anything, so layoutInflater and activityList stay unset.
     */
    public ActivityAdapter(Context mContext, boolean isMoments, int momentsTag, List<ActivityItemBean> activityList
            , String profileID, boolean ifShowAllComment, boolean needFooterBottom, boolean isShowItemCommentButton, boolean ifNeedTitle) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        this.isMoments = isMoments;
        this.profileID = profileID;
        this.activityList = activityList;
        this.limitCommentCnt = 1;
        this.ifNeedTitle = ifNeedTitle;
        this.isShowAllComments = ifShowAllComment;
        this.needFooter = needFooterBottom;
        this.isShowItemCommentButton = isShowItemCommentButton;
        this.momentsTag = momentsTag;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public boolean isFromProfile() {
        return isFromProfile;
    }

    public void setDetailPageAble(boolean isDetailPage) {
        this.isDetailPage = isDetailPage;
    }

    public void setFromProfile(boolean isFromProfile) {
        this.isFromProfile = isFromProfile;
    }

    /**
     * Refreshes every row with the new block state, then pushes it to the latest pager adapter and
     * the last opened gallery when they exist.
     */
    @Override
    public void setBlock(boolean isBlock) {
        super.setBlock(isBlock);
        notifyDataSetChanged();
        if (null != mMomentsPicturePagerAdapter)
            mMomentsPicturePagerAdapter.setBlock(isBlock);
        if (null != galleryDialogFragment)
            galleryDialogFragment.setBlock(isBlock);
    }

    public boolean isBlock() {
        return isBlock;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //尾部
        if (needFooter && viewType == 2) {
            // The footer view is built once and reused; its full-width, wrap-content layout params
            // are set again on each request.
            if (mFooterView == null) {
                mFooterView = LayoutInflater.from(mContext).inflate(R.layout.moments_footer_view, parent, false);
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mFooterView.setLayoutParams(p);
            return getItemViewHolder(mFooterView);
        }
        //头部
        else if (viewType == 3 && mHeaderView != null) {
            return getItemViewHolder(mHeaderView);
        } else {
            // A layoutID of -1 selects the default item_activity_detail layout; any other value is
            // used as the item layout. Rows are inflated without a parent, so explicit
            // LinearLayout params give them full width and content height.
            if (-1 != layoutID) {
                rootView = layoutInflater.inflate(layoutID, null);
            } else {
                rootView = layoutInflater.inflate(R.layout.item_activity_detail, null);
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(p);

            return getItemViewHolder(rootView);
        }

    }

    /**
     * Factory used for header, footer and data rows alike, so a subclass can return its own holder
     * type by overriding it.
     */
    public ItemViewHolder getItemViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, int position) {
        // Footer rows (type 2) carry no data to bind.
        if (getItemViewType(position) == 2) {
            return;
        }
        // With a header at adapter position 0 the data index is position minus one, e.g. position
        // 3 binds activityList.get(2); the header row itself (type 3) is skipped.
        int index = position;
        if (null != mHeaderView) {
            if (getItemViewType(position) == 3) {
                return;
            }
            index = position - 1;
        }
        final ItemViewHolder holder = (ItemViewHolder) holders;
        final ActivityItemBean activityBean = activityList.get(index);
        holder.mActivityItemBean = activityBean;
        // The context is cast to BaseActivity once per holder and kept for hiding the keyboard
        // after menu taps; a context that is not a BaseActivity fails with a ClassCastException
        // here.
        if (holder.activity == null) {
            holder.activity = (BaseActivity) mContext;
        }
        holder.tvUserName.setText(activityBean.getUsername());
        String activity_title_new = activityBean.getActivity_title();
        // On a preview of one's own profile both buttons are hidden; otherwise the poster sees
        // delete and everyone else sees report, and activity type "66" hides both.
        if (isPreviewMyProfile) {
            holder.ibReportMoments.setVisibility(View.GONE);
            holder.ibDeleteMoments.setVisibility(View.GONE);
        } else {
            if (activityBean.getUsr_id().equals(App.getCurrentUser().getUsr_id())) {
                holder.ibReportMoments.setVisibility(View.GONE);
                holder.ibDeleteMoments.setVisibility(View.VISIBLE);
            } else {
                holder.ibReportMoments.setVisibility(View.VISIBLE);
                holder.ibDeleteMoments.setVisibility(View.GONE);
            }
            if ("66".equals(activityBean.getActivity_type())) {
                holder.ibReportMoments.setVisibility(View.GONE);
                holder.ibDeleteMoments.setVisibility(View.GONE);
            }
        }

        // Without the avatar column the title text size is set to 16, in scaled pixels, the
        // TextView default unit.
        if (!isAvatar) {
            holder.tvTitle.setTextSize(16);
        }
        // A title containing "new photo" is replaced by a localized string: two or more images use
        // the plural string formatted with the count, e.g. 3 images give Uploaded_new_photos with
        // 3, and fewer use the singular string. Any other title is shown with its first letter
        // upper-cased.
        if (activity_title_new != null && activity_title_new.contains("new photo")) {//如果是上传了新照片
            if (activityBean.getNew_images() != null && activityBean.getNew_images().size() >= 2) {
                String str = ViewUtils.getString(R.string.Uploaded_new_photos, activityBean.getNew_images().size());
                holder.tvTitle.setText(str);
            } else {
                holder.tvTitle.setText(R.string.Upload_a_new_photo_activity_lower);
            }
        } else {
            holder.tvTitle.setText(StringUtils.firstUpperCase(activity_title_new));
        }
        // With ifNeedTitle the title is shown, the age line hidden, and titles containing "post"
        // become Posted_a_moment; without it the title is hidden and showRegion picks the age
        // line. initAgeAndRegionData runs later and sets the age line's visibility again, so its
        // choice is what remains on screen.
        if (ifNeedTitle) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            hideAgeAndRegion(holder);
            if (activity_title_new != null && activity_title_new.contains("post")) {
                holder.tvTitle.setText(R.string.Posted_a_moment);
            }
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            if (showRegion) {
                showAgeAndRegion(holder);
            } else {
                hideAgeAndRegion(holder);
            }
        }

        // Activity type "58" stores a prologue and content in one description: the prologue is the
        // text from index 3 up to the first "[/i]", the content is everything after that marker.
        // For example "[i]Hi[/i]Body" gives prologue "Hi" and content "Body". When all comments
        // are shown the prologue has no line limit.
        if ("58".equals(activityBean.getActivity_type())) {
            int i = activityBean.getActivity_desc().indexOf("[/i]");
            String prologue = activityBean.getActivity_desc().substring(3, i);
            String content = activityBean.getActivity_desc().substring(i + 4,
                                                                       activityBean.getActivity_desc().length());
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(content);
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(prologue);
            if (isShowAllComments) {
                holder.subTitle.setMaxLines(Integer.MAX_VALUE);
            }

        } else if (!TextUtils.isEmpty(activityBean.getActivity_desc()) && (
                activity_title_new == null || !activity_title_new.contains("new photo"))) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            // Descriptions of other activities, unless the title mentions a new photo, are shown
            // as text. When splitting on "<p>" gives exactly two parts, the second part without
            // "</p>" is shown, e.g. "<p>Hello</p>" splits into "" and "Hello</p>" and shows
            // "Hello"; otherwise the raw description is kept.
            String[] description = activityBean.getActivity_desc().split("<p>");
            if (description.length == 2) {
                String activity_desc = description[1].replace("</p>", "");
                holder.tvDesc.setText(activity_desc);
            } else {
                holder.tvDesc.setText(activityBean.getActivity_desc());
            }

            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
        }

        // This block sets tvDesc's final text: the text chosen above with "\r" turned into "\n"
        // and links made into spans. The branches above still decide whether tvDesc and subTitle
        // are visible.
        String title = "";

        if (!TextUtils.isEmpty(activityBean.getActivity_desc())) {
            title = holder.tvDesc.getText().toString().replace("\r", "\n");
        }
        //使content可以点击
        holder.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(title)) {
            // WebInterceptLinkUtils turns links in the cleaned text into spans; the
            // LinkMovementMethod set just above is what lets those spans receive taps.
            WebInterceptLinkUtils webInterceptLinkUtils = new WebInterceptLinkUtils(mContext, title);
            SpannableString text = webInterceptLinkUtils.makeSpanText();
            holder.tvDesc.setText(text);
        } else {
            holder.tvDesc.setText(title);
        }

        //年龄地址
        initAgeAndRegionData(holder, activityBean);
        //初始化图像
        initAvatar(holder, activityBean);
        //初始化多图 (传入adapter位置, 头部偏移在initViewPage中处理)
        if ("2".equals(activityBean.getActivity_type())) {
            // Activity type "2" rows use the album pager and receive the raw adapter position,
            // because initViewPage removes the header offset itself; every other type uses the
            // single picture view.
            initViewPage(position, holder, activityBean);
        } else {
            initPicture(holder, activityBean);
        }
        //初始化阴影部分

        showOrHideViewItemActivityWhite(holder, index);
        // tvLikesCount
        if (Integer.parseInt(activityBean.getLike_cnt()) > 0) {
            holder.tvLikesCount.setText(activityBean.getLike_cnt());
        } else {
            holder.tvLikesCount.setText("");
        }
        // The selected state mirrors liked == "1", and doLike reads this state to decide between
        // like and unlike.
        holder.tvLikesCount.setSelected("1".equals(activityBean.getLiked()));

    }

    //展示隐藏ViewItemActivityWhite
    public void showOrHideViewItemActivityWhite(ItemViewHolder holder, int position) {
        if (holder.viewItemActivityWhite != null) {
            holder.viewItemActivityWhite.setVisibility(View.GONE);
            if (isUserProfile && ViewUtils.getBoolean(R.bool.app_has_gift)) {//app有gift  且在user profile页面
                if (position >= activityList.size() - 1) {//如果是最后一个条目
                    if (null != holder.viewItemActivityWhite) {
                        holder.viewItemActivityWhite.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void hideAgeAndRegion(ItemViewHolder holder) {
        holder.tvAgeAndGender.setVisibility(View.GONE);
    }

    public void showAgeAndRegion(ItemViewHolder holder) {
        holder.tvAgeAndGender.setVisibility(View.VISIBLE);
    }

    //初始化年龄地址数据
    protected void initAgeAndRegionData(ItemViewHolder holder, ActivityItemBean bean) {
        String age = bean.getAge();
        if (bean.getUsr_id().equals(App.getCurrentUser().getUsr_id())) {
            // Missing profile info or account data gives an empty city, which is passed to the
            // address builder along with country and state.
            String city = (App.getCurrentUser() == null || App.getCurrentUser().getComplete_profile_info() == null
                    || App.getCurrentUser().getComplete_profile_info().getAccount() == null) ? "" :
                    App.getCurrentUser().getComplete_profile_info().getAccount().getCity();
            // The short state name is used when present, else the full state name.
            String state_short_name = TextUtils.isEmpty(App.getCurrentUser().getState_short_name()) ? App
                    .getCurrentUser().getState_name() : App
                    .getCurrentUser().getState_short_name();
            String address = StringUtils.getAddressString(App.getCurrentUser().getCountry_name(),
                    state_short_name, city);
            if (TextUtils.isEmpty(App.getCurrentUser().getGender())) {
                holder.tvAgeAndGender.setText(age);
            } else {
                // The gender code is mapped to display text by MustacheManager with "" as fallback
                // and joined to the age with " · ", so age "28" becomes "28 · " followed by the
                // mapped text.
                String gender = MustacheManager.getInstance().getGender().getData(App.getCurrentUser().getGender(), "");
                holder.tvAgeAndGender.setText(age + " · " + gender);
            }
            holder.tvAgeAndGender.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(address);
            holder.tvLocation.setVisibility(View.VISIBLE);
        } else {
            String address = StringUtils.getAddressString(bean.getCountry(), bean.getState(), bean.getCity());
            if (bean.getHide_profile() == 0) {
                if (TextUtils.isEmpty(bean.getGender())) {
                    holder.tvAgeAndGender.setText(age);
                } else {
                    String gender = MustacheManager.getInstance().getGender().getData(bean.getGender(), "");
                    holder.tvAgeAndGender.setText(age + " · " + gender);
                }
                holder.tvAgeAndGender.setVisibility(View.VISIBLE);
                holder.tvLocation.setText(address);
                holder.tvLocation.setVisibility(View.VISIBLE);
            } else {
                holder.tvAgeAndGender.setText("");
                holder.tvAgeAndGender.setVisibility(View.GONE);
                holder.tvLocation.setText("");
                holder.tvLocation.setVisibility(View.GONE);
            }
        }
    }

    protected void initAvatar(final ItemViewHolder holder, ActivityItemBean activityBean) {
        // Every bind sets a fresh circular hierarchy on the avatar view before any image is loaded
        // into it.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setRoundingParams(roundingParams).build();
        holder.ivAvatar.setHierarchy(hierarchy);
        // With avatars on, own posts show the signed-in user's avatar, other visible profiles load
        // their picture or an empty PictureBean when none is set, and profiles with hide_profile
        // other than 0 get the default avatar. With avatars off, avatar and username are both
        // hidden.
        if (isAvatar) {
            if (activityBean.getUsr_id().equals(App.getCurrentUser().getUsr_id())) {
                PhotoLoader.setMyAvatar(holder.ivAvatar);
            } else {
                if (activityBean.getHide_profile() == 0) {
                    if (null != activityBean.getPicture()) {
                        PhotoLoader.setUserAvatar(holder.ivAvatar, activityBean.getGender(),
                                                  1 == activityBean.getHide_profile(), activityBean
                                                          .getPicture());
                    } else {
                        PhotoLoader.setUserAvatar(holder.ivAvatar, activityBean.getGender(),
                                                  1 == activityBean.getHide_profile(), new
                                                          PictureBean());
                    }
                } else {
                    PhotoLoader.setDefaultAvatar(holder.ivAvatar, null,
                                                 1 == activityBean.getHide_profile());
                }
            }
        } else {
            holder.ivAvatar.setVisibility(View.GONE);
            holder.tvUserName.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one picture, the first entry of new_images, and hides the album container. The
     * picture appears only when its URL passes URLUtil.isValidUrl; a null or empty image list
     * hides it.
     */
    protected void initPicture(final ItemViewHolder holder, final ActivityItemBean activityBean) {
        holder.rl_vp.setVisibility(View.GONE);
        if (activityBean.getNew_images() != null && activityBean.getNew_images().size() > 0) {
            pictureBean = activityBean.getNew_images().get(0);
        } else {
            pictureBean = null;
        }
        if (null != pictureBean && URLUtil.isValidUrl(pictureBean.getPicture())) {
            holder.ivPicture.setVisibility(View.VISIBLE);
            adjustPicture(holder, pictureBean.getIx(), pictureBean.getIy());
        } else {
            holder.ivPicture.setVisibility(View.GONE);
        }
        // The listener is set again on every bind and reads the holder's current bean at tap time,
        // so a recycled holder opens the images of the row it now shows; the gallery starts at
        // picture 0 and nothing opens when the list is empty.
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.hideSoftKeyboardIfShow((Activity) mContext);
                if (holder.mActivityItemBean.getNew_images() != null && holder.mActivityItemBean.getNew_images().size() > 0) {
                    galleryDialogFragment = new MomentsGalleryDialog(0, holder.mActivityItemBean.getNew_images(),
                                                                     holder.mActivityItemBean.getUsr_id(),
                                                                     holder.mActivityItemBean, 1, false, isBlock,
                                                                     isShowAllComments);
                    // Gallery callbacks route back into this adapter: report opens the report
                    // flow, like toggles the like and may prompt for a profile photo, comment
                    // opens the comment path, block blocks the poster.
                    galleryDialogFragment.setPictureListener(new MomentsPictureListener() {
                        @Override
                        public void reportPic(boolean isBlock) {
                            showReportPage(activityBean, isBlock);
                        }

                        @Override
                        public void likePic() {
                            holder.doLike(activityBean);
                            showUpLoadPictureDialog();
                        }

                        @Override
                        public void commentPic() {
                            doComment(activityBean);
                        }

                        @Override
                        public void blockUser() {
                            blockMoments(activityBean);
                        }
                    }).setOnclickBlockUserListener(mOnclickBlockUserListener)
                            .show(((BaseActivity) mContext).getSupportFragmentManager(), "");
                    // The hide flag is applied after show, so it acts on a gallery that is already
                    // being displayed.
                    if (isHidedialogLikeandComment)
                        galleryDialogFragment.HideLikeAndComment(isHidedialogLikeandComment);
                }
                AnalyticsHelper.logEvent("Blogs_Moments_Content_Photo");
            }
        });
    }

    protected void adjustPicture(ItemViewHolder holder, int ix, int iy) {
        // Corner radius handed to the sizing helper together with the picture's ix and iy, which
        // fits ivPicture to that picture before loading its URL.
        float round_corner = 36;
        ViewUtils.adjustMomentAndBlogImageView(mContext, ix, iy, holder.ivPicture, pictureBean.getPicture(),
                                               round_corner);

    }

    /**
     * Builds one page view per picture, loads each with a medium crop and hands them to the pager.
     * The container's visibility is set per picture inside the loop, so the last picture decides
     * it: a final entry that is null or has an empty URL leaves the whole album hidden.
     */
    protected void initViewPage(final int position, final ItemViewHolder holder, final ActivityItemBean activityBean) {
        final List<View> list = new ArrayList<>();
        holder.ivPicture.setVisibility(View.GONE);
        listPictures = activityBean.getNew_images();
        int count = listPictures == null ? 0 : listPictures.size();
        if (count > 0) {
            holder.rl_vp.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_moments_picture_viewpager, null);
                SimpleDraweeView imageView = view.findViewById(R.id.ivPicture);
                PictureBean picture = listPictures.get(i);
                if (picture != null && !TextUtils.isEmpty(picture.getPicture())) {
                    holder.rl_vp.setVisibility(View.VISIBLE);
                    PhotoLoader.setCropPictureMedium(imageView, picture, null);
                } else {
                    holder.rl_vp.setVisibility(View.GONE);
                }
                list.add(view);
            }
            setViewPagerAdapter(holder, activityBean, list);

            // On each swipe tvIndex shows page plus one over the picture count, and the page is
            // saved in the bean as pictureIndex so a later bind can restore it. The header offset
            // is removed here by reading position - 1 when a header exists.
            holder.vpAlbum.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    if (activityList.size() > 0) {
                        if (mHeaderView != null) {
                            holder.tvIndex.setText(i + 1 + "/" + activityList.get(position - 1)
                                    .getNew_images().size());
                            activityList.get(position - 1).setPictureIndex(i);
                        } else {
                            holder.tvIndex.setText(i + 1 + "/" + activityList.get(position)
                                    .getNew_images().size());
                            activityList.get(position).setPictureIndex(i);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // The index label appears only with more than one page; pictureIndex 1 of 3 images
            // shows "2/3", and setCurrentItem moves the pager back to that saved page.
            if (list.size() > 1 && activityList.size() > 0) {
                if (mHeaderView != null) {
                    holder.tvIndex.setVisibility(View.VISIBLE);
                    holder.tvIndex.setText(activityList
                                                   .get(position - 1)
                                                   .getPictureIndex() + 1 + "/" + activityList.get(position - 1)
                            .getNew_images().size());
                    holder.vpAlbum.setCurrentItem(activityList.get(position - 1).getPictureIndex());
                } else {
                    holder.tvIndex.setVisibility(View.VISIBLE);
                    holder.tvIndex.setText(activityList
                                                   .get(position)
                                                   .getPictureIndex() + 1 + "/" + activityList.get(position)
                            .getNew_images().size());
                    holder.vpAlbum.setCurrentItem(activityList.get(position).getPictureIndex());
                }
            } else {
                holder.tvIndex.setVisibility(View.GONE);
            }
        } else {
            holder.rl_vp.setVisibility(View.GONE);
        }
    }

    protected void setViewPagerAdapter(ItemViewHolder holder, final ActivityItemBean activityBean, List<View> list) {
        // A new pager adapter is created on every album bind and replaces the one stored in the
        // field. Its callbacks match those of the single-picture gallery.
        mMomentsPicturePagerAdapter = new MomentsPicturePagerAdapter(mContext, holder.vpAlbum, list,
                                                                     ((BaseActivity) mContext).getSupportFragmentManager(), listPictures,
                                                                     activityBean, isBlock, isShowAllComments, mOnclickBlockUserListener);
        mMomentsPicturePagerAdapter.setPictureListener(new MomentsPictureListener() {
            @Override
            public void reportPic(boolean isBlock) {
                showReportPage(activityBean, isBlock);
            }

            @Override
            public void likePic() {
                holder.doLike(activityBean);
                showUpLoadPictureDialog();
            }

            @Override
            public void commentPic() {
                doComment(activityBean);
            }

            @Override
            public void blockUser() {
                blockMoments(activityBean);
            }
        });
        if (isHidedialogLikeandComment) mMomentsPicturePagerAdapter.hideCommentandLike(true);
        holder.vpAlbum.setAdapter(mMomentsPicturePagerAdapter);
    }


    /**
     * Sets the flag read when a gallery is opened or a pager adapter is built; rows already bound
     * change only when they are bound again.
     */
    public void hideDialogCommentandLike(boolean hide) {
        isHidedialogLikeandComment = hide;
    }

    /**
     * Opens the keyboard first. Inside DetailActivity it dismisses the last gallery and calls
     * showFocus on that screen; elsewhere it opens the "MomentDetails" page with the bean, block
     * state, moments flag and open_keyboard true, plus the profile and preview flags when those
     * modes are set. Outside DetailActivity a null bean opens nothing.
     */
    protected void doComment(ActivityItemBean activityBean) {
        ScreenUtils.showSoftKeyboard(mContext);
        if (mContext instanceof DetailActivity) {
            if (null != galleryDialogFragment) {
                galleryDialogFragment.dismiss();
            }
            ((DetailActivity) mContext).showFocus();
        } else {
            if (activityBean != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("user_is_block", isBlock);
                bundle.putSerializable("activity_item_bean", activityBean);
                bundle.putBoolean("is_moments", isMoments);
                bundle.putBoolean("open_keyboard", true);
                if (isUserProfile) {
                    bundle.putBoolean("extra_from_profile_tomomentsdetail", true);
                }
                if (isPreviewMyProfile) {
                    bundle.putBoolean("extra_is_preview_my_profile", true);
                }
                ActivityUtils.getInstance().openPage(mContext, "MomentDetails", bundle);
            }
        }

    }

    /**
     * Opens LikeListActivity with only the activity id in the bundle.
     */
    protected void openLikeList(ActivityItemBean activityBean) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_id", activityBean.getActivity_id());
        ActivityUtils.getInstance().switchActivity(mContext, LikeListActivity.class, bundle);
    }

    /**
     * Ids are adapter positions, so a row's id changes when rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Counts data rows, or none when only the header is wanted, plus one for a footer and one for
     * a header. Five items with header and footer give 7; with onlyNeedHeader set they give 2.
     */
    @Override
    public int getItemCount() {
        int cnt = activityList.size();

        if (onlyNeedHeader)
            cnt = 0;

        if (isNeedFooter()) {
            cnt++;
        }
        if (null != mHeaderView) {
            cnt++;
        }

        return cnt;
    }

    /**
     * Type 1 is a data row, 2 the footer at the last position, 3 the header at position 0. The
     * footer test runs first, so with a footer and a total count of 1 the single row is the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (needFooter && position == getItemCount() - 1) {
            type = 2;
        } else if (null != mHeaderView && position == 0) {
            type = 3;
        }
        return type;
    }

    /**
     * Prompts the signed-in user to upload a profile picture at most once per user id, and only
     * when the profile's picture list exists and is empty; a null profile or null list skips it.
     * The once-only flag is stored right after the dialog is shown, whichever button is pressed,
     * and OK opens MyProfileActivity.
     */
    protected void showUpLoadPictureDialog() {
        UserBean user = App.getCurrentUser();
        if (null != user) {
            // 如果弹过框 则不再提示
            if (CacheUtils.getInstance().getIsUpLoadProfilePicture(user.getUsr_id())) {
                return;
            }

            UserProfileBean profileInfo = user.getComplete_profile_info();
            if (profileInfo != null) {
                LinkedList<PictureBean> listPictures = profileInfo.getPictures();
                if (listPictures != null && listPictures.size() == 0) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext);
                    customAlertDialog.builder().setCanceledOnTouchOutside(true).setTitle(
                            R.string.title_pop_upload_profile_picture).setPositiveButton(R.string.label_ok,
                                                                                         new View.OnClickListener() {

                                                                                             @Override
                                                                                             public void onClick(View v) {
                                                                                                 ActivityUtils.getInstance().openPage(
                                                                                                         mContext,
                                                                                                         "MyProfileActivity");
                                                                                             }

                                                                                         }).setNegativeButton(R.string.Cancel_all_caps,
                                                                                                              null);
                    customAlertDialog.show();
                    CacheUtils.getInstance().putIsUpLoadProfilePicture(user.getUsr_id());
                }
            }
        }
    }

    /**
     * Needs a bean with a non-empty activity type, else returns. Shows a one-entry sheet; choosing
     * Delete opens a confirmation whose message depends on whether the type is "21", and
     * confirming runs deleteMoments while Cancel does nothing.
     */
    public void showDeletePage(final ActivityItemBean bean, final Activity activity) {
        if (bean == null || TextUtils.isEmpty(bean.getActivity_type())) {
            return;
        }

        final int tipContent;

        if ("21".equals(bean.getActivity_type())) {
            tipContent = R.string.activity_my_luxury_confirm_deletion;
        } else {
            tipContent = R.string.activity_my_activity_confirm_deletion;
        }

        // reportTypeList is shared with the report menu in ItemViewHolder, so it is cleared and
        // refilled before each sheet; the click handler maps the tapped position back to its text
        // through this list.
        reportTypeList.clear();
        reportTypeList.add(ViewUtils.getString(R.string.btn_delete));

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext);
        actionSheetDialog.setCancelableOnTouchMenuOutside(true).setCancelButtonTitle(ViewUtils.getString(
                R.string.Cancel_all_caps)).setNeedTitle(false).addItems(reportTypeList.toArray(new String[0]))
                .setItemClickListener(new ActionSheetDialog.MenuItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Repeated taps in quick succession are dropped by ViewUtils.isFastClick.
                        if (ViewUtils.isFastClick())
                            return;
                        String text = reportTypeList.get(position);

                        if (text.equals(ViewUtils.getString(R.string.btn_delete))) {
                            CustomAlertDialog dialog = new CustomAlertDialog(mContext);
                            dialog.builder().setMsg(tipContent)
                                    .setPositiveButton(R.string.btn_delete, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteMoments(bean);
                                        }
                                    })
                                    .setNegativeButton(R.string.Cancel_all_caps, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        }
                    }
                }).showMenu();
        ScreenUtils.hideSoftKeyboardIfShow(activity);

    }


    /**
     * Opens the report flow under "moments" for the poster's user id and this activity id, passing
     * the adapter's block state from isBlock(). After a successful report a confirmation dialog
     * appears, and its OK button calls mListener.onReport when a listener is set and logs the
     * success event.
     */
    public void showReportPage(ActivityItemBean bean, boolean isBlock) {
        String targetId = bean.getUsr_id();
        String activityId = bean.getActivity_id();
        String[] reportTypes = ViewUtils.getStringArray(R.array.reportOption);
        ReportUtil.openReport("moments", isBlock(), mContext, reportTypes, targetId, activityId,
                              new OnReportListener() {
                                  @Override
                                  public void onReportSuccess() {
                                      new CustomAlertDialog(mContext)
                                              .builder()
                                              .setTitle(ViewUtils.getString(
                                                      R.string.Reported_common_words))
                                              .setNegativeButton(
                                                      R.string.label_ok,
                                                      new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(
                                                                  View v) {
                                                              if (mListener != null)
                                                                  mListener.onReport();
                                                              AnalyticsHelper.logEvent("Blogs_Moments_Report_Successful");
                                                          }
                                                      })
                                              .show();

                                  }
                              });
    }


    /**
     * Shows a progress dialog, then calls the block endpoint for the poster. On success it posts a
     * UserProfileBlockEvent whose bean has only the user id set, and finishes the host when it is
     * a DetailActivity.
     */
    private void blockMoments(final ActivityItemBean bean) {
        CustomProgressDialog loadingDialog = ProgressDialogUtil.getCustomProgressDialog(mContext);
        loadingDialog.show();
        RestClient.block("block", bean.getUsr_id() + "").enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean baseBean) {
                UserProfileItemBean userItemBean = new UserProfileItemBean();
                userItemBean.setUsr_id(bean.getUsr_id());
                EventUtils.post(new UserProfileBlockEvent("action_block_user", userItemBean));
                if (mContext instanceof DetailActivity) {
                    ((DetailActivity) mContext).finish();
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure is broadcast as a NetworkChangeEvent with false.
                EventBus.getDefault().post(new NetworkChangeEvent(false));
            }

            @Override
            public void onFinish(Call<BaseBean> call) {
                super.onFinish(call);
                // The progress dialog shown before the request is cancelled in onFinish.
                loadingDialog.cancel();
            }

            @Override
            public void onError(BaseBean baseBean) {
                // A server error shows its errmsg as a toast only when the bean and message are
                // present.
                if (null != baseBean && !TextUtils.isEmpty(baseBean.errmsg)) {
                    ToastUtils.textToast(App.getInstance(), baseBean.errmsg);
                }
            }
        });
    }

    /**
     * Same progress-dialog pattern as blockMoments, deleting this activity by id. On success it
     * posts MomentsDeleteEvent; when this adapter has a notificationId a
     * MomentsNotificationDeleteEvent for it follows, and when the moment had pictures a
     * PhotoUpdateMomentsEvent carries the first one.
     */
    private void deleteMoments(final ActivityItemBean bean) {
        CustomProgressDialog loadingDialog = ProgressDialogUtil.getCustomProgressDialog(mContext);
        loadingDialog.show();
        HttpApiClient.deleteMoments(bean.getActivity_id()).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean baseBean) {
                EventUtils.post(new MomentsDeleteEvent(bean.getActivity_id()));
                // 点进是从通知列表过来的,且删除成功 就把通知也删了
                if (!TextUtils.isEmpty(notificationId)) {
                    EventBus.getDefault().post(new MomentsNotificationDeleteEvent(notificationId, "0"));
                }
                if (null != bean.getNew_images() && bean.getNew_images().size() > 0) {
                    EventUtils.post(new PhotoUpdateMomentsEvent(bean.getNew_images().get(0)));
                }
                // Inside DetailActivity the detail screen is closed once its moment is deleted.
                if (mContext instanceof DetailActivity) {
                    ((DetailActivity) mContext).finish();
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                super.onFailure(call, t);
                EventBus.getDefault().post(new NetworkChangeEvent(false));
            }

            @Override
            public void onFinish(Call<BaseBean> call) {
                super.onFinish(call);
                loadingDialog.cancel();

            }

            @Override
            public void onError(BaseBean baseBean) {
                if (null != baseBean && !TextUtils.isEmpty(baseBean.errmsg)) {
                    ToastUtils.textToast(App.getInstance(), baseBean.errmsg);
                }
            }

        });
    }

    /**
     * A limit of 0 replaces the constructor's 1.
     */
    public void hideAllComments() {
        limitCommentCnt = 0;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Views marked BindViewById are filled from the row layout by the view-injection library, and
     * onClickEvent is wired to the ids listed in its OnClickEvent annotation.
     */
    public class ItemViewHolder extends RecycleBaseViewHolder {


        /**
         * Host activity, set on the first bind of this holder and used to hide the keyboard after
         * menus.
         */
        public BaseActivity activity;

        @BindViewById
        public View viewItemActivityWhite;//带阴影的View

        @BindViewById
        public TextView tvSwipeTips;// 滑动提示

        @BindViewById(id = "ivAvatar")
        public SimpleDraweeView ivAvatar;

        @BindViewById(id = "tvUserName")
        public TextView tvUserName;

        @BindViewById(id = "btnItemSubmit")
        public Button btnSubmit;

        @BindViewById(id = "tvTitle")
        public TextView tvTitle;

        @BindViewById(id = "tvDesc")
        public TextView tvDesc;

        @BindViewById(id = "tv_sub_title")
        public TextView subTitle;

        @BindViewById(id = "rl_vp")
        public RelativeLayout rl_vp;

        @BindViewById(id = "vpAlbum")
        public ViewPager vpAlbum;

        @BindViewById(id = "tvIndex")
        public TextView tvIndex;

        @BindViewById(id = "tvLocation")
        public TextView tvLocation;

        @BindViewById(id = "tvAgeAndGender")
        public TextView tvAgeAndGender;

        /**
         * Bean bound to this row; click handlers read it at tap time, so they act on the row
         * currently shown.
         */
        public ActivityItemBean mActivityItemBean;

        @BindViewById(id = "tvLikesCount")
        public TextView tvLikesCount;

        public List<MomentLikeBean> likeList;

        @BindViewById(id = "tvCommentsCount")
        public TextView tvCommentsCount;

        @BindViewById(id = "lnlLikeList")
        public LinearLayout lnlLikeList;

        @BindViewById(id = "ivPicture")
        public SimpleDraweeView ivPicture;

        @BindViewById(id = "ibReportMoments")
        public FrameLayout ibReportMoments;

        @BindViewById(id = "ibDeleteMoments")
        public FrameLayout ibDeleteMoments;

        @BindViewById(id = "ll_avatar_parent")
        public LinearLayout ll_avatar_parent;// 头像 与UserName Location 父布局

        @BindViewById(id = "vOperateDividerDown")
        public View vOperateDividerDown;

        @BindViewById(id = "view_like_comment_divider")
        public View view_like_comment_divider;

        public ItemViewHolder(View rootView) {
            super(rootView);
        }

        /**
         * Branches exist for the info area, avatar, like count, report, favorite and delete; the
         * other listed ids reach this method without a matching branch and do nothing.
         */
        @OnClickEvent(ids = {"cvRootView", "ivAvatar", "lnlInfo", "ibReportMoments", "btnItemSubmit", "btnFavorite", "tvMore", "tvLikesCount", "tvDesc", "ibDeleteMoments", "lnlInfo"})
        public void onClickEvent(View v) {
            int id = v.getId();
            if (id == R.id.lnlInfo || id == R.id.ivAvatar) {
                // Opening the poster's profile is skipped when this list belongs to another user's
                // profile (profileID set and not the signed-in user) and the row's poster is that
                // same user.
                if (!TextUtils.isEmpty(profileID) && profileID.equals(mActivityItemBean.getUsr_id()) && !profileID.equals(App.getCurrentUser().getUsr_id())) {
                    return;
                }
                UserProfileItemBean bean = new UserProfileItemBean();
                bean.setUsername(mActivityItemBean.getUsername());
                bean.setUsr_id(mActivityItemBean.getUsr_id());
                bean.setGender(mActivityItemBean.getGender());
                bean.setPicture(mActivityItemBean.getPicture());
                // The profile opens with FLAG_ACTIVITY_SINGLE_TOP and a source tag, then the
                // keyboard is hidden and the tap logged.
                IntentUtils.toUserProfile(mContext, bean, true, Intent.FLAG_ACTIVITY_SINGLE_TOP, "OPEN_FROM_BLOGS_MOMENTS_LIST_DETAILS");
                ScreenUtils.hideSoftKeyboardIfShow((Activity) mContext);
                AnalyticsHelper.logEvent("Blogs_Moments_User_avatar");
            } else if (id == R.id.tvLikesCount) {
                // While the poster is blocked, like and favorite taps call
                // mOnclickBlockUserListener instead, when it is set.
                if (!isBlock) {
                    doLike(mActivityItemBean);
                    showUpLoadPictureDialog();
                } else if (mOnclickBlockUserListener != null)
                    mOnclickBlockUserListener.onClickBlockUser();
            } else if (id == R.id.ibReportMoments) {
                // Builds a two-entry sheet of report and block; the chosen entry is matched by its
                // text.
                reportTypeList.clear();
                reportTypeList.add(ViewUtils.getString(R.string.profile_menu_report));
                reportTypeList.add(ViewUtils.getString(R.string.profile_menu_block));
                new ActionSheetDialog(mContext)
                        .setCancelableOnTouchMenuOutside(true)
                        .setCancelButtonTitle(ViewUtils.getString(R.string.Cancel_all_caps))
                        .setNeedTitle(false)
                        .addItems(reportTypeList.toArray(new String[0]))
                        .setItemClickListener(
                                new ActionSheetDialog.MenuItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        if (ViewUtils.isFastClick())
                                            return;
                                        String text = reportTypeList.get(position);
                                        if (text
                                                .equals(ViewUtils
                                                                .getString(R.string.profile_menu_report))) {
                                            // While Utils.isReportingConcern is true the report
                                            // choice does nothing.
                                            if (Utils.isReportingConcern) {
                                                return;
                                            }
                                            showReportPage(mActivityItemBean, isBlock);
                                        } else if (text
                                                .equals(ViewUtils
                                                                .getString(R.string.profile_menu_block))) {
                                            // Block asks for confirmation first; only the positive
                                            // button runs blockMoments, and cancel or an outside
                                            // touch closes the dialog.
                                            new CustomAlertDialog(mContext)
                                                    .builder()
                                                    .setTitle(R.string.Block_Alert_Tilte)
                                                    .setMsg(R.string.Block_Alert_Message)
                                                    .setPositiveButton(
                                                            R.string.Block,
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    blockMoments(mActivityItemBean);
                                                                }
                                                            })
                                                    .setNegativeButton(
                                                            R.string.Cancel_all_caps,
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                }
                                                            })
                                                    .setCanceledOnTouchOutside(true)
                                                    .show();
                                        }
                                    }
                                }
                        ).showMenu();
                ScreenUtils.hideSoftKeyboardIfShow(activity);
            } else if (id == R.id.btnFavorite) {
                if (!isBlock) {
                    doFavorite();
                } else if (mOnclickBlockUserListener != null)
                    mOnclickBlockUserListener.onClickBlockUser();
            } else if (id == R.id.ibDeleteMoments) {
                showDeletePage(mActivityItemBean, activity);
            }
        }

        /**
         * Flips the like locally from tvLikesCount's selected state: not selected sets liked "1"
         * and raises like_cnt, selected sets "0" and lowers it, so "3" becomes "4" on a like. It
         * then sends the request and refreshes all rows. An activity whose id is "temp_id" is left
         * unchanged.
         */
        public void doLike(ActivityItemBean activityBean) {
            if (activityBean.getActivity_id().equals("temp_id")) {
                return;
            }
            if (!tvLikesCount.isSelected()) {
                activityBean.setLiked("1");
                activityBean.setLike_cnt("" + (Integer.parseInt(activityBean.getLike_cnt()) + 1));
            } else {
                activityBean.setLiked("0");
                activityBean.setLike_cnt("" + (Integer.parseInt(activityBean.getLike_cnt()) - 1));
            }
            postLikeBtn(activityBean);
            ActivityAdapter.this.notifyDataSetChanged();
        }

        /**
         * Like and unlike both use the same request with only the activity id. The local state is
         * already changed before this is sent, and is put back when the request fails.
         */
        protected void postLikeBtn(final ActivityItemBean activityBean) {
            RestClient.postActivityLike(activityBean.getActivity_id()).enqueue(new CustomCallBack<BaseBean>() {
                @Override
                public void onSuccess(Call<BaseBean> call, BaseBean onLikeResultBean) {
                    // On success an ActivityLikeEvent is posted with the signed-in user's item and
                    // the activity id, for like and unlike alike.
                    MomentLikeBean likeBean = new MomentLikeBean();
                    UserItemBean userItem = OwnUserUtils.getOwnUserItem();
                    likeBean.setActivity_id(activityBean.getActivity_id());
                    likeBean.setUsr_id(userItem.getUsr_id());
                    likeBean.setUser_item(userItem);
                    EventUtils.post(new ActivityLikeEvent(likeBean));
                    // The keyboard is hidden after the like unless all comments are shown.
                    if (!isShowAllComments) {
                        ScreenUtils.hideSoftKeyboardIfShow((Activity) mContext);
                    }
                    AnalyticsHelper.logEvent("Blogs_Moments_Like_Successful");
                }

                @Override
                public void onFailure(Call<BaseBean> call, Throwable t) {
                    super.onFailure(call, t);
                    // On transport failure, as on a server error below, the local change is
                    // reverted and an ActivityLikeEvent with null is posted.
                    undoLike(activityBean);
                    EventUtils.post(new ActivityLikeEvent(null));
                }

                @Override
                public void onFinish(Call<BaseBean> call) {
                    super.onFinish(call);

                }

                @Override
                public void onError(BaseBean baseBean) {
                    undoLike(activityBean);
                    EventUtils.post(new ActivityLikeEvent(null));

                }
            });
        }

        /**
         * Reverses what doLike changed: the liked flag and the count.
         */
        private void undoLike(ActivityItemBean activityBean) {
            // After a like that moved "3" to "4" and liked to "1", this sets liked back to "0" and
            // the count back to "3", then refreshes all rows.
            boolean liked = "1".equals(activityBean.getLiked());
            activityBean.setLiked(liked ? "0" : "1");
            activityBean.setLike_cnt("" + (Integer.parseInt(activityBean.getLike_cnt()) + (liked ? -1 : 1)));
            ActivityAdapter.this.notifyDataSetChanged();
        }

        protected void openDetail() {
        }

        /**
         * Toggles the poster as a favorite: isFavorited "1" removes it, any other value adds it.
         * The local flag changes only after the server succeeds, followed by a list refresh.
         */
        private void doFavorite() {
            if (mActivityItemBean.getIsFavorited().equals("1")) {
                RestClient.removeFavor(mActivityItemBean.getUsr_id()).enqueue(new CustomCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(Call<BaseBean> call, BaseBean baseBean) {
                        mActivityItemBean.setIsFavorited("0");
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinish(Call<BaseBean> call) {
                        super.onFinish(call);
                    }

                    @Override
                    public void onError(BaseBean baseBean) {

                    }
                });

            } else {
                RestClient.addFavor(mActivityItemBean.getUsr_id()).enqueue(new CustomCallBack<FaveResultBean>() {
                    @Override
                    public void onSuccess(Call<FaveResultBean> call, FaveResultBean faveResultBean) {
                        // Adding also shows a success toast; a server error on add shows the
                        // network-failed toast, while a server error on remove shows nothing.
                        ToastUtils.textToast(mContext, R.string.favorite_sent, ToastUtils.TOAST_LEVEL_SUCCESS);
                        mActivityItemBean.setIsFavorited("1");
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<FaveResultBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinish(Call<FaveResultBean> call) {
                        super.onFinish(call);
                    }

                    @Override
                    public void onError(BaseBean baseBean) {
                        ToastUtils.textToast(mContext, R.string.network_failed_title);
                    }
                });


            }
        }

    }


}
