/*
 * Adds age, location, photo verification, golden, blocked and mutual-like data to the user
 * identity from UserItemBean. blocked, photo_verify and mutually_like can be changed locally;
 * mutually_like has a setter but no getter.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.UserItemBean;

/**
 * One profile in a list (browse, likes, spark cards): the user item with its details.
 */
public class UserProfileItemBean extends UserItemBean {
    private String age;
    private String country;
    private String state;
    private String city;
    /**
     * Defaults to "0", so a read before any value is set still gives a string rather than null.
     */
    private String photo_verify = "0";
    private boolean golden;
    private boolean blocked;
    private int mutually_like;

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
