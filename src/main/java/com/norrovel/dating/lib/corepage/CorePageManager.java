/*
 * Maps page names to activity classes for the whole app through one shared instance. initTemplate
 * must run first: it reads a JSON object from the assets, whose keys are page names and whose
 * values are class names, and adds each pair to the map. getPageClass later loads a class by name
 * with reflection; any failure is logged and gives null rather than an exception.
 */
package com.norrovel.dating.lib.corepage;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The page table: page name to activity class, read from a JSON asset.
 */
public class CorePageManager {
    private static final CorePageManager instance = new CorePageManager();
    private final Map<String, String> pages = new HashMap<>();

    public static CorePageManager getInstance() {
        return instance;
    }

    public void initTemplate(Context context, String assetJsonName) {
        try (InputStream in = context.getAssets().open(assetJsonName)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String name = it.next();
                // put replaces an existing name, so a later initTemplate call overrides pages that
                // have the same name.
                pages.put(name, json.getString(name));
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed asset is only logged, so getPageClass then returns null for
            // its pages.
            Log.e("CorePageManager", "cannot read " + assetJsonName, e);
        }
    }

    /**
     * The activity class of a page, or null (logged) when the name is unknown.
     */
    public Class<?> getPageClass(String pageName) {
        String className = pages.get(pageName);
        try {
            if (className != null) {
                return Class.forName(className);
            }
        } catch (ClassNotFoundException e) {
            Log.e("CorePageManager", "no class for page " + pageName, e);
            return null;
        }
        Log.e("CorePageManager", "unknown page " + pageName);
        return null;
    }
}
