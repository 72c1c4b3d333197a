/*
 * Checks the album-based multiple image picker against two 4x4 JPEGs written under Pictures/Trip
 * in the host media store. Each test opens the activity with a selection limit and enters the Trip
 * album before tapping photos. Taps go to the image grid, the strip of selected photos follows
 * them, and Done returns the picks under "images". A limit of 1 checks the refusal toast and that
 * removing a pick frees its slot.
 */
package com.solvenor.logomaker.addwatermark.imageselect

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.darsh.multipleimageselect.models.Image
import com.solvenor.logomaker.R
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyAlbumSelectActivityTest {
    @Before
    fun twoPhotosInOneFolder() {
        // Backs MediaStore Uris under the media authority with the host provider before rows are
        // inserted.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        for (name in listOf("a.jpg", "b.jpg")) {
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH under Pictures gives the album name Trip that open() looks for.
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Trip")
            })!!
            resolver.openOutputStream(uri)!!.use {
                // Tiny JPEGs are enough, since only names, counts and selection are checked.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
    }

    private fun open(limit: Int): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyAlbumSelectActivity::class.java)
            .putExtra("type", 0).putExtra("limit", limit)
        val activity = Robolectric.buildActivity(MyAlbumSelectActivity::class.java, intent).setup().get()
        val albums = activity.findViewById<RecyclerView>(R.id.rvAlbum)
        idle()
        assertEquals(2, albums.adapter!!.itemCount) // the camera tile and "Trip"
        // Position 1 is Trip, after the camera tile at position 0.
        val trip = albums.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Trip", trip.findViewById<TextView>(R.id.text_view_album_name).text.toString())
        // Entering the album loads its images, and idle() lets them land in rvImage.
        trip.performClick()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * view 0 means tap the whole row; any other id taps that child, such as a selected row's
     * delete button.
     */
    private fun tap(activity: Activity, list: Int, position: Int, view: Int = 0) {
        val item = activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
        (if (view == 0) item else item.findViewById(view)).performClick()
        idle()
    }

    /**
     * Done must finish with RESULT_OK; the returned Images are reduced to their names.
     */
    private fun done(activity: Activity): List<String> {
        activity.findViewById<View>(R.id.btnDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableArrayListExtra<Image>("images")!!.map { it.name }
    }

    @Test
    fun picksTwoPhotosOfAnAlbum() {
        val activity = open(100)
        // One item sits ahead of the two photos, so the photos are at positions 1 and 2.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvImage).adapter!!.itemCount)
        tap(activity, R.id.rvImage, 1)
        tap(activity, R.id.rvImage, 2)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvSelected).adapter!!.itemCount)
        // Compared as a set, so the order of the picks isn't checked.
        assertEquals(setOf("a.jpg", "b.jpg"), done(activity).toSet())
    }

    @Test
    fun theLimitHoldsUntilAPhotoIsRemoved() {
        val activity = open(1)
        tap(activity, R.id.rvImage, 1)
        tap(activity, R.id.rvImage, 2)
        // With limit 1, the second tap is refused with this toast and only the first pick stays.
        assertEquals("You can select up to 1 images", ShadowToast.getTextOfLatestToast())
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvSelected).adapter!!.itemCount)

        // Deleting the only pick from the strip frees the slot, so the photo at position 2 can be
        // taken.
        tap(activity, R.id.rvSelected, 0, R.id.imgDel)
        tap(activity, R.id.rvImage, 2)
        val images = activity.findViewById<RecyclerView>(R.id.rvImage)
        // tvCount is found only on a picked row: the deselected photo at 1 has none, and the new
        // pick shows 1.
        assertNull(images.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tvCount))
        assertEquals("1", images.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tvCount).text.toString())
        assertEquals(1, done(activity).size)
    }
}
