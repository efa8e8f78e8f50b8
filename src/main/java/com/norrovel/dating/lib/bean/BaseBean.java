package com.norrovel.dating.lib.bean;

import java.io.Serializable;

/**
 * Envelope of every server answer: errcode "0" is success.
 */
public class BaseBean implements Serializable {
    public String errcode;
    public String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
