/*
 * The verify status section of a profile, holding only the photo_verify string.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

public class UserProfileVerifyBean implements Serializable {
    private String photo_verify;

    public String getPhoto_verify() {
        return photo_verify;
    }
}
