package com.solvenor.logomaker.addwatermark.videowatermark

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.solvenor.logomaker.R
import com.solvenor.logomaker.addwatermark.videowatermark.widget.AddVideoWatermarkEditorView
import host.MediaStoreProvider
import org.jcodec.api.FrameGrab
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.scale.ColorUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class VideoWatermarkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val viewModel = AddVideoWatermarkViewModel(app)
    private val green = intArrayOf(30, 200, 60)

    @Before
    fun registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    /** Three 50x30 frames of plain green (50 is not a multiple of 16), stored as a picked video. */
    private fun pickedVideo(): Uri {
        val file = File(app.cacheDir, "source.mp4")
        val encoder = SequenceEncoder.createSequenceEncoder(file, 10)
        repeat(3) {
            val picture = Picture.create(50, 30, ColorSpace.RGB)
            val data = picture.getPlaneData(0)
            for (i in data.indices) data[i] = (green[i % 3] - 128).toByte()
            encoder.encodeNativeFrame(picture)
        }
        encoder.finish()
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "source.mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }
        val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        return uri
    }

    private fun awaitOutcome() {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.navigateToResult.value != null || viewModel.showError.value != null) return
            Thread.sleep(50)
        }
    }

    private fun assertColor(expected: IntArray, rgb: Picture, x: Int, y: Int) {
        val i = (y * rgb.width + x) * 3
        for (c in 0..2) {
            assertTrue("pixel ($x,$y)", abs(rgb.getPlaneData(0)[i + c] + 128 - expected[c]) < 40)
        }
    }

    @Test
    fun watermarkIsDrawnOnEveryFrameOfANewMp4UnderMoviesWatermark() {
        val overlay = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888)
        Canvas(overlay).drawRect(0f, 0f, 25f, 30f, Paint().apply { color = Color.RED })
        viewModel.processBundle(pickedVideo(), null)
        viewModel.startProcessing(overlay)
        awaitOutcome()

        val path = viewModel.navigateToResult.value!!
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Watermark")
        assertEquals(folder, File(path).parentFile)
        assertTrue(path.endsWith(".mp4"))
        assertEquals(100, viewModel.progressProcessing.value)
        val grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(File(path)))
        var frames = 0
        while (true) {
            val frame = grab.nativeFrame?.cropped() ?: break
            val rgb = Picture.create(frame.width, frame.height, ColorSpace.RGB)
            ColorUtil.getTransform(ColorSpace.YUV420J, ColorSpace.RGB).transform(frame, rgb)
            assertEquals(50, rgb.width)
            assertEquals(30, rgb.height)
            assertColor(intArrayOf(255, 0, 0), rgb, 10, 15)
            assertColor(green, rgb, 40, 15)
            frames++
        }
        assertEquals(3, frames)
    }

    @Test
    fun aSourceThatIsNotAVideoPostsAnError() {
        val notAVideo = File(app.cacheDir, "notes.mp4").apply { writeText("not a video") }
        viewModel.processBundle(Uri.fromFile(notAVideo), null)
        viewModel.startProcessing(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        awaitOutcome()

        assertEquals(app.getString(R.string.error), viewModel.showError.value)
        assertNull(viewModel.navigateToResult.value)
    }

    @Test
    fun editorReadsTheVideoSizeFromTheFileWhenThePlayerGivesNone() {
        val uri = pickedVideo()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(300, 0))
        val editor = AddVideoWatermarkEditorView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        var ready = false
        editor.setOnVideoReadyListener(object : AddVideoWatermarkEditorView.OnVideoReadyListener {
            override fun onVideoReady() {
                ready = true
            }
        })
        editor.setVideoPath(uri)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ready)
        assertEquals(50, editor.videoWidth)
        assertEquals(30, editor.videoHeight)
    }
}
