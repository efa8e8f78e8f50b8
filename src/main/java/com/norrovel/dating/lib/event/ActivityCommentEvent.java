/*
 * Holds one public activityId string, set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class ActivityCommentEvent {
    public String activityId;

    public ActivityCommentEvent(String activityId) {
        this.activityId = activityId;
    }
}
