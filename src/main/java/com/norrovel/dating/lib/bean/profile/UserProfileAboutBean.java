/*
 * The about section of a profile, holding only the about_me text.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

public class UserProfileAboutBean implements Serializable {
    private String about_me;

    public String getAbout_me() {
        return about_me;
    }
}
