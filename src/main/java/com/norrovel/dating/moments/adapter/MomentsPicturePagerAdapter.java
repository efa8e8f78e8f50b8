/*
 * Pages a moment's pictures inside its list row, using a prebuilt list of views with one view per
 * page. Each page gets a click listener when instantiated. A tap opens MomentsGalleryDialog at
 * that page's position with the moment's pictures and the adapter's current flags. The gallery is
 * also handed the row's ViewPager. isBlock and hideCommentAndLike can change after construction
 * and are read at tap time.
 */
package com.norrovel.dating.moments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrovel.dating.lib.adapter.BaseMomentsAdapter;
import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.moments.dialog.MomentsGalleryDialog;
import com.norrovel.dating.moments.interfaces.MomentsPictureListener;

import java.util.List;

/**
 * The pictures of one moment in its row. A tap opens the gallery at that picture; the row's
 * pager follows the gallery's page.
 */
public class MomentsPicturePagerAdapter extends PagerAdapter {
    private final ViewPager viewPager;
    private final List<View> views;
    private final FragmentManager fragmentManager;
    private final List<PictureBean> pictures;
    private final ActivityItemBean activityItemBean;
    private final boolean isShowAllComments;
    private final BaseMomentsAdapter.onClickBlockUserListener blockUserListener;
    /**
     * Read when a picture is tapped, not when the page is built, so setBlock affects later taps on
     * pages already shown.
     */
    private boolean isBlock;
    private boolean hideCommentAndLike;
    private MomentsPictureListener pictureListener;

    public MomentsPicturePagerAdapter(Context context, ViewPager viewPager, List<View> views, FragmentManager fragmentManager,
                                      List<PictureBean> pictures, ActivityItemBean activityItemBean, boolean isBlock,
                                      boolean isShowAllComments, BaseMomentsAdapter.onClickBlockUserListener blockUserListener) {
        this.viewPager = viewPager;
        this.views = views;
        this.fragmentManager = fragmentManager;
        this.pictures = pictures;
        this.activityItemBean = activityItemBean;
        this.isBlock = isBlock;
        this.isShowAllComments = isShowAllComments;
        this.blockUserListener = blockUserListener;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public void setPictureListener(MomentsPictureListener pictureListener) {
        this.pictureListener = pictureListener;
    }

    public void hideCommentandLike(boolean hide) {
        hideCommentAndLike = hide;
    }

    @Override
    public int getCount() {
        // The count follows views, not pictures; the gallery is opened at the page's index into
        // pictures, so the two lists must line up by position.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        // position is captured by the lambda, so each page opens the gallery at its own index.
        // Each instantiation sets a fresh listener, replacing the previous one.
        view.setOnClickListener(v -> {
            MomentsGalleryDialog gallery = new MomentsGalleryDialog(position, pictures, activityItemBean.getUsr_id(),
                    activityItemBean, 1, false, isBlock, isShowAllComments);
            // The gallery gets the adapter's current listener and flags, so setPictureListener or
            // hideCommentandLike called after construction still reach it.
            gallery.setPictureListener(pictureListener).setOnclickBlockUserListener(blockUserListener);
            gallery.setOutViewPage(viewPager);
            gallery.HideLikeAndComment(hideCommentAndLike);
            gallery.show(fragmentManager, "");
        });
        // The prebuilt view is reused: added here and removed in destroyItem, so it has no parent
        // when the pager instantiates it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
