// Stands in for the Compressor library's Compressor strategy: scales to fit a max size and writes a JPEG.
package me.shouheng.compress.strategy.compress;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.shouheng.compress.AbstractStrategy;
import me.shouheng.compress.RequestBuilder;

public class Compressor extends AbstractStrategy {

    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private int maxWidth;
    private int maxHeight;

    public Compressor setConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    /** Zero or less: no limit. */
    public Compressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** One mode only: the image always fits inside maxWidth x maxHeight. */
    public Compressor setScaleMode(int scaleMode) {
        // The argument is ignored, unlike the library's Compressor, which scales by the chosen
        // mode.
        return this;
    }

    public Compressor setCompressListener(RequestBuilder.Callback<File> callback) {
        setCallback(callback);
        return this;
    }

    @Override
    protected File compress() throws IOException {
        Bitmap bitmap = decodeSource(config);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / width);
        }
        if (maxHeight > 0 && height > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        File out = File.createTempFile("compress_", ".jpg", targetDir());
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality(), os)) {
                throw new IOException("JPEG encoding failed");
            }
        }
        return out;
    }
}
