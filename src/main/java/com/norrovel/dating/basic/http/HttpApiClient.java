/*
 * Wraps four backend calls as static methods. Each method gets a Retrofit implementation of Api
 * from RestClient and returns the unsent Call, so the caller chooses enqueue or execute. The POST
 * calls send their parameters as a form-encoded body; getMessages sends usr_id in the query
 * string.
 */
package com.norrovel.dating.basic.http;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ChatMessageBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.spark.MatchBean;
import com.norrovel.dating.lib.http.RestClient;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The profile and chat calls.
 */
public class HttpApiClient {
    /**
     * Retrofit turns each annotated method into a request, and the relative paths resolve against
     * the base URL of the Retrofit instance that RestClient uses.
     */
    interface Api {
        @FormUrlEncoded
        @POST("meet/action")
        Call<MatchBean> meetAction(@Field("usr_id") String usrId, @Field("action") String action);

        @FormUrlEncoded
        @POST("meet/unlike")
        Call<BaseBean> unLike(@Field("usr_id") String usrId);

        @GET("chat/messages")
        Call<ListBean<ChatMessageBean>> getMessages(@Query("usr_id") String usrId);

        @FormUrlEncoded
        @POST("chat/send")
        Call<BaseBean> sendMessage(@Field("usr_id") String usrId, @Field("content") String content);
    }

    /**
     * Asks RestClient for an implementation on every call instead of keeping one in a field.
     */
    private static Api api() {
        return RestClient.create(Api.class);
    }

    /**
     * Likes the user; action "dislike" passes instead.
     */
    public static Call<MatchBean> meetAction(String usrId, String action) {
        return api().meetAction(usrId, action);
    }

    public static Call<BaseBean> unLike(String usrId) {
        return api().unLike(usrId);
    }

    public static Call<ListBean<ChatMessageBean>> getMessages(String usrId) {
        return api().getMessages(usrId);
    }

    public static Call<BaseBean> sendMessage(String usrId, String content) {
        return api().sendMessage(usrId, content);
    }
}
