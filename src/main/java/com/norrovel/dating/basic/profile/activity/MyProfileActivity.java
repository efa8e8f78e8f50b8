/*
 * Shows the signed-in account's pictures and lets the user add one. initUI registers with EventBus
 * and calls loadPictures, which fetches the profile of App's current user and rebuilds the album
 * inside my_album. A PhotoUploadSuccessEvent runs the same load again, so the list follows uploads
 * made through the dialog. onDestroy undoes the registration.
 */
package com.norrovel.dating.basic.profile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.profile.album.AllAlbum;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileBean;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.UploadPhotoUtil;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Page MyProfileActivity: the signed-in account's pictures, reloaded after an upload, and the
 * button that adds one.
 */
@BindLayoutById(layoutId = "activity_my_profile")
public class MyProfileActivity extends ToolbarActivity {
    @BindViewById
    private LinearLayout my_album;
    @BindViewById
    private View my_no_photos;

    @Override
    protected void initTopBar() {
        // Uses the user kept in App at sign-in.
        setCenterTitle(App.getCurrentUser().getUsername());
    }

    @Override
    protected void initUI() {
        EventUtils.registerEventBus(this);
        loadPictures();
    }

    private void loadPictures() {
        RestClient.getUserProfile(App.getCurrentUser().getUsr_id(), null, false, false).enqueue(new CustomCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(Call<UserProfileBean> call, UserProfileBean bean) {
                // A new AllAlbum is built on each load, and its createView empties my_album first,
                // so a reload replaces the album instead of adding a second one. Passing true
                // marks the pictures as the user's own, which removes the upgrade prompt.
                AllAlbum album = new AllAlbum(mActivity, true, new AllAlbum.AlbumListener() {
                    @Override
                    public void showOrHideSwitch(boolean show) {
                        // The no-photos view is shown only when the album reports no pictures.
                        my_no_photos.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });
                // createView reads this bean, so it must be set before that call.
                album.userProfileBean = bean;
                album.createView(my_album);
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(mContext, error.getErrmsg());
            }
        });
    }

    @OnClickEvent(ids = "my_upload")
    private void upload(View view) {
        Bundle bundle = new Bundle();
        // The upload dialog receives ImageSelectorCallFrom set to 2 in its bundle.
        bundle.putInt("ImageSelectorCallFrom", 2);
        UploadPhotoUtil.showUploadPhotoDialog(mContext, bundle);
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploaded(PhotoUploadSuccessEvent event) {
        loadPictures();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unregisterEventBus(this);
    }
}
