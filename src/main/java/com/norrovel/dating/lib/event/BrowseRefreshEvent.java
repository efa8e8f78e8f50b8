/*
 * Has no fields, so its type alone is the whole message.
 */
package com.norrovel.dating.lib.event;

public class BrowseRefreshEvent {
}
