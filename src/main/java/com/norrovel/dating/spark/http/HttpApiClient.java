/*
 * Builds the Spark API through RestClient on every call and hands back an unsent Retrofit Call;
 * callers enqueue it and handle the answer, as SparkFragment does.
 */
package com.norrovel.dating.spark.http;

import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.bean.spark.MatchBean;
import com.norrovel.dating.lib.http.RestClient;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Spark's server calls: the cards of a round and the like or dislike of one.
 */
public class HttpApiClient {
    interface Api {
        /**
         * Retrofit leaves out a query parameter whose value is null, so a missing age bound is not
         * sent.
         */
        @GET("spark/cards")
        Call<ListBean<UserProfileItemBean>> getCards(@Query("lookingfor") String lookingfor,
                                                     @Query("age_min") Integer ageMin, @Query("age_max") Integer ageMax);

        /**
         * The MatchBean answer carries the match flag that SparkFragment checks.
         */
        @FormUrlEncoded
        @POST("meet/action")
        Call<MatchBean> meetAction(@Field("usr_id") String usrId, @Field("action") String action);
    }

    private static Api api() {
        return RestClient.create(Api.class);
    }

    public static Call<ListBean<UserProfileItemBean>> getCards(String lookingfor, Integer ageMin, Integer ageMax) {
        return api().getCards(lookingfor, ageMin, ageMax);
    }

    /**
     * action: "like" or "dislike".
     */
    public static Call<MatchBean> meetAction(String usrId, String action) {
        return api().meetAction(usrId, action);
    }
}
