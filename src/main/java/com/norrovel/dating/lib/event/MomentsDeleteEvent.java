/*
 * Holds one public activityId string, set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class MomentsDeleteEvent {
    public String activityId;

    public MomentsDeleteEvent(String activityId) {
        this.activityId = activityId;
    }
}
