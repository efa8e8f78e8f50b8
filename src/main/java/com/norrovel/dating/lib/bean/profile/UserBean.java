/*
 * A read-only account record: id, name, gender, golden flag, location names and the full profile
 * in complete_profile_info. The nested UserProfileBean carries the account, status, about, detail
 * and pictures sections, so fuller details are read through it.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.BaseBean;

/**
 * The signed-in account (App.getCurrentUser()).
 */
public class UserBean extends BaseBean {
    private String usr_id;
    private String username;
    private String gender;
    private boolean golden;
    private String country_name;
    private String state_name;
    private String state_short_name;
    private UserProfileBean complete_profile_info;

    public String getUsr_id() {
        return usr_id;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public boolean isGolden() {
        return golden;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getState_short_name() {
        return state_short_name;
    }

    public UserProfileBean getComplete_profile_info() {
        return complete_profile_info;
    }
}
