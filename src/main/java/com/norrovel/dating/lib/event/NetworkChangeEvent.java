/*
 * Holds one public boolean, connected, set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class NetworkChangeEvent {
    public boolean connected;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }
}
