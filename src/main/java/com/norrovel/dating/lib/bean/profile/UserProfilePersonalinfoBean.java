/*
 * The personal info part of a profile detail, holding only religion.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

public class UserProfilePersonalinfoBean implements Serializable {
    private String religion;

    public String getReligion() {
        return religion;
    }
}
