/*
 * A feed filter holding only a gender string; it is Serializable, so it can be passed or stored
 * whole.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;

public class MomentsFilterBean implements Serializable {
    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
