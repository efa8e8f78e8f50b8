/*
 * Holds notice counters: interested and viewed each wrap a new_count, while the meet counters are
 * plain ints.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.BaseBean;

/**
 * Notice counts (GET notice), cached in App.cache_noticeBean.
 */
public class NoticeBean extends BaseBean {
    public NoticeCountBean interested_count;
    public NoticeCountBean viewed_count;
    /**
     * Defaults to 0 when the answer does not set it.
     */
    public int new_meet_count;
    public int meet_like_me_count;

    public static class NoticeCountBean {
        private int new_count;

        public int getNew_count() {
            return new_count;
        }
    }
}
