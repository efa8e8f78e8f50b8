/*
 * Holds one public userId string, set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class LetMeetRemoveEvent {
    public String userId;

    public LetMeetRemoveEvent(String userId) {
        this.userId = userId;
    }
}
