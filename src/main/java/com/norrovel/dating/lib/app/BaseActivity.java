/*
 * Base activity that builds its screen in onCreate. It reads the layout name from the concrete
 * class's @BindLayoutById annotation, resolves it by name, sets it as the content and injects the
 * annotated views. It then calls getExtraData, initTopBar and initUI in that order, so initUI
 * already sees the extras and the bound views. Runtime permissions are asked for only when
 * missing, and the answer reaches the stored listener through onRequestPermissionsResult.
 */
package com.norrovel.dating.lib.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norrovel.dating.lib.baseenum.PermissionEnum;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the @BindLayoutById layout and binds its views, then runs getExtraData, initTopBar and
 * initUI; asks for runtime permissions.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 1001;
    protected Context mContext;
    protected Activity mActivity;
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Without the annotation, no content view is set here and no views are injected; the hooks
        // below still run.
        BindLayoutById layout = getClass().getAnnotation(BindLayoutById.class);
        if (layout != null) {
            setContentView(getResources().getIdentifier(layout.layoutId(), "layout", getPackageName()));
            MasonViewUtils.getInstance(this).inject(this, getWindow().getDecorView());
        }
        getExtraData();
        initTopBar();
        initUI();
    }

    protected void getExtraData() {
    }

    protected void initTopBar() {
    }

    protected void initUI() {
    }

    public void requestRunTimePermission(String[] permissions, PermissionListener listener, PermissionEnum type) {
        // On API levels below 23, permissions are granted at install time, so onLessTarget is
        // called and nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onLessTarget();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            // Only one listener waits at a time: a second request made before the answer arrives
            // replaces the first listener.
            permissionListener = listener;
            // Only the missing permissions are requested. Example: asking for the camera and
            // storage with the camera already granted requests storage only, and the answer lists
            // only storage.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes, or answers with no waiting listener, are ignored.
        if (requestCode != PERMISSION_REQUEST || permissionListener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The permissions and grantResults arrays are parallel. If both are empty, denied stays
        // empty and onGranted is called.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        PermissionListener listener = permissionListener;
        // The listener is cleared before it is called, so a new request made from inside the
        // callback keeps its own listener.
        permissionListener = null;
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            // Example: the camera is granted and storage denied, so onGranted is called with
            // [camera], then onDenied with [storage]. When everything is denied, only onDenied is
            // called.
            if (!granted.isEmpty()) {
                listener.onGranted(granted);
            }
            listener.onDenied(denied);
        }
    }

    public void closeKeyBoard() {
        ScreenUtils.hideSoftKeyboardIfShow(this);
    }
}
