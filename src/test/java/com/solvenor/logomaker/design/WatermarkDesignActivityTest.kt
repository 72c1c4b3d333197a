/*
 * Drives WatermarkDesignActivity the way a user would: it clicks tool items, answers the pickers
 * they start with result intents, steps seek bars with key presses and clicks dialog rows. It then
 * checks the sticker view, the files written and the activities started. Each test builds its own
 * activity, and the main looper is idled after each click that posts work, so the UI and task
 * results settle before any assertion. The setup runs AsyncTasks inline and registers a MediaStore
 * provider, so saving and exporting write real files inside the test sandbox.
 */
package com.solvenor.logomaker.design

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.solvenor.logomaker.R
import com.solvenor.logomaker.fragment.ArtEditorFragment
import com.solvenor.logomaker.helper.NumberHelper
import com.solvenor.logomaker.task.SaveImageTask
import com.lanbenix.billing.sharepref.BillingPreferenceUtil
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerConstants
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import android.content.ContentValues
import android.net.Uri
import android.graphics.BitmapFactory
import android.os.Environment
import host.MediaStoreProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WatermarkDesignActivityTest {
    @Before
    fun runTasksInPlace() {
        // Runs each AsyncTask body on the calling thread, so a save or export has done its
        // background work before the next idle() delivers its result.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // Registers MediaStoreProvider under the media authority, so exports insert rows whose
        // files show up in the pictures folder.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    /**
     * Runs what is queued on the paused main looper; without it, posted clicks, dialog contents
     * and task results would not yet be visible.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.stickerView() = findViewById<StickerView>(R.id.stickerView)

    /**
     * Clicks a tool, then answers the activity it started with RESULT_OK and the given extras, as
     * if the user had picked something; passing back the intent that was actually started lets the
     * result match that request.
     */
    private fun Activity.pickFor(tool: Int, result: Intent) {
        findViewById<View>(tool).performClick()
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        idle()
    }

    /** Background -> the picker the given entry opens; returns its grid. */
    private fun Activity.openPicker(entry: Int): RecyclerView {
        // The picker entries sit in the Background panel, so it has to open first; the grid is
        // read from the latest dialog, which must be the picker's.
        findViewById<View>(R.id.itemBackground).performClick()
        idle()
        findViewById<View>(entry).performClick()
        idle()
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycleView)
    }

    /**
     * Copies the sticker's 3x3 transform into 9 floats, so two stickers' matrices can be compared
     * value by value.
     */
    private fun Sticker.values() = FloatArray(9).also { matrix.getValues(it) }

    /** The first art in the assets, as the gallery hands it back. */
    private fun Activity.firstArt(): String {
        // If the first entry under assets/art is a folder holding files, the path becomes
        // folder/file; a plain file has an empty listing, so the entry name alone is used.
        val entry = assets.list("art")!!.first()
        return assets.list("art/$entry")!!.firstOrNull()?.let { "$entry/$it" } ?: entry
    }

    /** A user's step on a bar: one key press moves it by the given amount. */
    private fun SeekBar.step(by: Int) {
        // Setting the increment first makes one DPAD_RIGHT key-down move the progress by exactly
        // by, the way a user's step would.
        keyProgressIncrement = by
        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
    }

    /**
     * The folder where exported PNGs are expected, under the public Pictures directory.
     */
    private val pictures get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark/Watermark_Logo_PNG")

    @Test
    fun aSavedDesignHoldsItsFilesAndReopensWithTheSameLayers() {
        val designer = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup().get()
        // Text is added before art, so stickers[0] is the text layer and stickers[1] the art
        // layer; the checks on the reopened design rely on this order.
        designer.pickFor(R.id.itemText, Intent().putExtra("key_text", "NaNa"))
        designer.pickFor(R.id.itemArt, Intent().putExtra("KEY_ART_PATH", designer.firstArt()))
        // Picking the first background in the grid sets the style checked next.
        designer.openPicker(R.id.tvBackground).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(StickerConstants.BG_STYLE.BACKGROUND, designer.stickerView().bgStyle)
        // Gives the art a non-default alpha, so the save must carry it into the reopened design
        // and its rendered bitmap.
        designer.stickerView().stickers[1].setAlpha(128)

        // Save opens a dialog, where tvSaveDesign chooses saving the editable design rather than
        // exporting an image.
        shadowOf(designer).clickMenuItem(R.id.mnItemSave)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSaveDesign).performClick()
        idle()

        // single() fails unless exactly one design folder was written; its JSON file is named
        // after the folder.
        val folder = File(designer.filesDir, "WatermarkFile").listFiles()!!.single()
        for (name in listOf(folder.name + ".json", "Art_1.png", "background.png", "preview.png", "watermark.png")) {
            assertTrue(name, File(folder, name).length() > 0)
        }

        // Passing the saved folder's path makes the new activity load its layers from there
        // instead of starting empty.
        val reopened = Robolectric.buildActivity(WatermarkDesignActivity::class.java,
            Intent(designer, WatermarkDesignActivity::class.java).putExtra("watermark_folder_path", folder.path)).setup().get()
        idle()
        val saved = designer.stickerView().stickers
        val restored = reopened.stickerView().stickers
        assertEquals(2, restored.size)
        assertEquals("NaNa", (restored[0] as TextSticker).text)
        // Each layer's matrix must survive the save and the load within 0.01 per value, so
        // position, scale and rotation are kept.
        for (i in saved.indices) assertArrayEquals(saved[i].values(), restored[i].values(), 0.01f)
        assertEquals(StickerConstants.BG_STYLE.BACKGROUND, reopened.stickerView().bgStyle)
        // Comparing rendered bitmaps covers what the matrices miss, such as alpha, text and
        // background pixels.
        assertTrue(designer.stickerView().createBitmap().sameAs(reopened.stickerView().createBitmap()))

        // Export PNG: the design's pixels, written under Pictures/Watermark through MediaStore.
        shadowOf(designer).clickMenuItem(R.id.mnItemSave)
        // tvSaveImage exports a flat image; its pixels must equal the watermark.png written by the
        // design save.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSaveImage).performClick()
        idle()
        val exported = pictures.listFiles()!!.single()
        assertTrue(BitmapFactory.decodeFile(exported.path).sameAs(BitmapFactory.decodeFile(File(folder, "watermark.png").path)))
    }

    @Test
    fun aFreeUserTriesTheFreeTexturesAndALockedOneOpensThePaywall() {
        val designer = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup().get()
        val grid = designer.openPicker(R.id.tvTexture)
        val item = { i: Int -> grid.findViewHolderForAdapterPosition(i)!!.itemView }
        // Items 3 and 4 lie on either side of the free range: only item 4 shows its lock.
        assertEquals(listOf(false, true), listOf(3, 4).map { item(it).findViewById<View>(R.id.imgLock).isShown })
        // A free texture applies at once and switches the background style to TEXTURE.
        item(0).performClick()
        idle()
        assertEquals(StickerConstants.BG_STYLE.TEXTURE, designer.stickerView().bgStyle)

        // A locked texture starts ProPurchaseActivity instead, and the user stays non-pro.
        item(4).performClick()
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(designer).nextStartedActivity.component!!.className)
        assertFalse(BillingPreferenceUtil.isPro(designer))
    }

    @Test
    fun aBarStepComesBackFromItsScale() {
        // Every bar value from 0 to 100 must map to each scale and back to the same integer, so
        // rounding cannot shift a stored step.
        for (step in 0..100) {
            assertEquals(step, NumberHelper.INSTANCE.denormalizeFromMinus1To1(NumberHelper.INSTANCE.normalizeToMinus1To1(step)))
            assertEquals(step, NumberHelper.INSTANCE.denormalizeFromMinus025To075(NumberHelper.INSTANCE.normalizeToMinus025To075(step)))
        }
        // The texture scale bar moved to 53 (scale 1.06) shows 53 when the panel opens again.
        val designer = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup().get()
        designer.openPicker(R.id.tvTexture).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // One step of 3 from the bar's starting position gives the 53 expected above.
        designer.findViewById<SeekBar>(R.id.seekbarTextureScale).step(3)
        // Reopening Background rebuilds the panel, which must read the bar position back from the
        // applied scale rather than reset it.
        designer.findViewById<View>(R.id.itemBackground).performClick()
        idle()
        assertEquals(53, designer.findViewById<SeekBar>(R.id.seekbarTextureScale).progress)
    }

    @Test
    fun aPanelTheSystemRestoresTakesItsControls() {
        // Keeps the controller so recreate() can rebuild the activity the way the system does.
        val controller = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup()
        controller.get().pickFor(R.id.itemText, Intent().putExtra("key_text", "NaNa"))
        // After recreation the fragment manager restores the text panel, and its controls must
        // still act on the new activity.
        controller.recreate()
        idle()
        // A lambda, because each recreation replaces the fragment and its view; looking it up on
        // every use avoids a stale view.
        val panel = { controller.get().supportFragmentManager.findFragmentById(R.id.frame_tools_expand)!!.requireView() }
        panel().findViewById<SeekBar>(R.id.seekbarZRotation).step(5)
        panel().findViewById<View>(R.id.tvBG).performClick()
        idle()
        // An ACTION_UP touch on the line picker runs its pick handling inside the restored panel.
        panel().findViewById<View>(R.id.lineTextBGLinePicker).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        panel().findViewById<View>(R.id.btnClosePanel).performClick()

        controller.get().pickFor(R.id.itemArt, Intent().putExtra("KEY_ART_PATH", controller.get().firstArt()))
        controller.recreate()
        idle()
        // After art is added and the activity is recreated, the restored panel must be the art
        // editor, the one opened last.
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.frame_tools_expand) is ArtEditorFragment)
        panel().findViewById<View>(R.id.btnClosePanel).performClick()
    }

    @Test
    fun anExportIsScaledAndAFailedInsertIsReported() {
        val designer = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup().get()
        // Exports with 64 as the third argument; the decoded file must be 64 by 64.
        SaveImageTask(true, "scaled.png", 64, designer, null).execute()
        idle()
        val scaled = BitmapFactory.decodeFile(File(pictures, "scaled.png").path)
        assertEquals(64 to 64, scaled.width to scaled.height)

        // Replaces the media provider with one whose insert yields no row, so the next export has
        // nowhere to write.
        Robolectric.setupContentProvider(NoRowMediaStore::class.java, "media")
        SaveImageTask(true, "none.png", -1, designer, null).execute()
        idle()
        // The failed export must be reported as the save_failed toast.
        assertEquals(designer.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast())
    }

    /** A media store that can't add a row, as when the storage is unavailable. */
    class NoRowMediaStore : MediaStoreProvider() {
        /**
         * A null Uri is how ContentResolver.insert reports that no row was created.
         */
        override fun insert(uri: Uri, values: ContentValues): Uri? = null
    }
}
