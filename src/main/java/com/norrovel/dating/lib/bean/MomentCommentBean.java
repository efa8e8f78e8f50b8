/*
 * One comment on a feed moment: its text, creation time and commenting user; only content and
 * user_item have getters.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class MomentCommentBean implements Serializable {
    private String comment_id;
    private String activity_id;
    private String content;
    private long created;
    private UserItemBean user_item;

    public String getContent() {
        return content;
    }

    public UserItemBean getUser_item() {
        return user_item;
    }
}
