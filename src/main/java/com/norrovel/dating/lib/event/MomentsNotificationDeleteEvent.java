/*
 * Holds a notificationId and a count, both public strings set by the constructor. The count is
 * text, not a number.
 */
package com.norrovel.dating.lib.event;

public class MomentsNotificationDeleteEvent {
    public String notificationId;
    public String count;

    public MomentsNotificationDeleteEvent(String notificationId, String count) {
        this.notificationId = notificationId;
        this.count = count;
    }
}
