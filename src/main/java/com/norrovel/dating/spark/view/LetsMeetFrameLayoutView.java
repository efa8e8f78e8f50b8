/*
 * Shows one user at a time and reports the answer. showUser binds the user and resets the like
 * icon, and a like or dislike tap passes that user and the choice to the single listener, which
 * decides what comes next. The three setters only configure the card; of them,
 * setPanelAnimationIconVisible stores a flag that later taps read.
 */
package com.norrovel.dating.spark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.spark.R;

/**
 * One Spark card: the user's photo, name and age and a centre image, over a bottom panel with
 * like and dislike; a like shows the animation icon when that is turned on.
 */
public class LetsMeetFrameLayoutView extends FrameLayout {

    public interface OnCardActionListener {
        void onCardAction(UserProfileItemBean user, boolean like);
    }

    @BindViewById
    private SimpleDraweeView cardPhoto;
    @BindViewById
    private TextView cardNameAge;
    @BindViewById
    private ImageView cardCenterImg;
    @BindViewById
    private ImageView panelAnimationIcon;
    @BindViewById
    private View panelBottom;

    /**
     * Read only when a like is tapped; setting it shows nothing by itself.
     */
    private boolean animationIconVisible;
    /**
     * Null until the first showUser, so earlier taps are ignored; never cleared after a tap, so a
     * second tap before the next showUser reports the same user again.
     */
    private UserProfileItemBean user;
    private OnCardActionListener listener;

    public LetsMeetFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.lets_meet_card, this);
        // Binds the annotated fields and the click handler to views of the card layout just
        // inflated into this view.
        MasonViewUtils.getInstance(context).inject(this, inflate);
    }

    public void setPanelBottomViewVisible(boolean visible) {
        panelBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPanelAnimationIconVisible(boolean visible) {
        animationIconVisible = visible;
    }

    public void setPanelCardCenterImgVisible(boolean visible) {
        cardCenterImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnCardActionListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    public void showUser(UserProfileItemBean user) {
        this.user = user;
        // Hides the icon that a like on the previous card may have shown.
        panelAnimationIcon.setVisibility(View.GONE);
        PhotoLoader.setUserAvatar(cardPhoto, user.getGender(), user.getPicture(), false);
        cardNameAge.setText(ViewUtils.getString(R.string.spark_card_name_age, user.getUsername(), user.getAge()));
    }

    @OnClickEvent(ids = {"cardLike", "cardDislike"})
    private void onClick(View view) {
        if (user == null || listener == null || ViewUtils.isFastClick()) {
            return;
        }
        // Any button other than cardLike counts as a dislike.
        boolean like = view.getId() == R.id.cardLike;
        if (like && animationIconVisible) {
            panelAnimationIcon.setVisibility(View.VISIBLE);
        }
        listener.onCardAction(user, like);
    }
}
