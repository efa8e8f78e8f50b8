/*
 * Small string helpers for display text and input checks.
 */
package com.norrovel.dating.lib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * "city, state, country", leaving out the empty parts.
     */
    public static String getAddressString(String country, String state, String city) {
        StringBuilder builder = new StringBuilder();
        // Parts are visited city first, so ("US", "", "Austin") gives "Austin, US". The separator
        // goes only before the second and later kept parts.
        for (String part : new String[]{city, state, country}) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(builder.length() > 0 ? ", " : "").append(part);
            }
        }
        return builder.toString();
    }

    public static boolean isNumeric(String text) {
        // Only ASCII digits count, so "-5" and "1.5" both give false.
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    public static String firstUpperCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Collapses runs of blank lines into one line break.
     */
    public static String deleteUselessEnter(String text) {
        // Two or more line breaks, each with any whitespace after it, become one: "a\n\n  b" gives
        // "a\nb", and a single break is left alone.
        return text.replaceAll("(\\r?\\n\\s*){2,}", "\n");
    }

    public static boolean emailFormat(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
