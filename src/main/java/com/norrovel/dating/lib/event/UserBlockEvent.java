/*
 * Holds a blockState string and the userId it applies to, set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class UserBlockEvent {
    public String blockState;
    public String userId;

    public UserBlockEvent(String blockState, String userId) {
        this.blockState = blockState;
        this.userId = userId;
    }
}
