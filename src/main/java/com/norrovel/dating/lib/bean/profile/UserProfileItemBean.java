package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.PictureBean;

import java.io.Serializable;

/**
 * One profile in a list (browse, likes, spark cards).
 */
public class UserProfileItemBean implements Serializable {
    private String usr_id;
    private String username;
    private String gender;
    private String age;
    private String country;
    private String state;
    private String city;
    private PictureBean picture;
    private String photo_verify = "0";
    private boolean golden;
    private boolean blocked;
    private int mutually_like;

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public PictureBean getPicture() {
        return picture;
    }

    public void setPicture(PictureBean picture) {
        this.picture = picture;
    }

    public String getPhoto_verify() {
        return photo_verify;
    }

    public void setPhoto_verify(String photo_verify) {
        this.photo_verify = photo_verify;
    }

    public boolean isGolden() {
        return golden;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setMutually_like(int mutually_like) {
        this.mutually_like = mutually_like;
    }
}
