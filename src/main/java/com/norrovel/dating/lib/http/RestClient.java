/*
 * Builds one Retrofit instance lazily and caches one proxy per service interface, so every call
 * shares the converter and callback executor. The static wrappers forward to ApiService, and
 * filePart and text turn Files and Strings into multipart parts.
 */
package com.norrovel.dating.lib.http;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.FaveResultBean;
import com.norrovel.dating.lib.bean.profile.NoticeBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on the setting api_base_url; callbacks run on the main thread, as they do by
 * default on a device.
 */
public class RestClient {
    /**
     * Built once in getRetrofit, so the api_base_url resource is read only at that first build.
     */
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * synchronized so that two threads cannot both see null and build two instances.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Callbacks are posted through App.getHandler(), so they run on that handler's thread,
            // not on the network thread.
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> App.getHandler().post(command))
                    .build();
        }
        return retrofit;
    }

    /** One instance per service interface, made on first use. */
    public static <T> T create(Class<T> service) {
        // getRetrofit() is called on every create, before the map lookup. computeIfAbsent makes
        // the proxy at most once per class, and cast checks the stored object against the
        // requested type.
        return service.cast(services.computeIfAbsent(service, getRetrofit()::create));
    }

    private static ApiService api() {
        return create(ApiService.class);
    }

    public static Call<UserBean> getUserInfo() {
        return api().getUserInfo();
    }

    public static Call<NoticeBean> getNotice() {
        return api().getNotice();
    }

    /**
     * The two flags ask for no extra data from this backend.
     */
    public static Call<UserProfileBean> getUserProfile(String userId, String from, boolean preview, boolean fromChat) {
        return api().getUserProfile(userId);
    }

    public static Call<BaseBean> block(String action, String usrId) {
        return api().block(action, usrId);
    }

    public static Call<BaseBean> postActivityLike(String activityId) {
        return api().postActivityLike(activityId);
    }

    public static Call<FaveResultBean> addFavor(String usrId) {
        return api().addFavor(usrId);
    }

    public static Call<BaseBean> removeFavor(String usrId) {
        return api().removeFavor(usrId);
    }

    public static Call<BaseBean> report(String scope, String type, String usrId, String activityId) {
        return api().report(scope, type, usrId, activityId);
    }

    public static Call<BaseBean> uploadPicture(File picture) {
        // The file goes under the form name picture, with its own file name.
        return api().uploadPicture(filePart("picture", picture));
    }

    public static Call<BaseBean> feedbackSuggestion(String email, String type, String content, ArrayList<File> files, String extra) {
        // Each file becomes a part named files. A null list sends no file parts.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                parts.add(filePart("files", file));
            }
        }
        // text() turns null strings into empty bodies, so all four text fields are always sent.
        return api().feedbackSuggestion(text(email), text(type), text(content), text(extra), parts);
    }

    /**
     * A plain form field of a multipart body (no content type, as a browser sends it).
     */
    public static RequestBody text(String value) {
        // A null value becomes an empty string, so the field is still sent, empty.
        return RequestBody.create((MediaType) null, value == null ? "" : value);
    }

    public static MultipartBody.Part filePart(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }
}
