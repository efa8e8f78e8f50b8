/*
 * Scans the text with Android's WEB_URL pattern and lays a URLSpan over each match's own character
 * range.
 */
package com.norrovel.dating.moments.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Makes the web links in a text clickable; a tap opens the link in a browser.
 */
public class WebInterceptLinkUtils {
    private final String text;

    public WebInterceptLinkUtils(Context context, String text) {
        this.text = text;
    }

    public SpannableString makeSpanText() {
        SpannableString span = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            span.setSpan(new URLSpan(url.contains("://") ? url : "http://" + url), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
