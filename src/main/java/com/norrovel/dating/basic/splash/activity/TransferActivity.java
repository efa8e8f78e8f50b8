/*
 * Signs the user in before the app opens. signIn shows the content state and requests the user
 * info. Success stores the user in App, where later pages read it through App.getCurrentUser, then
 * opens "Main" and finishes this page so Back does not return to it. A server error shows a toast
 * and the retry view, a network failure shows only the retry view, and the retry button calls
 * signIn again.
 */
package com.norrovel.dating.basic.splash.activity;

import android.view.View;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.widget.ProgressCombineView;

import retrofit2.Call;

/**
 * Start page: signs in (the backend's user/info stands in for the sign-in service), keeps the user
 * in App and opens Main; an error or a network failure shows the error with a retry.
 */
@BindLayoutById(layoutId = "activity_transfer")
public class TransferActivity extends BaseActivity {
    @BindViewById
    private ProgressCombineView mProgressCombineView;

    @Override
    protected void initUI() {
        signIn();
    }

    private void signIn() {
        // Switching back to content on each attempt clears the error view left by a failed try.
        mProgressCombineView.showContent();
        RestClient.getUserInfo().enqueue(new CustomCallBack<UserBean>() {
            @Override
            public void onSuccess(Call<UserBean> call, UserBean user) {
                App.setCurrentUser(user);
                ActivityUtils.getInstance().openPage(mContext, "Main");
                finish();
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(mContext, error.getErrmsg());
                showRetry();
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                // The base failure handling runs before the retry view is shown.
                super.onFailure(call, t);
                showRetry();
            }
        });
    }

    private void showRetry() {
        mProgressCombineView.showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }
}
