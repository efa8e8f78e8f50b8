/*
 * Holds one feed moment as the server sends it: author details, texts, pictures, like and
 * favourite state, and comments, under the server's field names. Because it extends BaseBean, an
 * item also carries errcode and errmsg. Only like_cnt, liked, isFavorited and pictureIndex have
 * setters; every other field is only read.
 */
package com.norrovel.dating.lib.bean;

import java.util.List;

/**
 * One moment of the feed.
 */
public class ActivityItemBean extends BaseBean {
    private String activity_id;
    private String usr_id;
    private String username;
    private String gender;
    private String age;
    private String country;
    private String state;
    private String city;
    private int hide_profile;
    /**
     * A single picture, kept apart from the new_images list.
     */
    private PictureBean picture;
    private String activity_title;
    private String activity_type;
    private String activity_desc;
    private List<PictureBean> new_images;
    /**
     * Counts and flags are kept as strings, as the server sends them, so callers parse them before
     * doing arithmetic.
     */
    private String like_cnt;
    private String liked;
    private String isFavorited;
    private List<MomentCommentBean> comment_list;
    /**
     * Defaults to 0, the first picture, until it is set.
     */
    private int pictureIndex;

    public String getActivity_id() {
        return activity_id;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public int getHide_profile() {
        return hide_profile;
    }

    public PictureBean getPicture() {
        return picture;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getActivity_desc() {
        return activity_desc;
    }

    public List<PictureBean> getNew_images() {
        return new_images;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(String isFavorited) {
        this.isFavorited = isFavorited;
    }

    public List<MomentCommentBean> getComment_list() {
        return comment_list;
    }

    public int getPictureIndex() {
        return pictureIndex;
    }

    public void setPictureIndex(int pictureIndex) {
        this.pictureIndex = pictureIndex;
    }
}
