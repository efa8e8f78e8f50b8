/*
 * Builds a profile's picture row into a caller's LinearLayout. The caller sets userProfileBean,
 * and optionally userProfileItemBean, and then calls createView. createView inflates
 * view_all_album and adds one square picture view per PictureBean. It then drops the upgrade
 * prompt for one's own album and finally tells the listener whether any picture exists.
 */
package com.norrovel.dating.basic.profile.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;

import java.util.List;

/**
 * A profile's pictures in a row, and an upgrade prompt that stays until removeUpGradeView (at
 * once for one's own pictures).
 */
public class AllAlbum {
    public UserProfileBean userProfileBean;
    /**
     * Optional; when set, it receives the first picture.
     */
    public UserProfileItemBean userProfileItemBean;
    private final Context context;
    private final boolean isMine;
    private final AlbumListener listener;
    private View upGradeView;

    public AllAlbum(Context context, boolean isMine, AlbumListener listener) {
        this.context = context;
        this.isMine = isMine;
        this.listener = listener;
    }

    /**
     * getPictures must return a list, though it may be empty; an empty list adds no views and
     * reports false to the listener.
     */
    public void createView(LinearLayout parent) {
        // Clearing the parent first lets createView run again and replace the previous album.
        parent.removeAllViews();
        View album = LayoutInflater.from(context).inflate(R.layout.view_all_album, parent, false);
        LinearLayout pictureList = album.findViewById(R.id.album_pictures);
        List<PictureBean> pictures = userProfileBean.getPictures();
        int size = context.getResources().getDimensionPixelSize(R.dimen.album_picture_size);
        for (PictureBean picture : pictures) {
            SimpleDraweeView view = new SimpleDraweeView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The end margin is a sixteenth of the side, so 160 px pictures get 10 px of space.
            params.setMarginEnd(size / 16);
            PhotoLoader.setUserAvatar(view, userProfileBean.getAccount().getGender(), false, picture);
            pictureList.addView(view, params);
        }
        // The lists' bean of this user gets the first picture as its avatar (match dialog, chat).
        if (userProfileItemBean != null && !pictures.isEmpty()) {
            userProfileItemBean.setPicture(pictures.get(0));
        }
        // Kept so that removeUpGradeView can detach the prompt later.
        upGradeView = album.findViewById(R.id.album_upgrade);
        if (isMine) {
            removeUpGradeView();
        }
        parent.addView(album);
        listener.showOrHideSwitch(!pictures.isEmpty());
    }

    public void removeUpGradeView() {
        // Does nothing before createView, or once the prompt is already detached, so a repeat call
        // has no effect.
        if (upGradeView != null && upGradeView.getParent() != null) {
            ((LinearLayout) upGradeView.getParent()).removeView(upGradeView);
        }
    }

    public interface AlbumListener {
        /**
         * Told after createView whether the album shows any picture.
         */
        void showOrHideSwitch(boolean show);
    }
}
