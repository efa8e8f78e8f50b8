/*
 * Runs a full-screen dialog where the user writes a description and attaches or removes one photo
 * before posting. The constructor stores the context, bundle, callback and visibility flags, then
 * inflates the layout and lets MasonViewUtils bind the annotated views and click handler; every
 * later method relies on those bound views. Photo sources are offered in a grid menu, each choice
 * passes through a runtime permission request, and the result reaches
 * EditPhotoDialogCallBack.onEditPhoto as a code from 0 to 3. The Done button checks the text and
 * photo, then hands the cleaned text to onEditCompleted; Back either cancels at once or asks for
 * confirmation when anything has been entered.
 */
package com.norrovel.dating.lib.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.activity.ImageSelectorActivity;
import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.app.BasePermissionListener;
import com.norrovel.dating.lib.app.PermissionListener;
import com.norrovel.dating.lib.baseenum.PermissionEnum;
import com.norrovel.dating.lib.dialog.virgo.UploadPhotoGridDialog;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.StatusBarUtil;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.utils.Utils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.lib.widget.SnackTopPopup;
import com.githang.statusbar.StatusBarCompat;

import java.util.List;

/**
 * Also acts as the touch listener for etDesc and as the permission listener for the camera
 * request, so onTouch, onGranted and onLessTarget below are reached from those paths.
 */
public class EditPhotoDialog extends Dialog implements View.OnTouchListener, PermissionListener {
    public FragmentManager fragmentManager;

    /**
     * Fields marked BindViewById are filled by the inject call in initView, so they stay null
     * until the constructor has run initView.
     */
    @BindViewById
    private TextView ibDone;
    @BindViewById
    protected TextView tvTitle;
    @BindViewById
    private ImageView ivAddMoment;
    @BindViewById(id = "ivEdit")
    private ImageView ivEdit;
    @BindViewById(id = "sv_content")
    protected ScrollView sv_content;
    @BindViewById(id = "etDesc")
    protected EditText etDesc;
    @BindViewById(id = "ivPhoto")
    protected ImageView ivPhoto;
    @BindViewById(id = "flPhoto")
    protected FrameLayout flPhoto;
    @BindViewById(id = "tvPrompt")
    protected TextView tvPrompt;
    @BindViewById(id = "ll_text")
    protected LinearLayout ll_text;
    protected EditPhotoDialogCallBack callBack;
    @BindViewById(id = "action_bar")
    private LinearLayout action_bar;
    /**
     * Holds the latest offline notice shown under action_bar; a new popup replaces it on each
     * offline Facebook choice.
     */
    private SnackTopPopup popupMessage;

    protected Context mContext;
    protected Bundle mBundle;
    /**
     * Starts at 0, so tvPrompt shows 0 minus the text length and no LengthFilter is installed
     * until setLetterMaxCount is called.
     */
    private int letterMaxCount = 0;
    /**
     * Both hold View.VISIBLE or View.GONE as passed to the constructor; mUploadVisibility only
     * gates the album check in doDoneAction, while mCategoryVisibility picks the title and hint
     * texts.
     */
    protected int mUploadVisibility = View.GONE;
    protected int mCategoryVisibility = View.GONE;
    private int letterMiniCount = 1;
    public String activityCategory = null;
    /**
     * Only the values 0, 9 and 25 change behaviour here: 0 with a visible upload area blocks Done,
     * 9 and 25 choose titles and hints, and 9 also clears focus in show.
     */
    public int uploadPhotoType; //上传photo的类型
    private Window window;
    private List<String> editPhotoList;
    protected MustacheManager mMustacheManager = MustacheManager.getInstance();
    /**
     * Only decides whether doDoneAction shows a toast when both text and photo are empty; the post
     * is refused either way.
     */
    private boolean isMomentsStatus;
    /**
     * Stays false until setCanEditPhoto(true); while false, ivEdit taps are ignored and
     * doTakePhoto returns before building any menu.
     */
    private boolean canEditPhoto = false;
    /**
     * Refreshed from boolean resources by needFace2Insta each time doTakePhoto runs; hasFacebook
     * and hasInstagram decide which extra entries the source menu gets.
     */
    Boolean hasFacebook = false;
    Boolean needYouIn = false;
    Boolean hasInstagram = false;

    protected View contentView;

    /**
     * @param context         same as its super class
     * @param themeResId      can be 0 to use default dialogstyle
     * @param callBack
     * @param uploadVisibility
     * @param categoryVisibility
     */
    public EditPhotoDialog(Context context, int themeResId, EditPhotoDialogCallBack callBack, int uploadVisibility, int categoryVisibility, Bundle bundle) {
        // The window is read before setStatusBar because that method colours it, and every field
        // is assigned before initView because initView reads mContext and mCategoryVisibility.
        super(context, themeResId);
        window = getWindow();
        setStatusBar();
        mBundle = bundle;
        mContext = context;
        this.callBack = callBack;
        this.mUploadVisibility = uploadVisibility;
        this.mCategoryVisibility = categoryVisibility;
        initView();
    }

    /**
     * Uses the full-screen style and hides both the upload and the category areas.
     */
    public EditPhotoDialog(Context context, EditPhotoDialogCallBack callBack, Bundle bundle) {
        this(context, R.style.fullscreen_dialog, callBack, View.GONE, View.GONE, bundle);
    }

    /**
     * The same action_bar is the anchor for the offline popup shown from the photo source menu.
     */
    public View getDialogHeader() {
        return action_bar;
    }


    /**
     * Runs from the constructor, before the layout exists, and only when the status bar is not
     * configured as transparent: from Android M it takes the toolbar colour with the last argument
     * false, below M black with true. The transparent case is handled in show instead.
     */
    protected void setStatusBar() {
        if (!ViewUtils.getBoolean(R.bool.status_bar_is_transparent)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int color = ViewUtils.getColor(R.color.theme_tool_bar_bg);
                StatusBarCompat.setStatusBarColor(window, color, false);
            } else {
                int color = ViewUtils.getColor(R.color.black);
                StatusBarCompat.setStatusBarColor(window, color, true);

            }
        }
    }

    public EditPhotoDialog(Context context, EditPhotoDialogCallBack callBack, int uploadVisibility, int categoryVisibility, Bundle bundle) {
        this(context, R.style.fullscreen_dialog, callBack, uploadVisibility, categoryVisibility, bundle);

    }

    protected void initView() {

        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_photo_view, null);
        // The inject call binds the annotated fields and the OnClickEvent handler against
        // contentView, so no bound view may be touched before this line.
        MasonViewUtils.getInstance(mContext).inject(this, contentView);
        setContentView(contentView);

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so sv_content can still scroll
        // to etDesc.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The title falls back to Description; a visible category area swaps both title and hint
        // to the luxury texts.
        tvTitle.setText(R.string.Description);
        if (mCategoryVisibility == View.VISIBLE) {
            etDesc.setHint(R.string.hint_add_description_to_luxury_show);
            tvTitle.setText(R.string.title_share_luxuries);
        } else {
            etDesc.setHint(R.string.Say_something_about_your_photo);
        }

        // ivPhoto starts with a BitmapDrawable because onBackPressed, onClick and the ll_text
        // listener cast its drawable to BitmapDrawable.
        ivPhoto.setImageDrawable(new BitmapDrawable(null, ""));
        // With letterMaxCount still 0 and an empty field, the counter starts at 0.
        showLastLetters();

        // Resets the selection held by the MustacheManager instance, and activityCategory, each
        // time a dialog is built.
        mMustacheManager.getActivityPickCategory().selected = "";
        activityCategory = "-1";
        setTouchListener();
    }

    protected void setTouchListener() {

        // onTouch below lets a long description scroll inside the field instead of moving the
        // outer ScrollView.
        etDesc.setOnTouchListener(this);

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is forwarded to handleAfterTextChanged, which does nothing in this
                // class; subclasses can override it.
                handleAfterTextChanged(s.toString());
            }
        });
        // Tapping the text area focuses the field and opens the keyboard only while no photo
        // bitmap is shown.
        ll_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (((BitmapDrawable) ivPhoto.getDrawable()).getBitmap() != null) {
                        return;
                    }
                    etDesc.requestFocus();
                    ScreenUtils.showSoftKeyboard(EditPhotoDialog.this);
            }
        });
        // Closes the keyboard on any touch, and returning false still lets the ScrollView scroll.
        sv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScreenUtils.closeInputMethod(EditPhotoDialog.this);
                return false;
            }
        });
    }

    @Override
    public void show() {

        super.show();

        // The transparent-status-bar styling is applied after super.show, when the window is on
        // screen, because setStatusBar skipped this case.
        if (ViewUtils.getBoolean(R.bool.status_bar_is_transparent)) {

            if (null != window) {
                window.setBackgroundDrawable(ViewUtils.getDrawable(R.drawable.shape_gradient_layout_list_activity_bg));
                StatusBarUtil.transparentStatusBar(window);
            }
        }

        // With the photo frame visible, only type 9 drops focus; otherwise the keyboard opens and,
        // after sv_content's queued work plus 200 ms, the view scrolls to the top and etDesc takes
        // focus.
        if (flPhoto.getVisibility() == View.VISIBLE) {
            if(uploadPhotoType == 9){
                etDesc.clearFocus();
            }
        } else {
            ScreenUtils.showSoftKeyboard(mContext);
            sv_content.post(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sv_content.fullScroll(ScrollView.FOCUS_UP);
                            etDesc.requestFocus();
                        }
                    }, 200);
                }
            });
        }

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Overrides Dialog.setTitle so the id goes to the custom tvTitle header rather than the window
     * title.
     */
    @Override
    public void setTitle(int resTitle) {
        tvTitle.setText(resTitle);
    }

    public void setHint(String hint) {
        etDesc.setHint(hint);
    }

    public void setHint(int resTitle) {
        etDesc.setHint(resTitle);
    }

    /**
     * Despite the name it returns nothing; it only stores the flag read by doDoneAction.
     */
    public void isPublishMomentsStatus(boolean momentsStatus) {
        isMomentsStatus = momentsStatus;
    }

    /**
     * Shows the remaining count as text; for example a maximum of 200 with 35 characters typed
     * displays 165.
     */
    public void showLastLetters(int length) {
        tvPrompt.setText("" + (getLetterMaxCount() - length));
    }

    public void showLastLetters() {

        showLastLetters(etDesc.getText().length());
    }

    public int getLetterMaxCount() {
        return letterMaxCount;
    }

    public void setLetterMiniCount(int letterMiniCount) {
        this.letterMiniCount = letterMiniCount;
    }

    /**
     * Updates the counter first, then installs a LengthFilter that replaces any earlier filters on
     * etDesc, so text set later is cut to letterMaxCount characters.
     */
    public void setLetterMaxCount(int letterMaxCount) {
        this.letterMaxCount = letterMaxCount;
        showLastLetters();
        etDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(letterMaxCount)});
    }

    public void setSaveButtonText(int resId) {
        ibDone.setText(resId);
    }



    /**
     * The cursor goes to the end of the text that the length filter kept.
     */
    public void setContent(String content) {

        etDesc.setText(content);
        etDesc.setSelection(etDesc.getText().length());

    }

    public void setContent(int resId) {
        setContent(getContext().getString(resId));
    }

    /**
     * Returns the raw text, untrimmed, unlike the value passed to onEditCompleted.
     */
    public String getContent() {
        return etDesc.getText().toString();
    }

    @Override
    public void onBackPressed() {
        ScreenUtils.hideSoftKeyboardIfShow(this);
        // Empty means blank text after trimming and no bitmap shown; then the dialog closes at
        // once, otherwise doCancel asks before discarding.
        if (TextUtils.isEmpty(etDesc.getText().toString().trim()) && ((BitmapDrawable) ivPhoto.getDrawable()).getBitmap() == null) {
            cancel();
            super.onBackPressed();
        } else {
            doCancel();
        }
    }

    /**
     * The keyboard is hidden before the fast-click check, so even a rejected rapid tap closes it.
     */
    @OnClickEvent(ids = {"ibBack", "ibDone", "tvSelectedPhotoCategory", "ivEdit", "ivAddMoment"})
    public void onClick(View view) {
        ScreenUtils.hideSoftKeyboardIfShow(this);
        if (ViewUtils.isFastClick())
            return;
        int id = view.getId();
        if (id == R.id.ibBack) {
            ScreenUtils.hideSoftKeyboardIfShow(this);
            // Same rule as onBackPressed, but without calling the superclass back handling.
            if (TextUtils.isEmpty(etDesc.getText().toString().trim()) && ((BitmapDrawable) ivPhoto.getDrawable()).getBitmap() == null) {
                cancel();

            } else {
                doCancel();
            }
        } else if (id == R.id.ibDone) {
            doDoneAction();
        } else if (id == R.id.ivEdit) {
            // Removing the photo: setBitmap(null) clears the image and restores the add button,
            // and an ImageSelectorActivity host is told to clear its path.
            if (canEditPhoto) {
                setBitmap(null);
                if (null != mContext && mContext instanceof ImageSelectorActivity) {
                    ((ImageSelectorActivity) mContext).ClearPath();
                }
                ivAddMoment.setVisibility(View.VISIBLE);
                flPhoto.setVisibility(View.GONE);
            }
        } else if (id == R.id.ivAddMoment) {
            doTakePhoto();
        }

    }

    /**
     * Builds the photo source menu; every entry goes through a permission request on the host,
     * which is cast to BaseActivity, before a code is sent to the callback.
     */
    protected void doTakePhoto() {
        if (!canEditPhoto) {
            return;
        }
        int callFrom;
        if (null != mContext && mContext instanceof ImageSelectorActivity) {
            ((ImageSelectorActivity) mContext).setMomentsOutTag(0);
        }
        // A bundle without ImageSelectorCallFrom yields 100, which limits the menu to library and
        // camera.
        callFrom = mBundle.getInt("ImageSelectorCallFrom", 100);
        needFace2Insta();
        if (callFrom == 1 || callFrom == 2) {
            needYouIn = true;
        }
        UploadPhotoGridDialog menuDialog = new UploadPhotoGridDialog(mContext);
        menuDialog.setCancelButtonTitle(mContext.getString(R.string.label_cancel));
        // For callFrom 100 the menu is always library and camera; for example callFrom 1 with
        // hasFacebook true and hasInstagram false gives ChooseFacebook, chooselibrary, TakePhoto,
        // and both flags true adds ChooseInstagram after ChooseFacebook.
        String[] titles = callFrom == 100 ? new String[]{"chooselibrary", "TakePhoto"} : (hasFacebook && !hasInstagram) ? new String[]{"ChooseFacebook", "chooselibrary", "TakePhoto"} : (hasInstagram && !hasFacebook) ? new String[]{"ChooseInstagram", "chooselibrary", "TakePhoto"} : (hasInstagram && hasFacebook) ? new String[]{"ChooseFacebook", "ChooseInstagram", "chooselibrary", "TakePhoto"} : new String[]{"chooselibrary", "TakePhoto"};
        menuDialog.addItems(titles);
        menuDialog.setCancelableOnTouchMenuOutside(true);
        menuDialog.setItemClickListener(new UploadPhotoGridDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String string) {
                if (ViewUtils.isFastClick()) return;
                // onLessTarget and onGranted do the same work: Facebook needs a network
                // connection, else a popup appears below action_bar and nothing is reported;
                // Facebook reports code 0, Instagram code 1.
                if (string.equals("ChooseFacebook") || string.equals("ChooseInstagram")) {
                    ((BaseActivity) mContext).requestRunTimePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BasePermissionListener(mContext) {
                        @Override
                        public void onLessTarget() {
                            if (string.equals("ChooseFacebook")) {
                                if (!Utils.isConnect(mContext)) {
                                    popupMessage = new SnackTopPopup((Activity) mContext, ViewUtils.getString(R.string.network_offline));
                                    popupMessage.showAsDropDown(action_bar);
                                    return;
                                }
                                if (callBack != null) {
                                    callBack.onEditPhoto(0);
                                }
                            } else if (string.equals("ChooseInstagram")) {
                                if (callBack != null) {
                                    callBack.onEditPhoto(1);
                                }
                            }
                        }

                        @Override
                        public void onGranted() {
                            if (string.equals("ChooseFacebook")) {
                                if (!Utils.isConnect(mContext)) {
                                    popupMessage = new SnackTopPopup((Activity) mContext, ViewUtils.getString(R.string.network_offline));
                                    popupMessage.showAsDropDown(action_bar);
                                    return;
                                }
                                if (callBack != null) {
                                    callBack.onEditPhoto(0);
                                }
                            } else if (string.equals("ChooseInstagram")) {
                                if (callBack != null) {
                                    callBack.onEditPhoto(1);
                                }
                            }
                        }

                        @Override
                        public void onGranted(List<String> grantedPermission) {

                        }
                    }, PermissionEnum.PHOTO);
                } else if (string.equals("chooselibrary")) {
                    ((BaseActivity) mContext).requestRunTimePermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new BasePermissionListener(mContext) {
                                // The library entry reports code 2; from Android 13 it asks for
                                // READ_MEDIA_IMAGES instead of the read and write external storage
                                // pair.
                                @Override
                                public void onLessTarget() {
                                    if (callBack != null) {
                                        callBack.onEditPhoto(2);
                                    }
                                }

                                @Override
                                public void onGranted() {

                                    if (callBack != null) {
                                        callBack.onEditPhoto(2);
                                    }
                                }
                                @Override
                                public void onGranted(List<String> grantedPermission) {

                                }
                            }, PermissionEnum.PHOTO);
                } else if (string.equals("TakePhoto")) {
                    ((BaseActivity) mContext).requestRunTimePermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES} :
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            EditPhotoDialog.this, PermissionEnum.CAMERA);
                }
            }
        });
        // The listener is set before showing, so nothing happens until the user picks an entry.
        menuDialog.show();
    }

    /**
     * Reads both flags from resources on every call, so the menu always reflects the current
     * resource values.
     */
    protected void needFace2Insta() {
        hasFacebook = ViewUtils.getBoolean(R.bool.splash_has_face_book_button);
        hasInstagram = ViewUtils.getBoolean(R.bool.splash_has_instagram_button);
    }

    /**
     * A denied camera request sends no code to the callback.
     */
    @Override
    public void onDenied(List<String> deniedPermission) {
    }

    /**
     * The camera entry uses this dialog as its listener, so both this and onGranted report code 3;
     * the request asks for CAMERA plus READ_MEDIA_IMAGES from Android 13, or plus the storage pair
     * before.
     */
    @Override
    public void onLessTarget() {
        if (callBack != null) {
            callBack.onEditPhoto(3);
        }
    }

    @Override
    public void onGranted() {
        if (callBack != null) {
            callBack.onEditPhoto(3);
        }
    }

    @Override
    public void onGranted(List<String> grantedPermission) {

    }

    private void doCancel() {

        // Only the discard button cancels; the negative button and a touch outside the alert leave
        // the dialog open with its content.
        new CustomAlertDialog(mContext).builder().setCanceledOnTouchOutside(true).setTitle(R.string.edit_photo_discard_your_post).setPositiveButton(R.string.discard, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();

            }
        }).setNegativeButton(R.string.label_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 点击右上角
     */
    private void doDoneAction() {
        // Checks run in order: a visible upload area with uploadPhotoType still 0 blocks with a
        // toast; blank text with no photo blocks, with a toast only in moments mode; otherwise the
        // trimmed text, passed through deleteUselessEnter, goes to onEditCompleted. The dialog is
        // not dismissed here.
        if (mUploadVisibility == View.VISIBLE && uploadPhotoType == 0) {

            ToastUtils.textToast(App.getInstance(), R.string.edit_dialog_select_album);

        } else if (TextUtils.isEmpty(etDesc.getText().toString().trim()) && getBitmap() == null) {
            if (isMomentsStatus) {
                ToastUtils.textToast(mContext, R.string.edit_photo_photo_or_desc_requested);
            }
        } else {
            callBack.onEditCompleted(this, StringUtils.deleteUselessEnter(etDesc.getText().toString().trim()));

        }
    }

    public void closeKeyBoard() {

        ScreenUtils.closeInputMethod(this);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public Bitmap getBitmap() {

        // Returns null when ivPhoto has no drawable or its drawable holds no bitmap.
        BitmapDrawable drawable = (BitmapDrawable) ivPhoto.getDrawable();
        return drawable != null ? drawable.getBitmap() : null;
    }

    public void setBitmap(Bitmap bitmap) {


        // A bitmap shows the photo frame, hides the add button, picks a photo hint and hides the
        // keyboard 50 ms later; null reverses the views and picks the hint from uploadPhotoType 9.
        if (bitmap != null) {
            flPhoto.setVisibility(View.VISIBLE);
            ivAddMoment.setVisibility(View.GONE);
            ivPhoto.setImageBitmap(bitmap);
            if (mCategoryVisibility == View.VISIBLE) {
                etDesc.setHint(R.string.hint_add_description_to_luxury_show);
            } else {
                etDesc.setHint(R.string.what_happened_in_this_photo);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenUtils.hideSoftKeyboardIfShow(EditPhotoDialog.this);
                }
            }, 50);

        } else {
            flPhoto.setVisibility(View.GONE);
            ivAddMoment.setVisibility(View.VISIBLE);

            ivPhoto.setImageBitmap(null);
            if (uploadPhotoType == 9) {
                etDesc.setHint(R.string.hint_add_description_to_luxury_show);
            } else {
                etDesc.setHint(R.string.Say_something);
            }
        }
    }

    public void setCanEditPhoto(boolean canEditPhoto) {
        this.canEditPhoto = canEditPhoto;
        // Call setUploadPhotoType first if the moments title is wanted here, since this check
        // reads uploadPhotoType as it stands.
        if (canEditPhoto && uploadPhotoType == 25) {
            tvTitle.setText(R.string.share_my_moments);
        }
        ivEdit.setVisibility(canEditPhoto ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends the timed analytics event started in onStart, so each start and stop pair measures one
     * visible period.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.endTimedEvent("Post_moments_stay_time");
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.logEvent("Post_moments_stay_time", true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        // While etDesc can scroll, its parent is told not to intercept touches until ACTION_UP;
        // returning false keeps normal EditText handling.
        if (viewId == R.id.etDesc && ViewUtils.canVerticalScroll(etDesc)) {

            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);

            }
        }
        return false;
    }

    /**
     * Only 25 and 9 change the title; any other value keeps whatever title is already shown.
     */
    public void setUploadPhotoType(int uploadPhotoType) {
        this.uploadPhotoType = uploadPhotoType;
        if (this.uploadPhotoType == 25) {
            tvTitle.setText(R.string.share_my_moments);
        } else if (this.uploadPhotoType == 9) {
            tvTitle.setText(R.string.title_share_luxuries);
        }
    }

    /**
     * Receives the full text after every edit; empty here so subclasses can react.
     */
    protected void handleAfterTextChanged(String value) {

    }

    /**
     * onEditPhoto receives 0 for Facebook, 1 for Instagram, 2 for the library and 3 for the
     * camera; onEditCompleted receives this dialog, which stays open until the caller closes it.
     */
    public interface EditPhotoDialogCallBack {
        /**
         * 权限回调
         *
         * @param type
         */
        void onEditPhoto(int type);

        /**
         * 点击右上角set,返回dialog和文字描述
         *
         * @param dialog
         * @param description 编辑的文字内容
         */
        void onEditCompleted(Dialog dialog, String description);
    }
}
