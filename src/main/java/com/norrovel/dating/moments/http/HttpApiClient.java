/*
 * Declares the Retrofit interface for the moments endpoints and obtains it from RestClient.create
 * on each api() call. publishMoment wraps its text, and its picture when there is one, into
 * multipart parts before calling the interface. deleteMoments forwards its id unchanged.
 */
package com.norrovel.dating.moments.http;

import com.norrovel.dating.lib.bean.ActivityItemBean;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ListBean;
import com.norrovel.dating.lib.bean.MomentCommentBean;
import com.norrovel.dating.lib.bean.MomentLikeBean;
import com.norrovel.dating.lib.http.RestClient;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The moments calls: api() for the plain ones, static helpers for the rest.
 */
public class HttpApiClient {
    public interface Api {
        @GET("moments/list")
        Call<ListBean<ActivityItemBean>> getMoments(@Query("gender") String gender, @Query("profile_id") String profileId,
                                                    @Query("page") int page, @Query("page_size") int pageSize);

        /**
         * Multipart form: desc as a text part, picture as a file part. Retrofit skips a null part,
         * so a text-only moment sends desc alone.
         */
        @Multipart
        @POST("moments/publish")
        Call<BaseBean> publishMoment(@Part("desc") RequestBody desc, @Part MultipartBody.Part picture);

        /**
         * Sent as a url-encoded form, like postComment, with the id as a form field rather than a
         * query.
         */
        @FormUrlEncoded
        @POST("moments/delete")
        Call<BaseBean> deleteMoments(@Field("activity_id") String activityId);

        @GET("moments/comments")
        Call<ListBean<MomentCommentBean>> getComments(@Query("activity_id") String activityId);

        @FormUrlEncoded
        @POST("moments/comment")
        Call<BaseBean> postComment(@Field("activity_id") String activityId, @Field("content") String content);

        @GET("moments/likers")
        Call<ListBean<MomentLikeBean>> getLikers(@Query("activity_id") String activityId);
    }

    /**
     * Every call goes through RestClient.create; nothing is held here.
     */
    public static Api api() {
        return RestClient.create(Api.class);
    }

    /**
     * picture may be null: a moment of text alone.
     */
    public static Call<BaseBean> publishMoment(String desc, File picture) {
        // The file goes in a part named picture; with no file, null is passed straight to the
        // interface.
        return api().publishMoment(RestClient.text(desc), picture == null ? null : RestClient.filePart("picture", picture));
    }

    public static Call<BaseBean> deleteMoments(String activityId) {
        return api().deleteMoments(activityId);
    }
}
