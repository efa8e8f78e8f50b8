/*
 * Retrofit interface. Paths are relative to the base URL that RestClient sets, and each method
 * returns a Call that the caller enqueues or executes. The GET methods send query parameters, the
 * FormUrlEncoded POSTs send form fields and the Multipart POSTs send parts. The Gson converter
 * parses each response into its bean type.
 */
package com.norrovel.dating.lib.http;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.FaveResultBean;
import com.norrovel.dating.lib.bean.profile.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;

import java.util.List;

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
 * The server calls shared by the features.
 */
public interface ApiService {
    @GET("user/info")
    Call<UserBean> getUserInfo();

    @GET("notice")
    Call<NoticeBean> getNotice();

    /**
     * usr_id goes in the query string. A null usrId leaves it out.
     */
    @GET("profile")
    Call<UserProfileBean> getUserProfile(@Query("usr_id") String usrId);

    @FormUrlEncoded
    @POST("user/block")
    Call<BaseBean> block(@Field("action") String action, @Field("usr_id") String usrId);

    @FormUrlEncoded
    @POST("moments/like")
    Call<BaseBean> postActivityLike(@Field("activity_id") String activityId);

    @FormUrlEncoded
    @POST("favor/add")
    Call<FaveResultBean> addFavor(@Field("usr_id") String usrId);

    @FormUrlEncoded
    @POST("favor/remove")
    Call<BaseBean> removeFavor(@Field("usr_id") String usrId);

    /**
     * All four values are form fields. A null usrId or activityId is left out of the form.
     */
    @FormUrlEncoded
    @POST("report")
    Call<BaseBean> report(@Field("scope") String scope, @Field("type") String type,
                          @Field("usr_id") String usrId, @Field("activity_id") String activityId);

    /**
     * The part must carry its own name and filename, as RestClient.filePart builds it.
     */
    @Multipart
    @POST("user/picture")
    Call<BaseBean> uploadPicture(@Part MultipartBody.Part picture);

    /**
     * The four text fields are named parts. files is a list of parts that carry their own names,
     * and an empty list adds no file parts.
     */
    @Multipart
    @POST("feedback")
    Call<BaseBean> feedbackSuggestion(@Part("email") RequestBody email, @Part("type") RequestBody type,
                                      @Part("content") RequestBody content, @Part("extra") RequestBody extra,
                                      @Part List<MultipartBody.Part> files);
}
