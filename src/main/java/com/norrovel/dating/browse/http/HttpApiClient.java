/*
 * Declares the browse endpoints as a Retrofit interface and wraps each one in a static method that
 * returns an unexecuted Call, which the caller then enqueues. Every wrapper gets its proxy through
 * RestClient.create. getBrowseList also converts the boolean goldFirst into the string parameter
 * the endpoint takes.
 */
package com.norrovel.dating.browse.http;

import com.norrovel.dating.lib.bean.ChatFreeStatusBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.http.RestClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The browse calls: the profile list, the free-chat status and the accounts that liked me.
 */
public class HttpApiClient {
    interface BrowseApi {
        @GET("chat/free_status")
        Call<ChatFreeStatusBean> getFreeChatStatus();

        @GET("browse/list")
        Call<ListBean<UserProfileItemBean>> getBrowseList(@Query("lookingfor") String lookingfor,
                                                          @Query("age_min") Integer ageMin, @Query("age_max") Integer ageMax,
                                                          @Query("sort_by") int sortBy, @Query("gold_first") String goldFirst,
                                                          @Query("page") int page, @Query("page_size") int pageSize);

        @GET("meet/likes_me")
        Call<ListBean<UserProfileItemBean>> getLikesMe(@Query("page") int page, @Query("page_size") int pageSize);
    }

    private static BrowseApi api() {
        return RestClient.create(BrowseApi.class);
    }

    public static Call<ChatFreeStatusBean> getFreeChatStatus() {
        return api().getFreeChatStatus();
    }

    /**
     * One page of profiles passing the filter, in sortBy order (0 last login, 1 newest); with
     * goldFirst the golden accounts come first.
     */
    public static Call<ListBean<UserProfileItemBean>> getBrowseList(String lookingfor, Integer ageMin, Integer ageMax,
                                                                    int sortBy, boolean goldFirst, int page, int pageSize) {
        // Example: goldFirst true sends gold_first=1 and false sends gold_first=0.
        return api().getBrowseList(lookingfor, ageMin, ageMax, sortBy, goldFirst ? "1" : "0", page, pageSize);
    }

    public static Call<ListBean<UserProfileItemBean>> getLikesMe(int page, int pageSize) {
        return api().getLikesMe(page, pageSize);
    }
}
