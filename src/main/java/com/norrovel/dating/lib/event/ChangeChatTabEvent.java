/*
 * Holds one public int, tab, set by the constructor.
 */
package com.norrovel.dating.lib.event;

public class ChangeChatTabEvent {
    public int tab;

    public ChangeChatTabEvent(int tab) {
        this.tab = tab;
    }
}
