/*
 * Covers the video watermark path under Robolectric, using real MP4 files written by JCodec. A
 * green clip goes through the main menu, the watermark pick and the editor. The output frames are
 * then compared pixel by pixel with the source wherever the watermark layer is fully opaque or
 * fully clear. The other tests open AddVideoWatermarkActivity or its view model straight from an
 * intent. They check portrait sizing and the eyedropper shot, unreadable or missing files, how
 * prepared listeners combine, and a released player meeting a lost surface. ShadowMediaPlayer
 * needs media info or an exception registered for each data source before a player opens it.
 */
package com.solvenor.logomaker.addwatermark.videowatermark

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.TextureView
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solvenor.logomaker.MainMenuActivity
import com.solvenor.logomaker.R
import com.solvenor.logomaker.addwatermark.fragment.TextureWmEditorFragment
import com.solvenor.logomaker.addwatermark.videowatermark.widget.AddVideoWatermarkEditorView
import com.solvenor.logomaker.model.watermarkfile.PNGWatermarkFile
import com.solvenor.logomaker.mydesign.MediaPagerAdapter
import com.solvenor.logomaker.mydesign.MyAlbumActivity
import com.solvenor.logomaker.mydesign.MyWatermarkActivity
import com.solvenor.logomaker.mydesign.videodetail.VideoPlayerWidget
import com.solvenor.logomaker.utils.Cache
import com.xiaopo.flying.sticker.StickerView
import host.MediaStoreProvider
import org.jcodec.api.FrameGrab
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.scale.ColorUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class VideoWatermarkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Source colour as RGB values; greenVideo stores each one minus 128, as JCodec's bytes hold.
     */
    private val green = intArrayOf(30, 200, 60)

    @Before
    fun hostParts() {
        // Backs MediaStore Uris with the host provider, and the permissions let the menu's video
        // button reach the picker directly.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
    }

    /**
     * Runs up to 200 rounds with 50 ms real sleeps, about 10 s. On timeout it returns quietly, so
     * the assertion after it is what fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Inserts a media row in the given table and folder, then fills it through write, so a copied
     * video and a PNG both fit.
     */
    private fun insert(table: Uri, folder: String, name: String, write: (OutputStream) -> Unit): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        }
        val uri = app.contentResolver.insert(table, values)!!
        app.contentResolver.openOutputStream(uri)!!.use(write)
        return uri
    }

    /** Three frames of plain green, 50x30 unless told (50 is not a multiple of 16). */
    private fun greenVideo(width: Int = 50, height: Int = 30) = File(app.cacheDir, "source.mp4").also { file ->
        val encoder = SequenceEncoder.createSequenceEncoder(file, 10)
        // The encoder runs at 10 fps, so three frames last 0.3 s, matching the 300 ms duration
        // registered with ShadowMediaPlayer.
        repeat(3) {
            val picture = Picture.create(width, height, ColorSpace.RGB)
            val data = picture.getPlaneData(0)
            // The plane is interleaved RGB, so index i takes channel i % 3: i = 4 is green, stored
            // as 200 - 128 = 72.
            for (i in data.indices) data[i] = (green[i % 3] - 128).toByte()
            encoder.encodeNativeFrame(picture)
        }
        encoder.finish()
    }

    private fun redPng(out: OutputStream) {
        // A 96x96 solid red PNG serves as the watermark the output is checked for.
        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, out)
    }

    /** The sticker view takes the video's shape and the free watermark starts in its middle. */
    private fun assertCentredOnTheVideo(stickerView: StickerView, width: Int, height: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // Ratios must agree within 0.05: 50/30 is about 1.667, so a 1000x600 view passes.
        assertEquals(width.toFloat() / height, stickerView.width.toFloat() / stickerView.height, 0.05f)
        val sticker = stickerView.firstSticker
        // The sticker's own centre is mapped through its matrix to a point on the view, which must
        // lie within 1 px of the view's centre.
        val centre = floatArrayOf(sticker.width / 2f, sticker.height / 2f).also { sticker.matrix.mapPoints(it) }
        assertEquals(stickerView.width / 2f, centre[0], 1f)
        assertEquals(stickerView.height / 2f, centre[1], 1f)
    }

    /** The frames of an .mp4 as RGB pictures (JCodec's bytes hold value - 128). */
    private fun frames(file: File): List<Picture> {
        // nativeFrame gives null after the last frame, which ends the sequence. cropped() drops
        // the coding padding, since 50 wide is coded as 64. Each frame is converted from YUV420J
        // to RGB so its bytes line up with the source's.
        val grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(file))
        return generateSequence { grab.nativeFrame?.cropped() }.map { frame ->
            Picture.create(frame.width, frame.height, ColorSpace.RGB)
                .also { ColorUtil.getTransform(ColorSpace.YUV420J, ColorSpace.RGB).transform(frame, it) }
        }.toList()
    }

    /** Builds what from started; the intent is kept for the result sent back. */
    private fun <T : Activity> follow(from: Activity, type: Class<T>, forResult: Boolean = true): Pair<T, Intent> {
        // Screens started for a result are kept in a separate list from plain starts; the class
        // name is checked before the screen is built.
        val intent = if (forResult) shadowOf(from).nextStartedActivityForResult.intent else shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get() to intent
    }

    @Test
    fun aVideoPickedInTheMainMenuGetsATiledWatermarkOnEveryFrame() {
        val source = greenVideo()
        val video = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM", "source.mp4") { source.inputStream().copyTo(it) }
        // Registers a 300 ms duration for the stored video's Uri before any player opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), ShadowMediaPlayer.MediaInfo(300, 0))
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Watermark/Watermark_Logo_PNG", "logo.png", ::redPng)

        // The system picker can't run here: its answer goes to the menu's launcher.
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.btnApplyWatermarkVideo).performClick()
        // The menu started the picker for a result, and the answer carries the video Uri as data.
        shadowOf(menu).receiveResult(shadowOf(menu).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(video))

        // The pick screen was started for a result, so its row 0 choice is handed back to the menu
        // with the screen's own result code and intent.
        val (pick, pickIntent) = follow(menu, MyWatermarkActivity::class.java)
        pick.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ln_choose).performClick()
        shadowOf(menu).receiveResult(pickIntent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)

        // The editor is a plain start, not one for a result.
        val (editor, _) = follow(menu, AddVideoWatermarkActivity::class.java, forResult = false)
        val stickerView = editor.findViewById<StickerView>(R.id.stickerView)
        idleUntil { stickerView.stickers.isNotEmpty() }
        assertCentredOnTheVideo(stickerView, 50, 30)
        editor.findViewById<View>(R.id.playPauseButton).performClick()
        // isPlaying is LiveData, read right after the tap.
        assertTrue(editor.findViewById<AddVideoWatermarkEditorView>(R.id.editorView).isPlaying.value!!)
        // Tile mode is chosen before Apply, so the output should hold repeated tiles.
        editor.findViewById<View>(R.id.itemTexture).performClick()
        shadowOf(editor).clickMenuItem(R.id.itemApply)
        var intent: Intent? = null
        // Earlier launches of this test (the pick screen) are still in the started list: skip them.
        idleUntil {
            // Drains the started list until the result screen's intent turns up, keeping it in
            // intent.
            generateSequence { shadowOf(editor).nextStartedActivity }
                .firstOrNull { it.component?.className == VideoWatermarkResultActivity::class.java.name }
                ?.also { intent = it } != null
        }

        // video_path is the written output, and registering its media info lets the result
        // screen's player prepare it.
        val path = intent!!.getStringExtra("video_path")!!
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(300, 0))
        val result = Robolectric.buildActivity(VideoWatermarkResultActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(result.get().findViewById<VideoPlayerWidget>(R.id.videoPlayer).isPlaying())
        result.pause() // it loops, and the host's player would keep the looper busy
        // Same frame count and size; red where the tiles lie, the source's green between them.
        val layer = stickerView.createBitmap(50, 30)
        // Collects the alphas of the 3x3 neighbourhood, clamped at the image edges. A single value
        // means the pixel is not on a tile border, where compression blurs colours.
        fun alphaAround(x: Int, y: Int) = (-1..1).flatMap { dy -> (-1..1).map { dx ->
            layer.getPixel((x + dx).coerceIn(0, 49), (y + dy).coerceIn(0, 29)) ushr 24 } }.toSet()
        val after = frames(File(path))
        assertEquals(3, after.size)
        val seen = mutableSetOf<Int>()
        for ((s, r) in frames(source).zip(after)) {
            assertEquals(50 to 30, r.width to r.height)
            for (y in 0 until 30) for (x in 0 until 50) {
                // Border pixels are skipped. Under full alpha some channel must move more than
                // 100; under zero alpha every channel stays within 39.
                val alpha = alphaAround(x, y).singleOrNull() ?: continue
                // Three bytes per pixel, so pixel (2,1) starts at (1*50+2)*3 = 156.
                val i = (y * 50 + x) * 3
                val moved = (0..2).maxOf { abs(r.getPlaneData(0)[i + it] - s.getPlaneData(0)[i + it]) }
                if (alpha == 255) assertTrue("($x,$y)", moved > 100) else if (alpha == 0) assertTrue("($x,$y)", moved < 40)
                seen += alpha
            }
        }
        // Both fully covered and fully clear pixels must have been compared, so a layer of only
        // one kind fails.
        assertTrue(seen.containsAll(listOf(0, 255)))

        // The album's videos tab lists it.
        val album = Robolectric.buildActivity(MyAlbumActivity::class.java).setup().get()
        album.findViewById<ViewPager2>(R.id.viewPager).currentItem = MediaPagerAdapter.TAB_VIDEOS
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, and "f1" is
        // the page that TAB_VIDEOS is expected to show.
        val videos = { album.supportFragmentManager.findFragmentByTag("f1")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount }
        idleUntil { videos() == 1 }
        assertEquals(1, videos())
    }

    @Test
    fun theEyedropperSeesTheWatermarkWhereAPortraitVideoShowsIt() {
        // A portrait clip 96x160; unlike 50x30, both sides are multiples of 16.
        val video = Uri.fromFile(greenVideo(96, 160))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), ShadowMediaPlayer.MediaInfo(300, 0))
        val png = File(app.cacheDir, "logo.png").apply { outputStream().use(::redPng) }
        // The watermark file travels in the intent, so the editor loads it without the pick
        // screen.
        val intent = Intent(app, AddVideoWatermarkActivity::class.java).setData(video).putExtra("watermark_file", PNGWatermarkFile(png))
        // The watermark comes first: the window is shown, and the sticker view sized, after it.
        val controller = Robolectric.buildActivity(AddVideoWatermarkActivity::class.java, intent).create().start().postCreate(null).resume()
        val editor = controller.get()
        val stickerView = editor.findViewById<StickerView>(R.id.stickerView)
        idleUntil { stickerView.stickers.isNotEmpty() }
        // Width 0 shows the sticker was placed before the view was measured.
        assertEquals(0, stickerView.width)
        // Attaching the window now lays out the view, and the sticker must end up centred on the
        // 96x160 shape.
        controller.visible()
        assertCentredOnTheVideo(stickerView, 96, 160)
        editor.findViewById<View>(R.id.itemTexture).performClick()
        // The eyedropper stores its shot in Cache's bitmapCache under the fragment's key.
        editor.findViewById<View>(R.id.imgColorPicker).performClick()

        val shot = Cache.getInstance().bitmapCache[TextureWmEditorFragment.KEY_COLOR_PICKER_IMAGE]!!
        // The shot must equal the sticker layer drawn at the video's own 96x160.
        assertTrue(shot.sameAs(stickerView.createBitmap(96, 160)))
    }

    @Test
    fun aVideoWhoseSizeCantBeReadClosesTheProcessingDialog() {
        // The file holds text, but the shadow player is given media info for it anyway, so only
        // reading the video's size can fail.
        val notAVideo = Uri.fromFile(File(app.cacheDir, "notes.mp4").apply { writeText("not a video") })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, notAVideo), ShadowMediaPlayer.MediaInfo(300, 0))
        val intent = Intent(app, AddVideoWatermarkActivity::class.java).setData(notAVideo)
        val editor = Robolectric.buildActivity(AddVideoWatermarkActivity::class.java, intent).setup().get()
        shadowOf(editor).clickMenuItem(R.id.itemApply)

        // After Apply, no processing dialog may be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aSourceThatIsNotAVideoPostsAnError() {
        // The view model is driven without any screen.
        val viewModel = AddVideoWatermarkViewModel(app)
        val notAVideo = File(app.cacheDir, "notes.mp4").apply { writeText("not a video") }
        viewModel.processBundle(Uri.fromFile(notAVideo), null)
        viewModel.startProcessing(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // The error is posted from the processing work, so the main looper runs until it arrives.
        idleUntil { viewModel.showError.value != null }

        assertEquals(app.getString(R.string.error), viewModel.showError.value)
        // A failed source must not lead on to the result screen.
        assertNull(viewModel.navigateToResult.value)
    }

    private fun openEditor(video: Uri) =
        Robolectric.buildActivity(AddVideoWatermarkActivity::class.java, Intent(app, AddVideoWatermarkActivity::class.java).setData(video)).setup().get()

    @Test
    fun aVideoFileThatIsGoneLeavesTheEditorOpen() {
        val gone = Uri.fromFile(File(app.cacheDir, "gone.mp4"))
        // addException makes the shadow player throw this for the Uri, as it would for a deleted
        // file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, gone), FileNotFoundException(gone.path))
        val editor = openEditor(gone)
        // The editor stays open when its source is missing.
        assertFalse(editor.isFinishing)
        shadowOf(editor).clickMenuItem(R.id.itemApply)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aPreparedListenerIsCalledBesideTheEditorsOwnWhicheverIsSetFirst() {
        val video = Uri.fromFile(greenVideo())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), ShadowMediaPlayer.MediaInfo(300, 0))
        val editor = openEditor(video)
        val view = editor.findViewById<AddVideoWatermarkEditorView>(R.id.editorView)
        val seekBar = editor.findViewById<SeekBar>(R.id.videoSeekbar)
        var prepared = 0
        // A new duration for the same source shows which prepare set the seek bar's max.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), ShadowMediaPlayer.MediaInfo(200, 0))
        // Here the listener is set before setVideoPath: prepared becomes 1, and the max of 200
        // shows the editor's own handling ran too.
        view.setOnVideoPreparedListener { prepared++ }
        view.setVideoPath(video)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1 to 200, prepared to seekBar.max)

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), ShadowMediaPlayer.MediaInfo(100, 0))
        // Here the listener is set after setVideoPath but before the looper runs the prepare; it
        // still fires, adding 10, and the max follows the 100 ms duration.
        view.setVideoPath(video)
        view.setOnVideoPreparedListener { prepared += 10 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(11 to 100, prepared to seekBar.max)
    }

    /** The player as a device's: a call in a wrong state throws. */
    @Test
    fun aReleasedPlayerIsLeftAloneWhenTheSurfaceGoes() {
        // EMULATE makes the shadow player throw on calls in a wrong state; it is cleared in
        // finally so the setting doesn't outlast this test.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE")
        try {
            val video = Uri.fromFile(greenVideo())
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), ShadowMediaPlayer.MediaInfo(300, 0))
            val editor = openEditor(video)
            // Releases the player before the surface callback arrives; the test passes if that
            // callback throws nothing.
            editor.findViewById<AddVideoWatermarkEditorView>(R.id.editorView).release()
            // The view leaves the window: the system calls the texture's listener.
            editor.findViewById<TextureView>(R.id.surfaceView).surfaceTextureListener?.onSurfaceTextureDestroyed(SurfaceTexture(false))
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior")
        }
    }
}
