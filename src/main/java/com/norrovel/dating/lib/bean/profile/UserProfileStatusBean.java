/*
 * Holds the relation flags as strings, plus two numbers, can_discount and discount_countdown,
 * which are read-only. like, mutually_like and isBlocked can be set locally after an action;
 * mutually_like is write-only, while like_me and isFavorite are read-only.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

/**
 * How the signed-in account stands with a profile; flags are "0" or "1".
 */
public class UserProfileStatusBean implements Serializable {
    private String like;
    private String like_me;
    private String mutually_like;
    private String isBlocked;
    private String isFavorite;
    /**
     * An int rather than a "0" or "1" string, unlike the flags above.
     */
    private int can_discount;
    private long discount_countdown;

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getLike_me() {
        return like_me;
    }

    public void setMutually_like(String mutually_like) {
        this.mutually_like = mutually_like;
    }

    public String getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(String isBlocked) {
        this.isBlocked = isBlocked;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public int getCan_discount() {
        return can_discount;
    }

    public long getDiscount_countdown() {
        return discount_countdown;
    }
}
