/*
 * The account section of a full profile: id, name, gender, age and location names, all read-only
 * strings. Age is a string, so callers must parse it before comparing numbers.
 */
package com.norrovel.dating.lib.bean.profile;

import java.io.Serializable;

public class UserProfileAccountBean implements Serializable {
    private String usr_id;
    private String username;
    private String gender;
    private String age;
    private String country_name;
    private String state_name;
    private String city;

    public String getUsr_id() {
        return usr_id;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCity() {
        return city;
    }
}
