/*
 * Holds three counts as strings, each with a getter and a setter, so they can be updated locally.
 * MatchBean extends this class, so one like or dislike answer carries the match flag together with
 * these counts.
 */
package com.norrovel.dating.lib.bean.spark;

import com.norrovel.dating.lib.bean.BaseBean;

/**
 * Today's Spark counts: matches, likes and dislikes.
 */
public class LetsMeetMatchBean extends BaseBean {
    private String matched_cnt;
    private String liked_cnt;
    private String disliked_cnt;

    public String getMatched_cnt() {
        return matched_cnt;
    }

    public void setMatched_cnt(String matched_cnt) {
        this.matched_cnt = matched_cnt;
    }

    public String getLiked_cnt() {
        return liked_cnt;
    }

    public void setLiked_cnt(String liked_cnt) {
        this.liked_cnt = liked_cnt;
    }

    public String getDisliked_cnt() {
        return disliked_cnt;
    }

    public void setDisliked_cnt(String disliked_cnt) {
        this.disliked_cnt = disliked_cnt;
    }
}
