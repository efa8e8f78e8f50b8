package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the photo picker (page ImageSelector) to add a picture; the bundle tells it where the
 * picture goes ("ImageSelectorCallFrom" 2: the signed-in account's pictures).
 */
public class UploadPhotoUtil {

    public static void showUploadPhotoDialog(Context context, Bundle bundle) {
        ActivityUtils.getInstance().openPage(context, "ImageSelector", bundle);
    }
}
