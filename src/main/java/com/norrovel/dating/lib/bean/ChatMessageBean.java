package com.norrovel.dating.lib.bean;

import java.io.Serializable;

/**
 * One chat message between the signed-in account and another.
 */
public class ChatMessageBean implements Serializable {
    public String from_usr_id;
    public String to_usr_id;
    public String content;
    public long created;
}
