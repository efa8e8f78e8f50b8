package com.norrovel.dating.lib.http;

import com.norrovel.dating.lib.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A body with errcode "0" goes to onSuccess; any other errcode, or an HTTP error, to onError;
 * a failed call to onFailure. onFinish follows each outcome.
 */
public abstract class CustomCallBack<T extends BaseBean> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(BaseBean error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null && "0".equals(body.getErrcode())) {
            onSuccess(call, body);
        } else if (body != null) {
            onError(body);
        } else {
            BaseBean error = new BaseBean();
            error.errcode = String.valueOf(response.code());
            error.errmsg = response.message();
            onError(error);
        }
        onFinish(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFinish(call);
    }

    public void onFinish(Call<T> call) {
    }
}
