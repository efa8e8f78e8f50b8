/*
 * Static helpers for SimpleDraweeView. Each one sets a placeholder first and then, when the
 * picture has a non-empty URL, sets that URL as the image URI for Fresco to fetch. Avatars choose
 * the placeholder by gender, and setMyAvatar reads the current user's first profile picture.
 */
package com.norrovel.dating.lib.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;

import java.util.List;

/**
 * Loads pictures with Fresco; a plain placeholder avatar per gender shows until (or instead of)
 * the picture.
 */
public class PhotoLoader {

    public static void setUserAvatar(SimpleDraweeView view, String gender, PictureBean picture, boolean circle) {
        // Forwards with hidden set to false, so the picture loads whenever it has a URL.
        setUserAvatar(view, gender, false, picture);
    }

    public static void setUserAvatar(SimpleDraweeView view, String gender, boolean hidden, PictureBean picture) {
        // The placeholder and the cleared URI come first, so a reused view shows no older picture
        // when the new one has no URL.
        setDefaultAvatar(view, gender, hidden);
        // Hidden, a null picture or an empty URL each leave only the placeholder.
        if (!hidden && picture != null && !TextUtils.isEmpty(picture.getPicture())) {
            view.setImageURI(Uri.parse(picture.getPicture()));
        }
    }

    public static void setMyAvatar(SimpleDraweeView view) {
        UserProfileBean profile = App.getCurrentUser().getComplete_profile_info();
        List<PictureBean> pictures = profile == null ? null : profile.getPictures();
        // A null profile or an empty picture list passes null, which shows the gender placeholder
        // alone.
        setUserAvatar(view, App.getCurrentUser().getGender(), false, pictures == null || pictures.isEmpty() ? null : pictures.get(0));
    }

    public static void setDefaultAvatar(SimpleDraweeView view, String gender, boolean hidden) {
        // Gender "2" picks the female placeholder. Any other value, null included, picks the male
        // one.
        view.getHierarchy().setPlaceholderImage("2".equals(gender) ? R.drawable.avatar_female : R.drawable.avatar_male);
        // Clearing the URI drops any image from an earlier bind, so the placeholder shows.
        view.setImageURI((Uri) null);
    }

    public static void setCropPictureMedium(SimpleDraweeView view, PictureBean picture, String size) {
        // A generic placeholder. The picture loads only when it has a non-empty URL.
        view.getHierarchy().setPlaceholderImage(R.drawable.picture_placeholder);
        if (picture != null && !TextUtils.isEmpty(picture.getPicture())) {
            view.setImageURI(Uri.parse(picture.getPicture()));
        }
    }
}
