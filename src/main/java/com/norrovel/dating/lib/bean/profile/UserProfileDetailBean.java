/*
 * The detail section of a profile, grouping the basics and personalinfo sub-sections, each a
 * separate read-only object.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

public class UserProfileDetailBean implements Serializable {
    private UserProfileBasicsBean basics;
    private UserProfilePersonalinfoBean personalinfo;

    public UserProfileBasicsBean getBasics() {
        return basics;
    }

    public UserProfilePersonalinfoBean getPersonalinfo() {
        return personalinfo;
    }
}
