/*
 * Rebuilds the suggestion list after every edit. The text up to and including the first "@" is
 * joined to each of the five fixed domains, and the results are set as a fresh adapter.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An email field that, once "@" is typed, offers the common mail domains that complete it.
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private static final String[] DOMAINS = {"gmail.com", "yahoo.com", "outlook.com", "hotmail.com", "icloud.com"};

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A threshold of 1 lets the list appear as soon as one character is typed.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                List<String> addresses = new ArrayList<>();
                // at > 0 needs at least one character before "@", so "@x" or text without "@"
                // leaves the list empty. "x@g" yields five addresses, and the adapter's prefix
                // filtering narrows them to the one that starts with what was typed.
                if (at > 0) {
                    for (String domain : DOMAINS) {
                        addresses.add(text.substring(0, at + 1) + domain);
                    }
                }
                setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, addresses));
            }
        });
    }
}
