// Stands in for com.am.utility's ACache: a key/value store kept as one file per key under the cache dir.
package com.am.utility.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        try {
            dir.mkdirs();
            Files.write(new File(dir, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Stored as decimal text, so getAsString gives e.g. "1700000000000". */
    public void put(String key, long value) {
        put(key, Long.toString(value));
    }

    /** Null when the key has no entry or cannot be read. */
    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
