package com.norrovel.dating.lib.utils;

import android.content.Context;

import com.am.utility.utils.NetworkUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Utils {
    /**
     * True while a report is being sent; no second report starts then.
     */
    public static boolean isReportingConcern = false;

    /**
     * Copies every non-null field of src (declared in src's class) onto dest of the same class.
     */
    public static void copyPropertysWithoutNull(Object dest, Object src) throws IllegalAccessException {
        for (Field field : src.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(src);
            if (value != null) {
                field.set(dest, value);
            }
        }
    }

    public static boolean isConnect(Context context) {
        return NetworkUtil.isNetworkAvaliable(context);
    }
}
