package com.norrovel.dating.lib.bean;

import java.io.Serializable;

/**
 * Browse and Spark filter, cached by CacheUtils. lookingfor: "" any, "1" men, "2" women; an age
 * bound of 0 is no bound; sort_by: 0 last login, 1 newest.
 */
public class FilterBean implements Serializable {
    private String lookingfor;
    private Integer age_min;
    private Integer age_max;
    private int sort_by;

    public String getLookingfor() {
        return lookingfor;
    }

    public void setLookingfor(String lookingfor) {
        this.lookingfor = lookingfor;
    }

    public Integer getAge_min() {
        return age_min;
    }

    public void setAge_min(Integer age_min) {
        this.age_min = age_min;
    }

    public Integer getAge_max() {
        return age_max;
    }

    public void setAge_max(Integer age_max) {
        this.age_max = age_max;
    }

    public int getSort_by() {
        return sort_by;
    }

    public void setSort_by(int sort_by) {
        this.sort_by = sort_by;
    }
}
