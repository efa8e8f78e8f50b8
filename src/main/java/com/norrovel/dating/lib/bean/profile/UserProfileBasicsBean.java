/*
 * The basics part of a profile detail, holding only ethnicity.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

public class UserProfileBasicsBean implements Serializable {
    private String ethnicity;

    public String getEthnicity() {
        return ethnicity;
    }
}
