/*
 * Lets the user pick or shoot one picture in EditPhotoDialog. Depending on the caller, the
 * activity then publishes it as a moment or uploads it. initUI reads the options from the intent,
 * sets up the dialog and shows it. The dialog calls back onEditPhoto to launch the library or the
 * camera, and onEditCompleted when the user taps Done. onActivityResult compresses the returned
 * picture through LubanUtils, decodes it to check that it is readable, and only then stores it in
 * photo and shows it. cameraFile and photo carry state between launching an activity, receiving
 * its result and uploading.
 */
package com.norrovel.dating.lib.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.dialog.CustomProgressDialog;
import com.norrovel.dating.lib.dialog.EditPhotoDialog;
import com.norrovel.dating.lib.event.MomentsPublishEvent;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.LubanUtils;
import com.norrovel.dating.lib.utils.ProgressDialogUtil;
import com.norrovel.dating.lib.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import retrofit2.Call;

/**
 * Shows EditPhotoDialog; its photo menu opens the library or the camera, and the picture is
 * compressed and shown there. Done posts a moment (ImageSelectorCallFrom 25) or, for any other
 * caller, uploads the photo and hands it back (result "photo_path", PhotoUploadSuccessEvent).
 */
public class ImageSelectorActivity extends BaseActivity implements EditPhotoDialog.EditPhotoDialogCallBack {
    /**
     * The two request codes tell onActivityResult whether to read the picture from cameraFile or
     * from the returned intent.
     */
    private static final int REQUEST_LIBRARY = 1;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Passed to the dialog as the description's letter limit; the counter override reports the
     * current length against it.
     */
    private static final int MAX_LETTERS = 500;
    private EditPhotoDialog editPhotoDialog;
    private Bundle bundle;
    /**
     * Defaults to 100 when the extra is missing. The value 25 selects moment publishing; every
     * other value selects uploading.
     */
    private int callFrom;
    /**
     * Defaults to 0, and setMomentsOutTag can replace it before Done is tapped.
     */
    private int momentsOutTag;
    /**
     * Created when the camera is launched and read again in onActivityResult, where it becomes the
     * Uri of the picture.
     */
    private File cameraFile;
    /**
     * Set only after the compressed file decodes, so a non-null value is always a readable
     * picture. Null means nothing is picked, either never or after ClearPath.
     */
    private File photo;

    @Override
    protected void initUI() {
        // Missing extras become an empty Bundle, so every read below falls back to its default.
        // The bundle is kept because upload later reads "UploadPhotoFrom" from it.
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        callFrom = bundle.getInt("ImageSelectorCallFrom", 100);
        momentsOutTag = bundle.getInt("EXTRA_FROM_ME", 0);
        editPhotoDialog = new EditPhotoDialog(this, this, bundle) {
            @Override
            protected void handleAfterTextChanged(String value) {
                // The counter shows the letters left.
                showLastLetters(value.length());
            }
        };
        editPhotoDialog.setUploadPhotoType(callFrom);
        editPhotoDialog.setCanEditPhoto(bundle.getBoolean("extra_can_edit_photo", true));
        editPhotoDialog.isPublishMomentsStatus(bundle.getBoolean("is_publish_moments_status", false));
        editPhotoDialog.setLetterMaxCount(MAX_LETTERS);
        // Moment publishing keeps the dialog's own title; every other caller gets the upload
        // title.
        if (callFrom != 25) {
            editPhotoDialog.setTitle(R.string.upload_a_photo);
        }
        if (bundle.getBoolean("UploadPhotoWithoutDesc", false)) {
            editPhotoDialog.findViewById(R.id.ll_text).setVisibility(View.GONE);
        }
        // Cancelling the dialog closes the activity, so the activity never stays open without its
        // dialog.
        editPhotoDialog.setOnCancelListener(dialog -> finish());
        editPhotoDialog.show();
    }

    /** Drops the selected picture (the dialog's remove button). */
    public void ClearPath() {
        photo = null;
    }

    /** The tab tag a published moment is sent out to (MomentsPublishEvent.momentTag). */
    public void setMomentsOutTag(int tag) {
        momentsOutTag = tag;
    }

    /**
     * 2 opens the library, 3 the camera (into a cache file). Facebook (0) and Instagram (1) are
     * sign-in services this app does not have; their menu items stay off.
     */
    @Override
    public void onEditPhoto(int type) {
        if (type == 2) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_LIBRARY);
        } else if (type == 3) {
            try {
                // The file is created in the app's cache directory. If that fails, the user sees
                // the same toast as for an unreadable picture and the camera is not started.
                cameraFile = File.createTempFile("camera", ".jpg", getCacheDir());
            } catch (IOException e) {
                ToastUtils.textToast(this, R.string.image_selector_not_exist);
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes straight into cameraFile through a FileProvider content Uri.
            // Its authority, the package name plus ".fileprovider", must match the provider
            // declared for the app. The write grant on the next line lets the camera app use that
            // Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot returns here, leaving any earlier photo in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For the camera, the picture is in cameraFile rather than in data. For the library, the
        // picked Uri comes from data, and a missing one ends handling here.
        Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile) : data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        LubanUtils.compress(uri, this, new LubanUtils.LubanInter() {
            @Override
            public void getlubanFile(File file) {
                Bitmap bitmap = null;
                if (file != null) {
                    // Decoding the compressed file checks that it is a picture, and the resulting
                    // bitmap becomes the dialog's preview.
                    try (FileInputStream in = new FileInputStream(file)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A null file, a read error or an undecodable file all end here with a toast, and
                // photo keeps its earlier value.
                if (bitmap == null) {
                    ToastUtils.textToast(ImageSelectorActivity.this, R.string.image_selector_not_exist);
                    return;
                }
                photo = file;
                editPhotoDialog.setBitmap(bitmap);
            }
        });
    }

    @Override
    public void onEditCompleted(Dialog dialog, String description) {
        // Moment publishing needs no photo: photo may be null, and the description is passed as
        // typed.
        if (callFrom == 25) {
            EventUtils.post(new MomentsPublishEvent(callFrom, momentsOutTag, description, photo));
            dialog.dismiss();
            finish();
        } else if (photo == null) {
            ToastUtils.textToast(this, R.string.upload_photo_requested);
        } else {
            upload(dialog);
        }
    }

    private void upload(final Dialog dialog) {
        final CustomProgressDialog loadingDialog = ProgressDialogUtil.getCustomProgressDialog(this);
        loadingDialog.show();
        RestClient.uploadPicture(photo).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                // The event carries callFrom and the "UploadPhotoFrom" extra. Bundle.getString
                // gives null when that extra is absent.
                EventUtils.post(new PhotoUploadSuccessEvent(callFrom, bundle.getString("UploadPhotoFrom")));
                // The caller receives the local path of the compressed file that was uploaded.
                setResult(RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));
                dialog.dismiss();
                finish();
            }

            // After a server error or a network failure, the dialog stays open and photo is kept,
            // so tapping Done again retries the upload.
            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(ImageSelectorActivity.this, error.getErrmsg());
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtils.textToast(ImageSelectorActivity.this, R.string.network_unavailable);
            }

            @Override
            public void onFinish(Call<BaseBean> call) {
                super.onFinish(call);
                // The progress dialog is closed in onFinish rather than separately in each outcome
                // handler above.
                loadingDialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity's window goes away stops Android from
        // reporting a leaked window.
        if (editPhotoDialog != null && editPhotoDialog.isShowing()) {
            editPhotoDialog.dismiss();
        }
        super.onDestroy();
    }
}
