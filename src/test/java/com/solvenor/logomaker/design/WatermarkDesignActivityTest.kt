package com.solvenor.logomaker.design

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvenor.logomaker.R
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
import android.graphics.BitmapFactory
import android.os.Environment
import host.MediaStoreProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WatermarkDesignActivityTest {
    @Before
    fun runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.stickerView() = findViewById<StickerView>(R.id.stickerView)

    private fun Activity.pickFor(tool: Int, result: Intent) {
        findViewById<View>(tool).performClick()
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        idle()
    }

    /** Background -> the picker the given entry opens; returns its grid. */
    private fun Activity.openPicker(entry: Int): RecyclerView {
        findViewById<View>(R.id.itemBackground).performClick()
        idle()
        findViewById<View>(entry).performClick()
        idle()
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycleView)
    }

    private fun Sticker.values() = FloatArray(9).also { matrix.getValues(it) }

    @Test
    fun aSavedDesignHoldsItsFilesAndReopensWithTheSameLayers() {
        val designer = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup().get()
        designer.pickFor(R.id.itemText, Intent().putExtra("key_text", "NaNa"))
        val entry = designer.assets.list("art")!!.first()
        val art = designer.assets.list("art/$entry")!!.firstOrNull()?.let { "$entry/$it" } ?: entry
        designer.pickFor(R.id.itemArt, Intent().putExtra("KEY_ART_PATH", art))
        designer.openPicker(R.id.tvBackground).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(StickerConstants.BG_STYLE.BACKGROUND, designer.stickerView().bgStyle)
        designer.stickerView().stickers[1].setAlpha(128)

        shadowOf(designer).clickMenuItem(R.id.mnItemSave)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSaveDesign).performClick()
        idle()

        val folder = File(designer.filesDir, "WatermarkFile").listFiles()!!.single()
        for (name in listOf(folder.name + ".json", "Art_1.png", "background.png", "preview.png", "watermark.png")) {
            assertTrue(name, File(folder, name).length() > 0)
        }

        val reopened = Robolectric.buildActivity(WatermarkDesignActivity::class.java,
            Intent(designer, WatermarkDesignActivity::class.java).putExtra("watermark_folder_path", folder.path)).setup().get()
        idle()
        val saved = designer.stickerView().stickers
        val restored = reopened.stickerView().stickers
        assertEquals(2, restored.size)
        assertEquals("NaNa", (restored[0] as TextSticker).text)
        for (i in saved.indices) assertArrayEquals(saved[i].values(), restored[i].values(), 0.01f)
        assertEquals(StickerConstants.BG_STYLE.BACKGROUND, reopened.stickerView().bgStyle)
        assertTrue(designer.stickerView().createBitmap().sameAs(reopened.stickerView().createBitmap()))

        // Export PNG: the design's pixels, written under Pictures/Watermark through MediaStore.
        shadowOf(designer).clickMenuItem(R.id.mnItemSave)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSaveImage).performClick()
        idle()
        val exported = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark/Watermark_Logo_PNG")
            .listFiles()!!.single()
        assertTrue(BitmapFactory.decodeFile(exported.path).sameAs(BitmapFactory.decodeFile(File(folder, "watermark.png").path)))
    }

    @Test
    fun aFreeUserTriesTheFreeTexturesAndALockedOneOpensThePaywall() {
        val designer = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup().get()
        val grid = designer.openPicker(R.id.tvTexture)
        val item = { i: Int -> grid.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals(listOf(false, true), listOf(3, 4).map { item(it).findViewById<View>(R.id.imgLock).isShown })
        item(0).performClick()
        idle()
        assertEquals(StickerConstants.BG_STYLE.TEXTURE, designer.stickerView().bgStyle)

        item(4).performClick()
        assertEquals(ProPurchaseActivity::class.java.name, shadowOf(designer).nextStartedActivity.component!!.className)
        assertFalse(BillingPreferenceUtil.isPro(designer))
    }
}
