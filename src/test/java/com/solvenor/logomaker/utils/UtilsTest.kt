/*
 * Checks the app's utility singletons under Robolectric. Preference flags start false and keep
 * their values when the singleton is fetched again. InternalFileUtils builds design folders,
 * writes and lists files, and deletes them recursively. GraphicsUtils draws a checkerboard,
 * including cut cells at the edges. Cache hands back the same bitmap and keeps its own copy of the
 * last document list.
 */
package com.solvenor.logomaker.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.solvenor.logomaker.addwatermark.model.ExtWmDocument
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun preferenceFlagsAndPricesStartUnsetAndPersist() {
        // The second getInstance further down reads the same store, so its values show what was
        // persisted.
        val prefs = SharedPreferencesUtils.getInstance(app)
        assertFalse(prefs.showedOnboarding || prefs.selectedLanguage || prefs.rated)
        // A pack price that was never cached reads as an empty string.
        assertEquals("", prefs.getPricePack("monthly"))

        prefs.putSelectedLanguage(true)
        prefs.cachedPricePack("monthly", "$2.99")
        val again = SharedPreferencesUtils.getInstance(app)
        assertTrue(again.selectedLanguage)
        // Setting one flag leaves the other two untouched.
        assertFalse(again.showedOnboarding || again.rated)
        assertEquals("$2.99", again.getPricePack("monthly"))
        // Prices are kept per key, so caching the monthly price leaves the yearly one unset.
        assertEquals("", again.getPricePack("yearly"))
    }

    @Test
    fun designFolderLayout() {
        val files = InternalFileUtils.getInstance(app)
        // createFolder returns the File for parent/name and creates the folder on disk.
        val root = files.createFolder(files.fileDir, "WatermarkFile")
        val design = files.createFolder(root, "DS_Watermark_1")
        assertEquals(File(app.filesDir, "WatermarkFile/DS_Watermark_1"), design)
        assertTrue(design.isDirectory)

        // The 4x3 bitmap is written as the design's preview image.
        files.saveBitmap2File(design, "watermark.png", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888))
        // The drawable is saved at its bitmap's size, 5x2, which the decode below confirms.
        files.saveDrawable2File(design, "Art_0.png", BitmapDrawable(app.resources, Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888)))
        files.saveJSONtoFile(JSONObject("{\"layers\":[]}"), "DS_Watermark_1.json", design)
        files.createFolder(design, "old")

        assertEquals(setOf("watermark.png", "Art_0.png"), files.getListFile(design, arrayOf(".png")).map { it.name }.toSet())
        // The folder now holds three files and the subfolder "old", four entries, yet the
        // unfiltered listing has only 3.
        assertEquals(3, files.getListFile(design).size)
        val art = BitmapFactory.decodeFile(File(design, "Art_0.png").path)
        assertEquals(5 to 2, art.width to art.height)

        // Deletes the root and everything under it, even though it is not empty.
        files.deleteRecursive(root)
        assertFalse(root.exists())
    }

    @Test
    fun checkerboardAlternatesCellsOverTheWholeSize() {
        // With 10 px cells over 25x12, the columns are 0-9, 10-19 and a cut 20-24, and the rows
        // are 0-9 and a cut 10-11. A cell is white when column + row is even: (0,0) is cell 0,0
        // white, (10,0) is 1,0 grey, (20,9) is 2,0 white, (0,10) is 0,1 grey and (24,11) is 2,1
        // grey.
        val board = GraphicsUtils.createBlackWhiteBackground(25, 12, 10)!!
        assertEquals(25 to 12, board.width to board.height)
        assertEquals(Color.WHITE, board.getPixel(0, 0))
        assertEquals(Color.LTGRAY, board.getPixel(10, 0))
        assertEquals(Color.WHITE, board.getPixel(20, 9))
        assertEquals(Color.LTGRAY, board.getPixel(0, 10))
        assertEquals(Color.LTGRAY, board.getPixel(24, 11))
        // The first layout pass may report no size yet.
        assertNull(GraphicsUtils.createBlackWhiteBackground(0, 0, 10))
    }

    @Test
    fun cacheHandsBitmapsAndTheLastDocumentsOver() {
        val crop = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        Cache.getInstance().bitmapCache["key_cropped_bitmap"] = crop
        // === checks that the cache hands back the same instance, not a copy.
        assertTrue(Cache.getInstance().bitmapCache["key_cropped_bitmap"] === crop)

        val first = ExtWmDocument()
        val documents = mutableListOf(first, ExtWmDocument())
        Cache.getInstance().cacheDocuments(documents)
        // Clearing the caller's list leaves the cache's 2 entries, so cacheDocuments keeps its own
        // list, while the elements stay the same objects.
        documents.clear()
        assertEquals(2, Cache.getInstance().documents.size)
        assertTrue(Cache.getInstance().documents[0] === first)
        // A second call replaces the cached list instead of appending to it.
        Cache.getInstance().cacheDocuments(listOf(ExtWmDocument()))
        assertEquals(1, Cache.getInstance().documents.size)
    }
}
