/*
 * A full profile assembled from sections: account, status, about, detail, verify status and
 * pictures, plus the rate_style int. It extends BaseBean, so the same object also carries the
 * server's errcode and errmsg. pictures is a LinkedList, which allows cheap insertion and removal
 * at either end.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.PictureBean;

import java.util.LinkedList;

public class UserProfileBean extends BaseBean {
    private UserProfileAccountBean account;
    private UserProfileStatusBean status;
    private UserProfileAboutBean about;
    private UserProfileDetailBean detail;
    private UserProfileVerifyBean verify_status;
    private LinkedList<PictureBean> pictures;
    private int rate_style;

    public UserProfileAccountBean getAccount() {
        return account;
    }

    public UserProfileStatusBean getStatus() {
        return status;
    }

    public UserProfileAboutBean getAbout() {
        return about;
    }

    public UserProfileDetailBean getDetail() {
        return detail;
    }

    public UserProfileVerifyBean getVerify_status() {
        return verify_status;
    }

    public LinkedList<PictureBean> getPictures() {
        return pictures;
    }

    public int getRate_style() {
        return rate_style;
    }
}
