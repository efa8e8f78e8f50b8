/*
 * Base for permission callbacks that keeps a Context and, on denial, shows a toast listing the
 * refused permissions; subclasses still supply onLessTarget and both onGranted forms.
 */
package com.norrovel.dating.lib.app;

import android.content.Context;

import com.norrovel.dating.lib.utils.ToastUtils;

import java.util.List;

/**
 * A PermissionListener that tells the user which permissions were refused.
 */
public abstract class BasePermissionListener implements PermissionListener {
    protected Context mContext;

    public BasePermissionListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        ToastUtils.textToast(mContext, "Permission denied: " + deniedPermission);
    }
}
