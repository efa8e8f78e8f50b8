/*
 * Builds a UserItemBean for the signed-in user from App.getCurrentUser, copying the id, name and
 * gender.
 */
package com.norrovel.dating.moments.utils;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.bean.UserItemBean;
import com.norrovel.dating.lib.bean.profile.UserBean;

import java.util.List;

public class OwnUserUtils {

    /**
     * The signed-in user as a list item, with the first profile picture.
     */
    public static UserItemBean getOwnUserItem() {
        UserBean user = App.getCurrentUser();
        UserItemBean item = new UserItemBean();
        item.setUsr_id(user.getUsr_id());
        item.setUsername(user.getUsername());
        item.setGender(user.getGender());
        // Missing profile info or an empty picture list leaves the item's picture null instead of
        // throwing.
        List<PictureBean> pictures = user.getComplete_profile_info() == null ? null : user.getComplete_profile_info().getPictures();
        item.setPicture(pictures == null || pictures.isEmpty() ? null : pictures.get(0));
        return item;
    }
}
