/*
 * Shows a moment's pictures full screen on top of the paging behaviour inherited from
 * GalleryFragment, with like, comment, report or block, and close controls. The constructor stores
 * the start index and picture list in the arguments. It also derives the initial liked and
 * commented flags from the moment bean. Views are injected in onCreateView and styled from those
 * flags in onViewCreated. Taps are handed to a MomentsPictureListener, and the like button's
 * settled state comes from ActivityLikeEvent posts received on the event bus between onAttach and
 * onDetach.
 */
package com.norrovel.dating.moments.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.norrovel.dating.lib.adapter.BaseMomentsAdapter;
import com.norrovel.dating.lib.adapter.GalleryFullScreenAdapter;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.GalleryFragment;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.MomentCommentBean;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.dialog.ActionSheetDialog;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.event.ActivityCommentEvent;
import com.norrovel.dating.lib.event.ActivityLikeEvent;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.Utils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.lib.widget.LikeView;
import com.norrovel.dating.lib.widget.MultipleTouchViewPager;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.interfaces.MomentsPictureListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MomentsGalleryDialog extends GalleryFragment {


    @BindViewById
    private ImageView iv_dismiss_gallery;

    @BindViewById(id = "flContentView")
    FrameLayout flContentView;
    @BindViewById(id = "mViewPager")
    MultipleTouchViewPager mViewPager;

    @BindViewById(id = "ivReport")
    View ivReport;

    @BindViewById(id = "lv_like")
    LikeView lv_like;

    @BindViewById(id = "tvDescription")
    TextView tvDescription;

    @BindViewById
    private LinearLayout lnlOperate;
    @BindViewById(id = "tvIndicator")
    TextView tvIndicator;
    /**
     * Target of the like, comment, report and block actions; set through the chaining setter
     * setPictureListener.
     */
    private MomentsPictureListener pictureListener;
    public static final int WITHOUT_LIKE_COMMENT = 0;
    public static final int WITH_LIKE_COMMENT = 1;
    private ActivityItemBean mActivityItemBean;
    private boolean mIsBlock;
    protected List<String> reportTypeList = new ArrayList<>();
    private String mActivityId;
    /**
     * isLiked changes only on a matching ActivityLikeEvent, so between a click and that event the
     * button's selection can run ahead of it.
     */
    private boolean isLiked, isCommented;
    private BaseMomentsAdapter.onClickBlockUserListener mOnclickBlockUserListener;

    public void setBlock(boolean mIsBlock) {
        this.mIsBlock = mIsBlock;
    }

    private ViewPager outViewPage;
    private boolean needHideLikeandComment;
    private String userId;
    /**
     * When the framework recreates the fragment through this constructor, only the arguments
     * bundle carries over; userId, the bean, mActivityId and the flags set by the other
     * constructor stay at their defaults.
     */
    public MomentsGalleryDialog() {
        super();
        //必须要有空构造函数
    }

    /**
     * @param index 默认选择位置
     * @param list 图片
     */
    public MomentsGalleryDialog(int index, List<PictureBean> list,String userId,ActivityItemBean bean,int from,
                                Boolean isfromBrowse,boolean isblock,boolean operateType) {
        Bundle bundle = new Bundle();
        bundle.putInt("default_index", index);
        bundle.putSerializable("picture_bean_list", (Serializable) list);
        setArguments(bundle);
        this.userId = userId;
        this.mActivityItemBean = bean;
        this.mIsBlock = isblock;
        // The bean is dereferenced at once, so it must not be null.
        mActivityId = mActivityItemBean.getActivity_id();
        // Only the exact string "1" counts as liked; for example "0", "null" or a null value all
        // give false, so the first two checks never change the outcome.
        if (!TextUtils.isEmpty(mActivityItemBean.getLiked()) &&
                !"null".equals(mActivityItemBean.getLiked()) && "1".equals(mActivityItemBean.getLiked())) {
            isLiked = true;
        } else {
            isLiked = false;
        }

        List<MomentCommentBean>comment_list = mActivityItemBean.getComment_list();
        // isCommented becomes true at the first comment whose author id equals the signed-in
        // user's id, and the loop stops there; each comment needs a user item and a current user
        // must exist, or the dereferences throw.
        if (comment_list!=null && comment_list.size()>0){
            for (MomentCommentBean momentCommentBean:comment_list
            ) {
                if (momentCommentBean.getUser_item().getUsr_id().equals(App.getCurrentUser().getUsr_id())){
                    isCommented = true;
                    break;
                }
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach to detach, so like and comment events posted while
        // attached reach setLikeColor and setCommentColor.
        EventUtils.registerEventBus(this);
    }

    @Override
    public void onDetach() {
        EventUtils.unregisterEventBus(this);
        if (lv_like!=null){
            // lv_like stays null if the view was never injected, hence the check before releasing
            // it.
            lv_like.release();
        }
        super.onDetach();
    }

    public MomentsGalleryDialog setPictureListener(MomentsPictureListener pictureListener) {
        this.pictureListener = pictureListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindViewById fields are filled from this inflated view by the injector and stay
        // null until then, which onViewCreated depends on.
        View view = inflater.inflate(R.layout.dialog_moments_gallery, container, false);
        //注解框架 绑定
        MasonViewUtils.getInstance(getContext()).inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        // needHideLikeandComment is read only here, so HideLikeAndComment must be called before
        // the view is created to have any effect.
        if (needHideLikeandComment){
            lnlOperate.setVisibility(View.GONE);
        }


        lv_like.setLikeTextColor(ViewUtils.getColorStateList(R.color.activity_list_btn_text_color_white));
        lv_like.setIvColor(ViewUtils.getColor(R.color.white));

        if (isLiked){
            lv_like.setSelected(true);
        }else {
            lv_like.setSelected(false);
        }
        // The report button is hidden when the pictures belong to the signed-in user.
        if (App.getCurrentUser().getUsr_id().equals(userId)){
            ivReport.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getContentView() {
        return flContentView;
    }

    @Override
    protected MultipleTouchViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected TextView getIndicatorView() {
        return tvIndicator;
    }

    @Override
    protected TextView getDescriptionView() {
        return tvDescription;
    }

    @Override
    protected GalleryFullScreenAdapter getAdapter() {
        // A new adapter is built on every call over the inherited pictureBeans, and it is given a
        // Runnable that closes this dialog.
        return new GalleryFullScreenAdapter(getActivity(), pictureBeans, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @OnClickEvent(ids = {"ivReport", "lv_like", "btnComment", "iv_dismiss_gallery"})
    public void onItemClick(View view) {
        int id = view.getId();
        // Without a listener every click but the close button is ignored.
        if (pictureListener == null && id != R.id.iv_dismiss_gallery) return;
         if (id == R.id.ivReport) {
            showMoreDialog();
        } else if (id == R.id.lv_like){
            if (!mIsBlock) {
                // The selection is flipped optimistically while isLiked is left alone, and the
                // button is disabled until setLikeColor re-enables it. For example, with isLiked
                // false a click selects the button and plays the animation, then a matching event
                // sets isLiked true. Unliking skips the animation.
                lv_like.setSelected(!isLiked);
                if (!isLiked) {
                    lv_like.doAnimationLike();
                }
                lv_like.setEnabled(false);
                pictureListener.likePic();
            }else {
                // A blocked user's like tap goes to the block listener instead, if one was set.
                if (mOnclickBlockUserListener!=null){
                    mOnclickBlockUserListener.onClickBlockUser();
                }
            }
        }else if (id == R.id.btnComment){
            // The comment request is handed off before the dialog closes.
            pictureListener.commentPic();
            dismiss();
        } else if (id == R.id.iv_dismiss_gallery) {
            dismiss();
        }
    }


    private void showMoreDialog() {
        // The list is rebuilt on every call so that menu positions map to the two strings added
        // just below.
        reportTypeList.clear();
        reportTypeList.add(ViewUtils.getString(R.string.profile_menu_report));
        reportTypeList.add(ViewUtils.getString(R.string.label_block));
        new ActionSheetDialog(getContext())
                .setCancelableOnTouchMenuOutside(true)
                .setCancelButtonTitle(ViewUtils.getString(R.string.Cancel_all_caps))
                .setNeedTitle(false)
                .addItems(reportTypeList.toArray(new String[0]))
                .setItemClickListener(new ActionSheetDialog.MenuItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (ViewUtils.isFastClick()) {
                            return;
                        }
                        String item = reportTypeList.get(position);
                        // The chosen item is matched by its localized text, not by its position.
                        if (item.equals(ViewUtils.getString(R.string.profile_menu_report))) {
                            // A report tap is dropped while Utils.isReportingConcern is set.
                            if (Utils.isReportingConcern) {
                                return;
                            }
                            pictureListener.reportPic(mIsBlock);
                         } else if (item.equals(ViewUtils.getString(R.string.label_block))) {
                            new CustomAlertDialog(getContext())
                                    .builder()
                                    .setTitle(R.string.Block_Alert_Tilte)
                                    .setMsg(R.string.Block_Alert_Message)
                                    .setPositiveButton(R.string.Block, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Blocking is reported only after the confirm button
                                            // is pressed, and then the gallery closes.
                                            pictureListener.blockUser();
                                            dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.Cancel_all_caps, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setCanceledOnTouchOutside(true)
                                    .show();
                        }
                    }
                }).showMenu();
    }



    @Subscribe
    public void  setLikeColor(ActivityLikeEvent event){
        if (event == null) return;
        // Any event re-enables the button, even one for another moment. With a likeBean for this
        // moment isLiked flips, and with another moment's id the method returns before touching
        // the selection. With no likeBean, isLiked stays and the selection is reset to it, which
        // undoes the optimistic flip. For example, isLiked false, a click selects the button, then
        // an event without likeBean deselects it.
        lv_like.setEnabled(true);
        if (event.likeBean != null) {
            if (event.likeBean.getActivity_id().equals(mActivityId)) {
                isLiked = !isLiked;
            }else {
                return;
            }
        }
        lv_like.setSelected(isLiked);
    }

    @Subscribe
    public void  setCommentColor(ActivityCommentEvent event){
        if (event == null) return ;
        // Only an event carrying this moment's id marks it as commented.
        if (mActivityId.equals(event.activityId)){
            isCommented = true;
         }
    }

    public MomentsGalleryDialog setOnclickBlockUserListener(BaseMomentsAdapter.onClickBlockUserListener listener){
        this.mOnclickBlockUserListener = listener;
        return this;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps an outer pager, when one was set, on the same page index as this gallery.
        if (outViewPage != null) {
            outViewPage.setCurrentItem(position);
        }
    }

    public void setOutViewPage(ViewPager outViewPage) {
        this.outViewPage = outViewPage;
    }

    public void HideLikeAndComment(boolean needHide){
            needHideLikeandComment = needHide;
    }

    public void show(AppCompatActivity activity) {
        // The fragment is added with its simple class name as tag. commitAllowingStateLoss avoids
        // the exception a plain commit throws once the activity has saved its state. Any other
        // exception is printed and swallowed, so the dialog simply does not appear.
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            String className = this.getClass().getSimpleName();
            transaction.add(this, className);
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
