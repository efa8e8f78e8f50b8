/*
 * Holds a user id, usrId, and a like flag, set together.
 */
package com.norrovel.dating.lib.event;

public class UserLikeEvent {
    public String usrId;
    public boolean like;

    public UserLikeEvent(String usrId, boolean like) {
        this.usrId = usrId;
        this.like = like;
    }
}
