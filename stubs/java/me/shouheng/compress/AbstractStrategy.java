// Stands in for the Compressor library's strategy base: runs a compression and reports it to the callback.
package me.shouheng.compress;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public abstract class AbstractStrategy {

    Compress compress;
    private RequestBuilder.Callback<File> callback;

    protected abstract File compress() throws IOException;

    protected void setCallback(RequestBuilder.Callback<File> callback) {
        this.callback = callback;
    }

    protected Bitmap decodeSource(Bitmap.Config config) throws IOException {
        return compress.decode(config);
    }

    protected int quality() {
        return compress.getQuality();
    }

    protected File targetDir() {
        return compress.getTargetDir();
    }

    /** Runs on the calling thread: onStart, then onSuccess with the new file or onError. */
    public void launch() {
        if (callback != null) {
            callback.onStart();
        }
        File result;
        try {
            if (compress == null) {
                throw new IllegalStateException("no source: call Compress.strategy first");
            }
            result = compress();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
