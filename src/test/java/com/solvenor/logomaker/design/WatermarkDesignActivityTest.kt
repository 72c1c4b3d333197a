package com.solvenor.logomaker.design

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.solvenor.logomaker.R
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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

    private fun Sticker.values() = FloatArray(9).also { matrix.getValues(it) }

    @Test
    fun aSavedDesignHoldsItsFilesAndReopensWithTheSameLayers() {
        val designer = Robolectric.buildActivity(WatermarkDesignActivity::class.java).setup().get()
        designer.pickFor(R.id.itemText, Intent().putExtra("key_text", "NaNa"))
        val entry = designer.assets.list("art")!!.first()
        val art = designer.assets.list("art/$entry")!!.firstOrNull()?.let { "$entry/$it" } ?: entry
        designer.pickFor(R.id.itemArt, Intent().putExtra("KEY_ART_PATH", art))
        designer.onBackgroundColorSelect("#FF336699")
        designer.stickerView().stickers[1].setAlpha(128)

        shadowOf(designer).clickMenuItem(R.id.mnItemSave)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSaveDesign).performClick()
        idle()

        val folder = File(designer.filesDir, "WatermarkFile").listFiles()!!.single()
        for (name in listOf(folder.name + ".json", "Art_1.png", "preview.png", "watermark.png")) {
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
        assertEquals(0xFF336699.toInt(), reopened.stickerView().bgColor)
        assertTrue(designer.stickerView().createBitmap().sameAs(reopened.stickerView().createBitmap()))

        // Export PNG: the design's pixels, written under Pictures/Watermark through MediaStore.
        shadowOf(designer).clickMenuItem(R.id.mnItemSave)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSaveImage).performClick()
        idle()
        val exported = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark/Watermark_Logo_PNG")
            .listFiles()!!.single()
        assertTrue(BitmapFactory.decodeFile(exported.path).sameAs(BitmapFactory.decodeFile(File(folder, "watermark.png").path)))
    }
}
