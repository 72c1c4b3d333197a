/*
 * Walks the photo watermark flow under Robolectric, from the main menu to the album. Photos and a
 * PNG logo are written to the host media store, and the main menu receives the picker's answer.
 * MyWatermarkActivity returns the chosen logo and AddPhotoWaterMarkActivity edits each photo's
 * setting. SaveDesignService then renders the files and MyAlbumActivity lists them. Robolectric
 * starts no activity or service itself, so each helper builds the next screen from the intent the
 * previous one recorded, and the helpers must run in that order. Image loading and saving happen
 * on other threads, so waits alternate main-looper runs with real sleeps; the last test calls the
 * renderer directly.
 */
package com.solvenor.logomaker.addwatermark

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.darsh.multipleimageselect.models.Image
import com.solvenor.logomaker.MainMenuActivity
import com.solvenor.logomaker.R
import com.solvenor.logomaker.addwatermark.model.ExtWmDocument
import com.solvenor.logomaker.addwatermark.save.SaveUtils
import com.solvenor.logomaker.addwatermark.service.SaveDesignService
import com.solvenor.logomaker.mydesign.MyAlbumActivity
import com.solvenor.logomaker.mydesign.MyWatermarkActivity
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.widget.AddWatermarkEditorView
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Apply a watermark to photos, from the main menu to the album, as the user goes. */
@RunWith(RobolectricTestRunner::class)
class PhotoWatermarkTest {
    /**
     * The test application: its content resolver, permissions and started-intent list are shared
     * by every helper.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Photo colour; pixels are compared with it through near(), because JPEG shifts colours.
     */
    private val blue = Color.rgb(0, 0, 255)

    @Before
    fun setUp() {
        // Backs MediaStore Uris under the media authority with the host provider for every test.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Granted up front so the apply buttons go straight to the picker rather than a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /** Glide outlives the test; its caches would answer the next test's photo Uris. */
    @After
    fun tearDown() = Glide.tearDown()

    /**
     * idleFor also advances the paused looper's clock, so posts delayed by up to millis run as
     * well.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper while Glide and the save worker run on their own threads. */
    private fun await(what: String, done: () -> Boolean) {
        // Runs 400 rounds, each advancing the looper clock 50 ms and sleeping 20 ms of real time.
        // That gives the other threads at least 8 s before fail(). Their results posted to the
        // main looper land only while this thread idles it.
        repeat(400) {
            idle(50)
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Inserts a row under the folder's RELATIVE_PATH, then writes a solid-colour bitmap in the
     * given format into it; the returned Uri is what the screens read.
     */
    private fun insert(folder: String, name: String, color: Int, width: Int, height: Int, format: Bitmap.CompressFormat): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(format, 100, it) }
        return uri
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /**
     * Main menu → the system photo picker's answer (the photos; the one at [broken] is not an
     * image) → MyWatermarkActivity in pick mode → the PNG watermark chosen. Returns the main menu.
     */
    private fun pickPhotosAndWatermark(count: Int, broken: Int = -1): MainMenuActivity {
        // Photos are 40x30 blue JPEGs named by index, and later pixel and size checks rely on that
        // size.
        val photos = (0 until count).map { insert(Environment.DIRECTORY_DCIM, "photo$it.jpg", blue, 40, 30, Bitmap.CompressFormat.JPEG) }
        // Overwrites that row's bytes with text, so its Uri still resolves but decoding it fails.
        if (broken >= 0) app.contentResolver.openOutputStream(photos[broken])!!.use { it.write("not an image".toByteArray()) }
        // The logo is placed where the pick screen finds PNG watermarks, so it becomes row 0
        // there.
        insert("Pictures/Watermark/Watermark_Logo_PNG", "logo.png", Color.RED, 160, 160, Bitmap.CompressFormat.PNG)
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        click(menu, R.id.btnApplyWatermarkToPhoto)
        // Pops the picker intent so the menu's launcher can get its answer through receiveResult.
        val picker = shadowOf(menu).nextStartedActivity
        // Several picks come back as ClipData: the first Uri makes the clip and the rest are added
        // in order, so photo indexes match clip positions.
        val clip = ClipData.newRawUri(null, photos[0]).apply { photos.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = clip })

        // After the photos, the menu starts the watermark list; building it from that intent keeps
        // the extras that put it in pick mode.
        val pick = shadowOf(menu).nextStartedActivity
        val watermarks = Robolectric.buildActivity(MyWatermarkActivity::class.java, pick).setup().get()
        idle()
        // Tapping row 0 opens a dialog; ln_choose picks the logo and finishes the screen with a
        // result, which is handed back to the menu by hand.
        watermarks.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        clickInDialog(R.id.ln_choose)
        assertTrue(watermarks.isFinishing)
        shadowOf(menu).receiveResult(pick, shadowOf(watermarks).resultCode, shadowOf(watermarks).resultIntent)
        // Lets the menu act on the result: it starts the editor or, with eleven photos, shows the
        // free-user warning.
        idle()
        return menu
    }

    /** Opens the editor the main menu started, loaded, and applies its setting to all photos. */
    private fun openEditorAndApplyToAll(menu: MainMenuActivity): Pair<AddPhotoWaterMarkActivity, StickerView> {
        // Built from the editor intent the menu started last.
        val editor = Robolectric.buildActivity(AddPhotoWaterMarkActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val stickerView: StickerView = editor.findViewById<AddWatermarkEditorView>(R.id.editorView).stickerView
        // Waits for the watermark sticker to appear on the view; this needs loading that happens
        // off the main thread.
        await("the photo and watermark") { stickerView.stickers.size == 1 }
        // Apply asks through an AlertDialog; its positive button applies the current setting to
        // every photo, after which the view holds a current document.
        shadowOf(editor).clickMenuItem(R.id.itemApply)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await("the first document") { stickerView.currentDocument != null }
        return editor to stickerView
    }

    /** Save all to the default folder; the service the editor starts renders them. Returns the album's intent. */
    private fun saveAll(editor: AddPhotoWaterMarkActivity): Intent {
        // Save opens a chooser dialog, and imgIcon picks the default folder.
        shadowOf(editor).clickMenuItem(R.id.itemSave)
        clickInDialog(R.id.imgIcon)
        // The editor's startService is only recorded, so the service is built and its command run
        // here with the same intent.
        val start = shadowOf(app).nextStartedService
        assertEquals(SaveDesignService::class.java.name, start.component!!.className)
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(SaveDesignService::class.java, start).create().startCommand(0, 1)
        // The service starts the album when it is done, from another thread; peek leaves the
        // intent for the next line to pop.
        await("the album") { shadowOf(app).peekNextStartedActivity() != null }
        val album = shadowOf(app).nextStartedActivity
        assertEquals(MyAlbumActivity::class.java.name, album.component!!.className)
        return album
    }

    /**
     * Each channel must be within 39 of the expected value: red (255,0,0) matches (230,20,10) but
     * not (200,0,0).
     */
    private fun near(expected: Int, actual: Int) =
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) < 40 }

    @Test
    fun twoPhotosGetTheirOwnWatermarkAndTheAlbumOpensOnThem() {
        val (editor, stickerView) = openEditorAndApplyToAll(pickPhotosAndWatermark(2))
        // Per image: tile on the first photo, free on the second.
        val first = stickerView.currentDocument
        // itemTexture turns the current photo to tile; tapping strip row 1 then moves to the
        // second photo, which keeps free mode.
        click(editor, R.id.itemTexture)
        editor.findViewById<RecyclerView>(R.id.rvDocuments).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // An identity check, so the wait ends only when a different document object becomes
        // current.
        await("the second document") { stickerView.currentDocument !== first }
        assertEquals(StickerView.WM_MODE.FREE, stickerView.currentWmMode)
        // The first document keeps its own tile mode after the switch, so settings are stored per
        // photo.
        assertEquals(StickerView.WM_MODE.TILE, first.wmMode)

        val album = saveAll(editor)
        // result_path lists the written files, and the Watermark folder under Pictures must hold
        // exactly those .jpg files.
        val saved = album.getStringArrayListExtra("result_path")!!.map(::File)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark")
        assertEquals(folder.listFiles { f -> f.name.endsWith(".jpg") }!!.sorted(), saved.sorted())
        // Names begin with the photo's index, as the failed-photo test shows, so sorting by name
        // puts the tiled photo 0 first.
        val (tiled, free) = saved.sortedBy { it.name }.map { BitmapFactory.decodeFile(it.path) }
        // Each output keeps the photo's own 40x30 size.
        for (image in listOf(tiled, free)) assertEquals(40 to 30, image.width to image.height)
        // Tile: the watermark repeats with gaps; free: one watermark in the middle.
        for ((x, y) in listOf(6 to 8, 26 to 8, 6 to 26)) assertTrue(near(Color.RED, tiled.getPixel(x, y)))
        // (0,0) and (19,8) fall in the gaps between tiles, where the photo's blue shows.
        for ((x, y) in listOf(0 to 0, 19 to 8)) assertTrue(near(blue, tiled.getPixel(x, y)))
        // (20,15) is the centre of the 40x30 image, where the single free watermark sits.
        assertTrue(near(Color.RED, free.getPixel(20, 15)))
        for ((x, y) in listOf(2 to 2, 6 to 8, 26 to 26)) assertTrue(near(blue, free.getPixel(x, y)))

        // The album built from the service's intent must end up listing both saved files.
        val albumActivity = Robolectric.buildActivity(MyAlbumActivity::class.java, album).setup().get()
        await("the album's list") {
            albumActivity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2
        }
    }

    @Test
    fun aPhotoThatCannotBeReadIsMarkedFailedInItsOwnRowAndTheOthersAreSaved() {
        // Three photos are picked and photo 1 is unreadable; the other two load.
        val (editor, stickerView) = openEditorAndApplyToAll(pickPhotosAndWatermark(3, broken = 1))
        // A tap on its thumbnail: the message; the strip still marks the photo on screen, whose next
        // edit (tile) is kept and saved.
        val strip = editor.findViewById<RecyclerView>(R.id.rvDocuments)
        val first = stickerView.currentDocument
        // Tapping the broken photo's thumbnail raises the failure message.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // alertTitle exists only once the dialog is built, so ?. keeps the wait going until then.
        await("the message") { ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.loading_image_wm_failed) }
        ShadowDialog.getLatestDialog().dismiss()
        // imgCheck marks the photo on screen: row 0 still has it and the failed row 1 doesn't.
        assertEquals(listOf(true, false), (0..1).map { strip.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.imgCheck).isShown })
        // Tile goes on photo 0, then row 2 switches away, and photo 0's document must still say
        // tile.
        click(editor, R.id.itemTexture)
        strip.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        await("the third document") { stickerView.currentDocument !== first }
        assertEquals(StickerView.WM_MODE.TILE, first.wmMode)

        val album = saveAll(editor)
        // Only two files come out, named 0_ and 2_, because the broken photo is skipped.
        val saved = album.getStringArrayListExtra("result_path")!!.sortedBy { File(it).name }
        assertEquals(listOf("0_", "2_"), saved.map { File(it).name.take(2) })
        // (6,8) is red in a tiled output, as in the two-photo test.
        assertTrue(near(Color.RED, BitmapFactory.decodeFile(saved[0]).getPixel(6, 8)))
        // The save leaves a dialog with one row per photo, and each row's aniView drawable shows
        // the outcome by its resource id.
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        val states = (0 until 3).map {
            shadowOf(rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.aniView).drawable).createdFromResId
        }
        // In photo order: online for each saved photo, busy for the failed one.
        assertEquals(listOf(android.R.drawable.presence_online, android.R.drawable.presence_busy, android.R.drawable.presence_online), states)
    }

    @Test
    fun elevenPhotosForAFreeUserBringTheWarningAndApplyToTenOpensTheEditorWithTen() {
        // With eleven photos the menu shows a warning dialog and starts no editor.
        val menu = pickPhotosAndWatermark(11)
        assertEquals(null, shadowOf(menu).peekNextStartedActivity())
        // cardApply10 keeps ten photos, passed to the editor as Image parcelables under "image".
        clickInDialog(R.id.cardApply10)
        val editor = shadowOf(menu).nextStartedActivity
        assertEquals(AddPhotoWaterMarkActivity::class.java.name, editor.component!!.className)
        assertEquals(10, editor.getParcelableArrayListExtra<Image>("image")!!.size)
    }

    @Test
    fun anImmutablePhotoGetsTheWatermarkInEveryMode() {
        // copy(..., false) returns an immutable bitmap, so every mode is rendered from a source
        // that can't be drawn on in place.
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(blue) }.copy(Bitmap.Config.ARGB_8888, false)
        val logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Loops over every WM_MODE value; base and editor sizes are all set to the photo's 40x30.
        for (mode in StickerView.WM_MODE.values()) {
            val document = ExtWmDocument().apply {
                wmMode = mode
                baseWidth = 40; baseHeight = 30; editorWidth = 40; editorHeight = 30
            }
            val result = SaveUtils.getInstance(app).renderFromDocument(document, photo, logo)
            // Some pixel of the result must be near red; the mode in the message names the case
            // that failed.
            assertTrue("$mode", (0 until 30).any { y -> (0 until 40).any { x -> near(Color.RED, result.getPixel(x, y)) } })
        }
    }
}
