package com.norrovel.dating.lib.bean.spark;

/**
 * Answer of a like or dislike: match is "1" when the other account had already liked.
 */
public class MatchBean extends LetsMeetMatchBean {
    private String match;

    public String getMatch() {
        return match;
    }
}
