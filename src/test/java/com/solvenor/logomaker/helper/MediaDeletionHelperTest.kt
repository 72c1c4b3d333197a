/*
 * Tests MediaDeletionHelper's delete flow against a real activity. Each callback appends a line to
 * events, so the tests assert the order of the per-item results and the final totals. When an item
 * has no media row, the files and folders are deleted straight from disk. When the media store
 * refuses with RecoverableSecurityException, an intent sender request is made, and the deletion
 * completes only when onActivityResult arrives with the helper's own request code.
 */
package com.solvenor.logomaker.helper

import android.app.Activity
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.app.RemoteAction
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.darsh.multipleimageselect.models.Image
import com.solvenor.logomaker.model.foldermodel.FolderWatermark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaDeletionHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * Progress is not recorded; only successes, failures and the completion totals become strings.
     */
    private val helper = MediaDeletionHelper(activity, object : MediaDeletionHelper.MediaDeletionCallback {
        override fun onDeleteSuccess(image: Image) { events += "deleted ${image.name}" }
        override fun onDeleteError(image: Image, error: String) { events += "failed ${image.name}" }
        override fun onDeleteProgress(current: Int, total: Int) {}
        override fun onAllDeletionsComplete(totalSuccess: Int, totalErrors: Int) { events += "done $totalSuccess/$totalErrors" }
    })
    private val dir = File(activity.filesDir, "Watermark").apply { mkdirs() }
    private val photo = File(dir, "a.jpg").apply { writeText("jpg") }

    /**
     * Deletes through the images collection, with _ID used for row lookups and DATA as the path
     * column.
     */
    private fun delete(vararg images: Image) = helper.deleteImages(images.toList(),
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)

    @Test
    fun filesAndFoldersWithoutARowAreDeletedOnDisk() {
        val folder = File(dir, "trip").apply { mkdirs(); File(this, "b.jpg").writeText("jpg") }
        // A FolderWatermark is passed where an Image is expected, and deleting it also removes the
        // file inside the folder.
        delete(Image(1, "a.jpg", photo.path, false), FolderWatermark(2, "trip", folder.path, false))

        // The totals line comes last: 2 successes and 0 errors.
        assertEquals(listOf("deleted a.jpg", "deleted trip", "done 2/0"), events)
        assertFalse(photo.exists())
        assertFalse(folder.exists())
    }

    @Test
    fun anItemOnlyTheUserMayDeleteGoesAfterConsent() {
        // Registers the consent-requiring provider under the MediaStore authority for this test.
        Robolectric.setupContentProvider(OthersMediaProvider::class.java, MediaStore.AUTHORITY)
        delete(Image(1, "a.jpg", photo.path, false))
        // Nothing is reported yet, because the deletion waits for the user's answer to the consent
        // request.
        assertTrue(events.isEmpty())
        assertEquals(MediaDeletionHelper.REQUEST_CODE_DELETE, shadowOf(activity).lastIntentSenderRequest.requestCode)

        // A result carrying another request code is ignored.
        helper.onActivityResult(0, Activity.RESULT_OK, null)
        assertTrue(events.isEmpty())
        // Only the helper's own request code completes the pending delete, which then reports 1
        // success.
        helper.onActivityResult(MediaDeletionHelper.REQUEST_CODE_DELETE, Activity.RESULT_OK, null)
        assertEquals(listOf("deleted a.jpg", "done 1/0"), events)
        assertFalse(photo.exists())
    }

    /** A media store whose one row belongs to another app: deleting it needs the user's consent. */
    class OthersMediaProvider : ContentProvider() {
        /**
         * Recent Android versions require a mutability flag on PendingIntents, so FLAG_IMMUTABLE
         * is set.
         */
        private fun consent() = PendingIntent.getActivity(context, 0, Intent("consent"), PendingIntent.FLAG_IMMUTABLE)
        override fun onCreate() = true
        /**
         * Every query returns one row with id 7, so the image is found in the media store.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(7L)) }
        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
            val icon = Icon.createWithBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            // A RecoverableSecurityException carrying a RemoteAction is how the media store asks
            // the caller to obtain consent through the action's intent.
            throw RecoverableSecurityException(SecurityException(), "not owner", RemoteAction(icon, "Allow", "Allow", consent()))
        }
        /**
         * Any call is answered with a consent PendingIntent under the key result, so a request
         * built through call() gets an intent to send.
         */
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply { putParcelable("result", consent()) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
