/*
 * Collects a written suggestion, an email address when the launching intent asks for one, and
 * screenshots picked from the gallery, then posts them in one REST call when the toolbar's send
 * item is tapped. getExtraData reads the intent flags that initUI uses to show or hide the email
 * field. Text watchers on both fields keep the validity flags current, and checkRequestField reads
 * those flags before sending. Picked images are compressed and appended to two parallel lists
 * shared with the grid adapter, and the file list is the one sent with the request.
 */
package com.norrovel.dating.basic.user.activity.virgo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.adapter.ScreenshotAdapter;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BasePermissionListener;
import com.norrovel.dating.lib.app.LifeCycleHandler;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.baseenum.PermissionEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.dialog.CustomAlertDialog;
import com.norrovel.dating.lib.dialog.CustomProgressDialog;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.FileUtil;
import com.norrovel.dating.lib.utils.LubanUtils;
import com.norrovel.dating.lib.utils.ProgressDialogUtil;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.widget.EmailAutoCompleteTextView;
import com.norrovel.dating.lib.widget.SnackTopPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The layout is bound by name through the annotation, and fields marked with BindViewById are
 * filled from it.
 */
@BindLayoutById(layoutId = "activity_feedback_virgo")
public class FeedbackActivityVirgo extends ToolbarActivity implements ActivityIntentConfig{
    @BindViewById
    private EditText etSuggestion;
    @BindViewById
    private EmailAutoCompleteTextView etEmail;
    @BindViewById
    private GridView gvScreenshot;

    /**
     * Compressed screenshot files, kept in the same order as pictures; this list goes into the
     * feedback request.
     */
    private ArrayList<File> files;
    /**
     * Decoded bitmaps shown by the grid adapter, with one entry added alongside each entry in
     * files.
     */
    private ArrayList<Bitmap> pictures;

    /**
     * Set only from the launching intent; when false, the email field is hidden and email checks
     * are skipped.
     */
    private boolean isEmailRequested = false;
    /**
     * Recomputed together by updateSendMenu on every text change in either field, and false until
     * the first change.
     */
    private boolean isContentRight, isEmailRight, isEmailInvalid;
    private String intentUsername;
    private ScreenshotAdapter mFeedbackPhotoAdapter;
    private CustomProgressDialog loadingDialog = null;

    /**
     * Held so onDestroy can cancel a request that is still in flight.
     */
    private Call<BaseBean> call;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback_virgo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the send item is handled here; any other item goes to the base class.
        if (id == R.id.action_send) {
            httpSendFeedback();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void httpSendFeedback() {
        //判断是否填写邮箱地址
        if (!checkRequestField()) {
            return;
        }

        ScreenUtils.hideSoftKeyboardIfShow(this);

        //判断是否有填写反馈
        CharSequence suggestion = etSuggestion.getText();
        // This trimmed check catches input that checkRequestField lets through. For example, "   "
        // is non-empty, so isContentRight is true, but it trims to length 0 and shows the
        // content-required toast.
        if(suggestion==null || suggestion.toString().trim().length() ==0){
            ToastUtils.textToast(R.string.tips_feedback_content_request);
            return;
        }
        loadingDialog = ProgressDialogUtil.getCustomProgressDialog(mContext);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        // The email text is read even when the field is hidden, and the current files list is sent
        // as the attachments.
        call = RestClient.feedbackSuggestion(etEmail.getText().toString(), "Feedback",suggestion.toString(), files, "");
        call.enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call call, BaseBean data) {
                closeKeyBoard();
                final CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
                dialog.builder().setTitle(R.string.feedback_success_title)
                        .setMsg(R.string.feedback_success_content)
                        .setPositiveButton(R.string.OK, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Guarded so a dialog that is already closed is not dismissed
                                // twice; the activity finishes either way once OK is tapped.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        });
                dialog.show();
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtils.textToast(R.string.network_unavailable);
            }

            @Override
            public void onFinish(Call<BaseBean> call) {
                super.onFinish(call);
                // The loading dialog is closed here, not in onSuccess or onFailure, so it is
                // dismissed in one place for those callbacks.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(BaseBean errorBean) {
                // The server's error message is shown directly as the toast text.
                String message = errorBean.getErrmsg();
                ToastUtils.textToast(message);
            }
        });
    }

    private boolean checkRequestField() {
        // Email checks run only when email was requested. An empty address reports "requested"
        // before format is checked, so "" shows the requested tip even though isEmailInvalid is
        // also true for it.
        if (isEmailRequested) {
            if (!isEmailRight || isEmailInvalid) {
                String emailTip = "";
                if (!isEmailRight) {
                    emailTip = ViewUtils.getString(R.string.tips_item_is_requested, ViewUtils.getString(R.string.label_email));
                } else if (isEmailInvalid) {
                    emailTip = ViewUtils.getString(R.string.tips_item_is_invalid, ViewUtils.getString(R.string.label_email));
                }
                ToastUtils.textToast(emailTip, ToastUtils.TOAST_LEVEL_FAIL);
                etEmail.requestFocus();
                ScreenUtils.showSoftKeyboard(this);
                return false;
            }
        }
        // isContentRight is false until the suggestion text first changes, so sending with an
        // untouched box always fails here.
        if (!isContentRight) {
            ToastUtils.textToast(ViewUtils.getString(R.string.tips_describe_requested), ToastUtils.TOAST_LEVEL_FAIL);
            etSuggestion.requestFocus();
            ScreenUtils.showSoftKeyboard(this);
            return false;
        }
        return true;
    }

    @Override
    protected void getExtraData() {
        Intent intent = getIntent();
        if (intent != null) {
            // initUI reads both values set here, so this must run before it.
            isEmailRequested = intent.getBooleanExtra("is_email_requested", false);
            intentUsername = intent.getStringExtra("intent_username");
        }
    }

    @Override
    protected void initTopBar() {
        setCenterTitle(R.string.label_contact_support);
    }


    @Override
    protected void initUI() {
        if (!isEmailRequested) {
            etEmail.setVisibility(View.GONE);
        } else {
            etEmail.setVisibility(View.VISIBLE);
            // A username that is blank after trimming is ignored, leaving the field empty.
            if (!TextUtils.isEmpty(intentUsername) && !TextUtils.isEmpty(intentUsername.trim())) {
                // This text is set before the watcher is attached, so it does not refresh the
                // email flags; typing the suggestion later calls updateSendMenu, which re-reads
                // the email as well.
                etEmail.setText(intentUsername.trim());
            }

            // Puts the cursor at the end of any prefilled text.
            etEmail.setSelection(etEmail.getText().length());
        }
        etSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call the same method, so each edit recomputes all three flags from
                // the current text of both fields.
                updateSendMenu();
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendMenu();
            }
        });
        initImageList();
    }

    private void initImageList() {
        pictures = new ArrayList<>();
        files = new ArrayList<>();
        // The adapter shares the pictures and files lists, so onActivityResult appends to them and
        // then calls notifyDataSetChanged instead of building new lists.
        mFeedbackPhotoAdapter = new ScreenshotAdapter(this, pictures, files, 4,
                new ScreenshotAdapter.onClickItemListener() {
                    @Override
                    public void onClickExtend() {
                        // Repeated taps in quick succession are ignored so only one permission
                        // request and picker launch occur.
                        if (!ViewUtils.isFastClick()) {
                            String[] permissions = {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // From API 33 the single media-images permission replaces the two
                            // storage permissions.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                            }
                            requestRunTimePermission(permissions,
                                    new BasePermissionListener(FeedbackActivityVirgo.this) {
                                        @Override
                                        public void onGranted() {
                                            Intent i = new Intent(Intent.ACTION_PICK);
                                            i.setType("image/*");
                                            // The flag is cleared before the picker opens;
                                            // onActivityResult sets it back 350 ms after any
                                            // result arrives.
                                            LifeCycleHandler.allowShowLockPage = false;
                                            startActivityForResult(i, 1111);
                                        }

                                        @Override
                                        public void onGranted(List<String> list) {

                                        }

                                        @Override
                                        public void onLessTarget() {
                                            // Opens the same picker as onGranted, with the same
                                            // flag change and request code.
                                            Intent i = new Intent(Intent.ACTION_PICK);
                                            i.setType("image/*");
                                            LifeCycleHandler.allowShowLockPage = false;
                                            startActivityForResult(i, 1111);
                                        }
                                    },
                                    PermissionEnum.PHOTO);
                        }
                    }
                });
        gvScreenshot.setAdapter(mFeedbackPhotoAdapter);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The delay keeps the flag false while this activity is coming back to the front, and it
        // runs whatever the result code was.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LifeCycleHandler.allowShowLockPage = true;
            }
        }, 350L);
        if (resultCode == RESULT_OK) {
            Uri resultUri = intent.getData();
            // On API 29 only, the picked content URI is copied through a read-only file descriptor
            // into a file from FileUtil.copyFile, and a file URI is passed on; other versions hand
            // the picker's URI straight to the compressor.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
                try {
                    ParcelFileDescriptor parcelFileDescriptor =
                            mContext.getContentResolver().openFileDescriptor(resultUri, "r");
                    if(parcelFileDescriptor != null){
                        FileInputStream fileInputStream =
                                new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                        File file = FileUtil.copyFile(fileInputStream);
                        resultUri = Uri.fromFile(file);
                        // The descriptor is closed after the copy; if an IOException is thrown,
                        // resultUri keeps the picker's original URI.
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                }
            }
            // Compression finishes in a callback, so the lists change only when that callback
            // delivers a file.
            LubanUtils.compress(resultUri,FeedbackActivityVirgo.this,
                    new LubanUtils.LubanInter() {
                        @Override
                        public void getlubanFile(File file) {
                            // A null result adds nothing and shows nothing.
                            if (file != null) {
                                try {
                                    FileInputStream inputStream = new FileInputStream(file);
                                    // The bitmap is added before the file. If decoding throws,
                                    // files stays unchanged, but if close fails, both lists have
                                    // already grown without notifying the adapter.
                                    pictures.add(BitmapFactory.decodeStream(inputStream));
                                    files.add(file);
                                    inputStream.close();
                                    mFeedbackPhotoAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The error popup and the loading-dialog cancel are delayed by
                                    // 1000 ms and posted on the app-wide handler.
                                    App.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new SnackTopPopup(FeedbackActivityVirgo.this, R.string.image_selector_not_exist)
                                                    .showAsDropDown(mToolbar);
                                            if (loadingDialog != null) {
                                                loadingDialog.cancel();
                                            }
                                        }
                                    }, 1000);
                                }
                            }
                        }
                    });
        }
    }

    private void updateSendMenu() {
        // This check does not trim, so whitespace-only text counts as content; httpSendFeedback
        // checks the trimmed text.
        isContentRight = !TextUtils.isEmpty(etSuggestion.getText().toString());

        String emailAddress = etEmail.getText().toString();
        isEmailRight = !TextUtils.isEmpty(emailAddress);
        // Computed even for empty input, so isEmailInvalid is only meaningful after isEmailRight
        // has been checked, as checkRequestField does.
        isEmailInvalid = !(StringUtils.emailFormat(emailAddress));
    }

    @Override
    protected void onDestroy() {
        // The pending call is cancelled and a showing dialog is dismissed before the base class
        // tears the activity down.
        if (call != null) {
            call.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
