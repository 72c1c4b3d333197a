/*
 * Runs MyWatermarkActivity under Robolectric over a fixed set of saved watermarks. The @Before
 * step writes two design folders under filesDir/WatermarkFile. It also inserts one PNG through the
 * content resolver into the provider registered for the media authority, and gives each item a
 * last-modified time so the list order is known. The helpers idle the main looper, tap a list row
 * and then a row of the dialog that tap opened, and press the positive button of the newest
 * AlertDialog. Both tapAction and confirm idle afterwards so that posted list updates land before
 * an assertion reads the adapter.
 */
package com.solvenor.logomaker.mydesign

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.solvenor.logomaker.MainMenuActivity
import com.solvenor.logomaker.R
import com.solvenor.logomaker.design.WatermarkDesignActivity
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyWatermarkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The folder the tests read design folders from; the delete test checks that a folder under it
     * is gone.
     */
    private val designs = File(app.filesDir, "WatermarkFile")
    private lateinit var png: File

    /**
     * Writes a blank 4x4 PNG into a new design folder, then sets the folder's time last, because
     * creating watermark.png inside the folder changes the folder's own modification time.
     */
    private fun design(name: String, time: Long) = File(designs, name).apply {
        mkdirs()
        File(this, "watermark.png").outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setLastModified(time)
    }

    /** Two saved designs and one exported PNG, newest first: the PNG, DS_2, DS_1. */
    @Before
    fun savedWatermarks() {
        // Must run before the insert below, so that content resolver calls on MediaStore URIs
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Times are in milliseconds: DS_Watermark_2 (2,000,000) is newer than DS_Watermark_1
        // (1,000,000).
        design("DS_Watermark_1", 1_000_000)
        design("DS_Watermark_2", 2_000_000)
        // The !! fails the setup at once if the provider returns no URI for the new row.
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "watermark_1.png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Watermark/Watermark_Logo_PNG")
        })!!
        app.contentResolver.openOutputStream(uri)!!.use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Reads the DATA column to learn which real file backs the inserted image, so its time can
        // be set and its existence checked later.
        png = File(app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) })
        // At 3,000,000 the PNG is the newest item, so it sits at adapter position 0,
        // DS_Watermark_2 at 1 and DS_Watermark_1 at 2.
        png.setLastModified(3_000_000)
    }

    /**
     * Runs the tasks queued on the paused main looper, such as a list reload, before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition returns null and the
     * !! fails; row is the id of an action inside the dialog the row click opened.
     */
    private fun tapAction(activity: Activity, position: Int, row: Int) {
        list(activity).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }


    @Test
    fun managesTheSavedDesignsAndPngsFromTheMainMenu() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        // setup() drives the menu through create, start and resume, so its buttons are live.
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.btnManageWatermark).performClick()
        // Pops the intent the shadow recorded for the menu's click; launching with that same
        // intent keeps whatever extras the menu set.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MyWatermarkActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MyWatermarkActivity::class.java, intent).setup()
        val activity = controller.get()
        idle()
        // Three items: two design folders plus one PNG.
        assertEquals(3, list(activity).adapter!!.itemCount)

        // The second item is the newest design: delete it after confirming.
        tapAction(activity, 1, R.id.ln_delete)
        confirm()
        assertFalse(File(designs, "DS_Watermark_2").exists())
        // The adapter drops the row as well as the folder: 3 becomes 2.
        assertEquals(2, list(activity).adapter!!.itemCount)

        // "create" opens the designer; the design saved there shows on return.
        activity.findViewById<View>(R.id.btnCreate).performClick()
        // Robolectric only records the launch; the designer never runs, so the test fakes its save
        // below.
        assertEquals(WatermarkDesignActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Stopping, writing DS_Watermark_3 (newest at 4,000,000) and restarting checks that the
        // list reloads on return: 2 + 1 = 3 rows.
        controller.pause().stop()
        design("DS_Watermark_3", 4_000_000)
        controller.restart().start().resume()
        idle()
        assertEquals(3, list(activity).adapter!!.itemCount)
    }

    @Test
    fun pickModeReturnsTheTappedWatermark() {
        // With action extra 0 the row dialog offers the choose row, and the result is returned to
        // the caller.
        val intent = Intent(app, MyWatermarkActivity::class.java).putExtra("action", 0)
        val activity = Robolectric.buildActivity(MyWatermarkActivity::class.java, intent).setup().get()
        idle()
        // Position 2 is the oldest item, DS_Watermark_1.
        tapAction(activity, 2, R.id.ln_choose)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The chosen design comes back as a Serializable WatermarkFile whose dir points at the
        // design folder.
        val chosen = shadowOf(activity).resultIntent.getSerializableExtra("watermark_file") as WatermarkFile
        assertEquals(File(designs, "DS_Watermark_1"), chosen.dir)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPngTheAppMayNotDeleteStays() {
        // Launched with no extras, so the dialog offers delete.
        val activity = Robolectric.buildActivity(MyWatermarkActivity::class.java).setup().get()
        idle()
        // Registered after the list loaded, so the load used the working provider while the delete
        // now reaches the one that throws.
        Robolectric.setupContentProvider(LockedMediaStore::class.java, "media")
        // Position 0 is the PNG, the only item that lives in the media store.
        tapAction(activity, 0, R.id.ln_delete)
        confirm()
        assertTrue(png.exists())
        // The refused delete leaves the file and all three rows in place.
        assertEquals(3, list(activity).adapter!!.itemCount)
    }

    /** A media store that refuses, with a plain SecurityException, to delete. */
    class LockedMediaStore : MediaStoreProvider() {
        /**
         * Throws for every URI and selection, so any delete routed to this provider fails.
         */
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw SecurityException("not the owner")
    }
}
