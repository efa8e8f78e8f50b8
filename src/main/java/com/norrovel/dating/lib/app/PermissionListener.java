package com.norrovel.dating.lib.app;

import java.util.List;

/**
 * Outcome of BaseActivity.requestRunTimePermission; onLessTarget is for systems without runtime
 * permissions.
 */
public interface PermissionListener {
    void onDenied(List<String> deniedPermission);

    void onLessTarget();

    void onGranted();

    void onGranted(List<String> grantedPermission);
}
