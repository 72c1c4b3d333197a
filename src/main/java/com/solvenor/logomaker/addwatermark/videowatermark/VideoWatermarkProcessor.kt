/*
 * The video work of the watermark screen, done with JCodec (pure Java): it reads a video's size
 * from its file, and writes a copy of a video with an overlay drawn on every frame as an .mp4 under
 * Movies/Watermark. The source is opened through the ContentResolver, so content:// and file://
 * Uris both work. Only the video track is kept.
 */
package com.solvenor.logomaker.addwatermark.videowatermark

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.jcodec.api.FrameGrab
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.io.FileChannelWrapper
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Rational
import org.jcodec.common.model.Size
import org.jcodec.scale.ColorUtil
import java.io.File

internal object VideoWatermarkProcessor {

    private fun <T> withVideo(context: Context, uri: Uri, block: (FrameGrab) -> T): T =
        ParcelFileDescriptor.AutoCloseInputStream(context.contentResolver.openFileDescriptor(uri, "r"))
            .use { block(FrameGrab.createFrameGrab(FileChannelWrapper(it.channel))) }

    /**
     * The video's width and height as its file states them, or null when the file can't be read.
     */
    fun readVideoSize(context: Context, uri: Uri): Size? = try {
        withVideo(context, uri) { it.videoTrack.meta.videoCodecMeta.size }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Decodes every frame of source, blends overlay's pixels onto it (the overlay is scaled to the
     * frame's size when it differs) and encodes the frames at the source's frame rate. Progress
     * goes to onProgress as a percent of the frames. Returns the absolute path of the new file;
     * throws on any failure.
     */
    fun addWatermark(context: Context, source: Uri, overlay: Bitmap, onProgress: (Int) -> Unit): String {
        val temp = File.createTempFile("watermark", ".mp4", context.cacheDir)
        try {
            withVideo(context, source) { grab ->
                val meta = grab.videoTrack.meta
                val frames = meta.totalFrames
                val fps = Rational.R(frames * 1000, (meta.totalDuration * 1000).toInt())
                NIOUtils.writableChannel(temp).use { output ->
                    val encoder = SequenceEncoder.createWithFps(output, fps)
                    val toRgb = ColorUtil.getTransform(ColorSpace.YUV420J, ColorSpace.RGB)
                    var rgb: Picture? = null
                    var pixels = IntArray(0)
                    var index = 0
                    while (true) {
                        val frame = grab.nativeFrame?.cropped() ?: break
                        val picture = rgb ?: Picture.create(frame.width, frame.height, ColorSpace.RGB).also {
                            val scaled = Bitmap.createScaledBitmap(overlay, frame.width, frame.height, true)
                            pixels = IntArray(frame.width * frame.height)
                            scaled.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
                            rgb = it
                        }
                        toRgb.transform(frame, picture)
                        blend(picture.getPlaneData(0), pixels)
                        encoder.encodeNativeFrame(picture)
                        onProgress(++index * 100 / frames)
                    }
                    encoder.finish()
                }
            }
            return saveToMovies(context, temp, "Watermark_" + System.currentTimeMillis() + ".mp4")
        } finally {
            temp.delete()
        }
    }

    /**
     * Mixes each ARGB pixel into JCodec's RGB bytes, which hold (value - 128), by its alpha.
     */
    private fun blend(rgb: ByteArray, pixels: IntArray) {
        for (i in pixels.indices) {
            val alpha = pixels[i] ushr 24
            if (alpha == 0) continue
            for (c in 0..2) {
                val value = pixels[i] shr (16 - 8 * c) and 0xff
                val p = i * 3 + c
                rgb[p] = (((rgb[p] + 128) * (255 - alpha) + value * alpha) / 255 - 128).toByte()
            }
        }
    }

    private fun saveToMovies(context: Context, video: File, name: String): String {
        val folder = Environment.DIRECTORY_MOVIES + File.separator + "Watermark"
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val file = File(Environment.getExternalStorageDirectory(), folder + File.separator + name)
            file.parentFile?.mkdirs()
            return video.copyTo(file).absolutePath
        }
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        }
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
        resolver.openOutputStream(uri)!!.use { out -> video.inputStream().use { it.copyTo(out) } }
        resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            it.moveToFirst()
            return it.getString(0)
        }
    }
}
