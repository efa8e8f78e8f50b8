package com.norrovel.dating.lib.utils;

import com.norrovel.dating.lib.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Copies the stream into a new file in the cache folder; null when that fails.
     */
    public static File copyFile(InputStream input) {
        try {
            File file = File.createTempFile("picked", ".jpg", App.getInstance().getCacheDir());
            try (InputStream in = input; FileOutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
