// Stands in for Shouheng88's Compressor entry point: holds the source image, quality and target dir for a strategy.
package me.shouheng.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class Compress {

    private final Context context;
    private Bitmap bitmap;
    private byte[] bytes;
    private File file;
    private int quality = 75;
    private String targetDir;

    private Compress(Context context) {
        this.context = context;
    }

    public static Compress with(Context context, Bitmap bitmap) {
        Compress compress = new Compress(context);
        compress.bitmap = bitmap;
        return compress;
    }

    public static Compress with(Context context, byte[] bytes) {
        Compress compress = new Compress(context);
        compress.bytes = bytes;
        return compress;
    }

    public static Compress with(Context context, File file) {
        Compress compress = new Compress(context);
        compress.file = file;
        return compress;
    }

    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public AbstractStrategy strategy(AbstractStrategy strategy) {
        strategy.compress = this;
        return strategy;
    }

    int getQuality() {
        return quality;
    }

    /** The target dir, the app's cache dir when none was set; created when missing. */
    File getTargetDir() {
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        return dir;
    }

    Bitmap decode(Bitmap.Config config) throws IOException {
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap decoded = bytes != null
                ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options)
                : file != null ? BitmapFactory.decodeFile(file.getAbsolutePath(), options) : null;
        if (decoded == null) {
            throw new IOException("cannot decode the source image");
        }
        return decoded;
    }
}
