/*
 * Adapts ImageCompressorUtils' three-step callback to the single-method LubanInter. The picked Uri
 * goes in as a string, and the listener receives the compressed file on success or null on error.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Compresses a picked picture with ImageCompressorUtils and reports the file, or null on error.
 */
public class LubanUtils {

    public interface LubanInter {
        void getlubanFile(File file);
    }

    public static void compress(Uri uri, Context context, final LubanInter inter) {
        ImageCompressorUtils.INSTANCE.compressByCompressor(uri.toString(), new ImageCompressorUtils.Callback<File>() {
            // Nothing needs doing when compression starts.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File result) {
                inter.getlubanFile(result);
            }

            @Override
            public void onError(Throwable throwable) {
                inter.getlubanFile(null);
            }
        }, context);
    }
}
