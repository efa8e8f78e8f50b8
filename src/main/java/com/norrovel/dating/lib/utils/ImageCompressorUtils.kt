/*
 * Compresses an image into the app's cache directory and reports the outcome through a
 * three-method callback. compressByCompressor checks the path, gets a configured compressor from
 * getCompressor, forwards the library's events to the caller's Callback and then starts the work.
 * getCompressor chooses the source by SDK level: on Android Q and later filePath is parsed as a
 * Uri and loaded as a rotated bitmap or as raw bytes, while earlier versions read it as a plain
 * file. Each branch measures the source so that the maximum output size equals the source's own
 * dimensions.
 */
package com.norrovel.dating.lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.norrovel.dating.lib.app.App
import java.io.File
import java.io.IOException
import me.shouheng.compress.Compress
import me.shouheng.compress.RequestBuilder
import me.shouheng.compress.strategy.Strategies
import me.shouheng.compress.strategy.compress.Compressor

object ImageCompressorUtils {
    /**
     * Every compressor built here shares this RGB_565 config and scale mode 0; neither value is
     * reassigned inside this object.
     */
    private var config = Bitmap.Config.RGB_565
    private var scaleMode = 0


    fun compressByCompressor(
        filePath: String,
        callback: Callback<File>,
        context:Context = App.getInstance()
    ) {
        // An empty path is rejected before any I/O, so onStart is never called in that case.
        if (filePath.isEmpty()) {
            callback.onError(IOException("filePath is null or empty"))
            return
        }
        // A source that cannot be read is reported through onError as well.
        val compressor = try {
            getCompressor(context,filePath)
        } catch (e: Exception) {
            callback.onError(e)
            return
        }
        // Each library event is passed through unchanged, so the caller sees them in the order the
        // library sends them.
        compressor.setCompressListener(object : RequestBuilder.Callback<File> {
            override fun onStart() {
                callback.onStart()
            }

            override fun onSuccess(result: File) {
                callback.onSuccess(result)
            }

            override fun onError(throwable: Throwable) {
                callback.onError(throwable)
            }
        })
        compressor.launch()
    }
    fun getCompressor(context:Context = App.getInstance(),filePath: String=""):Compressor{
        val compress: Compress
        val maxWidth: Int
        val maxHeight: Int
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, the decode calls below only fill outWidth and outHeight and
        // allocate no pixels, which is how the bytes and file branches learn the size.
        options.inJustDecodeBounds = true
        options.inSampleSize = 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var bytes: ByteArray? = null
            val uri: Uri = Uri.parse(filePath)
            var bitmap: Bitmap? = null
            // Failures while opening, reading or closing the stream are only logged
            try {
                context.contentResolver.openInputStream(uri).use { input ->
                    val degree: Int = PhotoRotateUtils.readPictureDegree(input)
                    bitmap =
                        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    bitmap = if (bitmap != null) {
                        // The bitmap is rotated by the degree read from the stream, so the width
                        // and height taken later come from the rotated image.
                        PhotoRotateUtils.rotatingImageView(
                            degree,
                            bitmap!!
                        )
                    } else {
                        null
                    }
                    bytes = input?.readBytes()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A decoded bitmap is preferred, and the raw bytes are used only when no bitmap was
            // produced.
            if (bitmap != null) {
                maxWidth = bitmap!!.width
                maxHeight = bitmap!!.height
                compress = Compress.with(
                    context,
                    bitmap!!
                )
            } else {
                // If the stream could not be opened or read, bytes stays null and this !! throws
                // NullPointerException out of getCompressor; compressByCompressor reports it.
                BitmapFactory.decodeByteArray(bytes!!, 0, bytes!!.size, options)
                compress = Compress.with(
                    context,
                    bytes!!
                )
                maxWidth = options.outWidth
                maxHeight = options.outHeight
            }
        } else {
            val file = File(filePath)
            BitmapFactory.decodeFile(file.absolutePath, options)
            compress = Compress.with(
                context,
                file
            )
            maxWidth = options.outWidth
            maxHeight = options.outHeight
        }
        // The cast exposes the Compressor setters. Output uses quality 60 and goes to cacheDir,
        // with the max bounds set to the measured source size; for example, a 1080x1920 source
        // gives a maximum of 1080x1920.
        val compressor: Compressor = (compress.setQuality(60)
            .setTargetDir(context.cacheDir.toString())
            .strategy(Strategies.compressor()) as Compressor)
            .setConfig(
                config
            )
            .setMaxWidth(maxWidth)
            .setMaxHeight(maxHeight)
            .setScaleMode(scaleMode)

        options.inJustDecodeBounds = false
        return compressor
    }
    /**
     * Implemented by callers of compressByCompressor. onError also receives an empty-path
     * IOException or any exception thrown while building the compressor.
     */
    interface Callback<T> {
        fun onStart()
        fun onSuccess(result: T)
        fun onError(throwable: Throwable)
    }

}
