package com.norrovel.dating.moments.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;

/**
 * Makes the web links in a text clickable; a tap opens the link in a browser.
 */
public class WebInterceptLinkUtils {
    private final Context context;
    private final String text;

    public WebInterceptLinkUtils(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public SpannableString makeSpanText() {
        SpannableString span = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
