/*
 * Holds one public userId string, set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class LetsMeetMatchEvent {
    public String userId;

    public LetsMeetMatchEvent(String userId) {
        this.userId = userId;
    }
}
