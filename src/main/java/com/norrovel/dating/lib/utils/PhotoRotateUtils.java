/*
 * readPictureDegree turns the EXIF orientation into a clockwise angle, and rotatingImageView
 * applies that angle to a decoded bitmap, so the two are used in that order.
 */
package com.norrovel.dating.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a photo's EXIF orientation and turns a bitmap upright.
 */
public class PhotoRotateUtils {

    public static int readPictureDegree(InputStream input) {
        if (input == null) {
            return 0;
        }
        try {
            switch (new ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Normal, mirrored and unknown orientations all read as 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable stream also counts as upright, so callers get a plain angle and never
            // an error.
            return 0;
        }
    }

    public static Bitmap rotatingImageView(int degree, Bitmap bitmap) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new filtered bitmap. For 90 or 270 the sides swap, e.g. 400x300 becomes
        // 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
