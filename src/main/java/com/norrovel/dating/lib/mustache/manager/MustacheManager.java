/*
 * Maps profile codes to display texts through pairs of string arrays: one array of codes and one
 * of texts, matched by index. The singleton holds one lookup per field, and each has a selected
 * code that callers can set and read back as text. The arrays are loaded from App's resources on
 * every lookup and are not cached.
 */
package com.norrovel.dating.lib.mustache.manager;

import android.text.TextUtils;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;

/**
 * Code to display text for profile fields, from the mustache_* arrays in res.
 */
public class MustacheManager {
    private static final MustacheManager instance = new MustacheManager();

    public static MustacheManager getInstance() {
        return instance;
    }

    /**
     * Codes and texts are parallel arrays, so the text for codes[i] is values[i].
     */
    private final Mustache gender = new Mustache(R.array.mustache_gender_codes, R.array.mustache_gender_values);
    private final MustacheEthnicity ethnicity = new MustacheEthnicity();
    private final MustacheReligion religion = new MustacheReligion();
    /**
     * Resource ids of 0 make getData skip the lookup, so this field returns the given default for
     * any code.
     */
    private final Mustache activityPickCategory = new Mustache(0, 0);

    public Mustache getGender() {
        return gender;
    }

    public MustacheEthnicity getEthnicity() {
        return ethnicity;
    }

    public MustacheReligion getReligion() {
        return religion;
    }

    public Mustache getActivityPickCategory() {
        return activityPickCategory;
    }

    /**
     * One field's codes and texts; selected is the code picked last.
     */
    public static class Mustache {
        /**
         * Public, with no checks. getData() turns it into text, or into "" when it is null or
         * unknown.
         */
        public String selected;
        private final int codesRes;
        private final int valuesRes;

        Mustache(int codesRes, int valuesRes) {
            this.codesRes = codesRes;
            this.valuesRes = valuesRes;
        }

        /**
         * A linear search in which the first equal code wins. For example, a code found at index 3
         * returns values[3]. A null code, a codesRes of 0 or a code not in the array returns
         * defaultValue.
         */
        public String getData(String code, String defaultValue) {
            if (code != null && codesRes != 0) {
                String[] codes = App.getInstance().getResources().getStringArray(codesRes);
                String[] values = App.getInstance().getResources().getStringArray(valuesRes);
                for (int i = 0; i < codes.length; i++) {
                    if (codes[i].equals(code)) {
                        return values[i];
                    }
                }
            }
            return defaultValue;
        }

        /**
         * The text in the source language; the app has one language, so the same as getData.
         */
        public String getSourceData(String code, String defaultValue) {
            return getData(code, defaultValue);
        }

        public String getData() {
            return getData(selected, "");
        }

        /**
         * True when the code is null, is unknown, or maps to an empty text.
         */
        public boolean isBlank(String code) {
            return TextUtils.isEmpty(getData(code, ""));
        }
    }

    /**
     * Only fixes the two array ids; the lookups are inherited.
     */
    public static class MustacheEthnicity extends Mustache {
        MustacheEthnicity() {
            super(R.array.mustache_ethnicity_codes, R.array.mustache_ethnicity_values);
        }
    }

    public static class MustacheReligion extends Mustache {
        MustacheReligion() {
            super(R.array.mustache_religion_codes, R.array.mustache_religion_values);
        }
    }
}
