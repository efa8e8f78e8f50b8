/*
 * A server answer carrying one string field, res, next to errcode and errmsg.
 */
package com.norrovel.dating.lib.bean;

public class ChatFreeStatusBean extends BaseBean {
    private String res;

    public String getRes() {
        return res;
    }
}
