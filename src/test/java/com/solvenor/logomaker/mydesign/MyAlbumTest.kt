/*
 * Walks the saved-media album end to end. Images and videos are saved through the MediaStore
 * provider with fixed modification times, and the album is opened from the main menu. The tests
 * then check its tabs, folder navigation, detail screens, sharing, selection and deletion.
 * follow() turns each started intent into a real activity, so control passes between screens as on
 * a device. AsyncTasks run inline, and the main looper is idled after each action so loads and
 * dialogs settle.
 */
package com.solvenor.logomaker.mydesign

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solvenor.logomaker.MainMenuActivity
import com.solvenor.logomaker.R
import com.solvenor.logomaker.mydesign.videodetail.VideoDetailActivity
import com.solvenor.logomaker.mydesign.videodetail.VideoDetailPagerAdapter
import com.solvenor.logomaker.mydesign.videodetail.VideoPlayerFragment
import com.solvenor.logomaker.mydesign.videodetail.VideoPlayerWidget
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyAlbumTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Grants the media permissions, so the album can list files without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
        // On a device Pictures and Movies lie in the external storage (the FileProvider's root);
        // Robolectric roots them apart unless told.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
    }

    /** Saves through the MediaStore as the app does; returns the file it went to. */
    private fun save(collection: Uri, folder: String, name: String, time: Long): File {
        // RELATIVE_PATH decides the folder the file lands in, for example Pictures/Watermark/Trip.
        val uri = app.contentResolver.insert(collection, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        })!!
        // Writes a tiny 4 by 4 JPEG, so the file exists with content.
        app.contentResolver.openOutputStream(uri)!!.use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Reads the DATA column back to learn which file path the provider chose.
        val path = app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        // The set times fix the newest-first order the tests expect: 3_000_000 sorts before
        // 2_000_000.
        return File(path).apply { setLastModified(time) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> follow(type: Class<T>): T {
        // Takes the last started intent and asserts its target before building that activity with
        // it.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun openAlbum(): MyAlbumActivity {
        Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
            .findViewById<View>(R.id.btnMyCreatation).performClick()
        return follow(MyAlbumActivity::class.java)
    }

    private fun tab(album: Activity, position: Int): View {
        album.findViewById<ViewPager2>(R.id.viewPager).currentItem = position
        idle()
        // FragmentStateAdapter tags each page f plus its item id, which by default is the
        // position.
        return (album as MyAlbumActivity).supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    private fun grid(page: View) = page.findViewById<RecyclerView>(R.id.recyclerView)
    private fun name(page: View, position: Int) =
        grid(page).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString()

    /**
     * Tapping an item opens an action dialog; row picks an entry in it, and 0 means no dialog row
     * is clicked, as when a folder is opened.
     */
    private fun tapAction(page: View, position: Int, row: Int) {
        grid(page).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        if (row != 0) ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theImagesTabListsFoldersOpensSharesAndDeletesAnImage() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val loose = save(images, "Pictures/Watermark", "a.jpg", 1_000_000)
        save(images, "Pictures/Watermark/Trip", "b.jpg", 2_000_000)
        val newest = save(images, "Pictures/Watermark/Trip", "c.jpg", 3_000_000)
        val album = openAlbum()
        val page = tab(album, 0)
        // The top level shows two items: the Trip folder first, then the loose photo.
        assertEquals(2, grid(page).adapter!!.itemCount)
        assertEquals("Trip", name(page, 0))
        assertEquals("/Watermark/", album.supportActionBar!!.subtitle)

        // The folder holds as many photos as the top level: its own, newest first.
        tapAction(page, 0, 0)
        assertEquals("/Watermark/Trip/", album.supportActionBar!!.subtitle)
        assertEquals("c.jpg", name(page, 0))

        // Views c.jpg, the newest photo in the folder.
        tapAction(page, 0, R.id.ln_view)
        val details = follow(LogoDetailsActivity::class.java)
        assertEquals(newest.path, details.intent.getStringExtra("key_media_path"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // the rate dialog, until rated
        val sendActivity = ComponentName("other.app", "other.app.Send")
        // Registers an app that accepts image shares, so the share chooser has a target.
        shadowOf(app.packageManager).addActivityIfNotPresent(sendActivity)
        shadowOf(app.packageManager).addIntentFilterForActivity(sendActivity, IntentFilter(Intent.ACTION_SEND, "image/png").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(details).clickMenuItem(R.id.item_share)
        // The started intent is a chooser; the real send intent is inside it as EXTRA_INTENT.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The shared stream is a content URI from the app's FileProvider, not a file path.
        assertEquals("com.solvenor.add.watermark.provider", uri.authority)
        assertEquals(app.getString(R.string.a_photo), share.getStringExtra(Intent.EXTRA_SUBJECT))

        // Back at the top, the loose photo is deleted after confirming.
        album.onBackPressedDispatcher.onBackPressed()
        idle()
        tapAction(page, 1, R.id.ln_delete)
        confirm()
        assertFalse(loose.exists())
        assertEquals(1, grid(page).adapter!!.itemCount)
        // The media row is removed as well as the file.
        assertEquals(0, app.contentResolver.query(images, null, "_data = ?", arrayOf(loose.path), null)!!.use { it.count })
    }

    @Test
    fun selectModeSharesAFolderAsItsPhotos() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        save(images, "Pictures/Watermark", "a.jpg", 1_000_000)
        save(images, "Pictures/Watermark/Trip", "b.jpg", 2_000_000)
        save(images, "Pictures/Watermark/Trip", "c.jpg", 3_000_000)
        val album = openAlbum()
        val page = tab(album, 0)
        // A long press starts select mode with the folder selected, and the next tap adds the
        // loose photo.
        grid(page).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idle()
        tapAction(page, 1, 0)
        assertEquals("2 selected", album.supportActionBar!!.subtitle)

        shadowOf(album).clickMenuItem(R.id.itemShare)
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Sharing a selected folder shares its photos, so the 2 in Trip plus the loose photo give
        // 3.
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
        album.onBackPressedDispatcher.onBackPressed()
        // Back leaves select mode and shows the path again.
        assertEquals("/Watermark/", album.supportActionBar!!.subtitle)
    }

    @Test
    fun theVideosTabPlaysAndDeletesAVideo() {
        val video = save(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Watermark", "v.mp4", 1_000_000)
        // Gives the shadow player a 5000 ms duration and no preparation delay, so the file can be
        // prepared and sought.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(5_000, 0))
        val album = openAlbum()
        // The images tab is empty here, so it shows the no-image message.
        assertEquals(app.getString(R.string.no_image_saved),
            tab(album, 0).findViewById<TextView>(R.id.tvMessage).text.toString())
        val page = tab(album, 1)
        assertEquals(1, grid(page).adapter!!.itemCount)

        tapAction(page, 0, R.id.ln_view)
        val detailIntent = shadowOf(app).nextStartedActivity
        val details = Robolectric.buildActivity(VideoDetailActivity::class.java, detailIntent).setup().get()
        idle()
        val player = details.findViewById<VideoPlayerWidget>(R.id.videoPlayerWidget)
        // The detail screen starts playing on its own.
        assertTrue(player.isPlaying())
        details.findViewById<View>(R.id.playPauseButton).performClick()
        assertFalse(player.isPlaying())
        player.seekTo(3_000)
        idle()
        assertEquals(3_000, player.getCurrentPosition())

        // itemApply deletes the shown video once the dialog is confirmed, and the screen finishes.
        shadowOf(details).clickMenuItem(R.id.itemApply)
        confirm()
        assertFalse(video.exists())
        assertTrue(details.isFinishing)
        // Delivers the detail screen's result to the album, which reloads and then shows no video.
        shadowOf(album).receiveResult(detailIntent, shadowOf(details).resultCode, null)
        idle()
        assertEquals(0, grid(page).adapter!!.itemCount)
    }

    @Test
    fun afterADeleteTheDetailScreenStillFindsTheShownVideosPlayer() {
        val videos = (1..3).map { save(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Watermark", "v$it.mp4", it * 1_000_000L) }
        videos.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(5_000, 0)) }
        // Newest first: v3, v2, v1; the oldest opens on the last page, then v2 is shown and deleted.
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("video_path", videos[0].path)
        val details = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        idle()
        val pager = details.findViewById<ViewPager2>(R.id.viewPager)
        // Index 1 holds v2.
        pager.setCurrentItem(1, false)
        idle()
        shadowOf(details).clickMenuItem(R.id.itemApply)
        confirm()
        // After v2 is deleted the pager stays at index 1, which now holds v1.
        assertEquals(1, pager.currentItem)
        // getCurrentFragment must find the fragment for the item now at that index, whose
        // arguments name v1.
        val shown = (pager.adapter as VideoDetailPagerAdapter).getCurrentFragment(pager.currentItem)!!
        assertEquals(videos[0].path, shown.requireArguments().getString("video_path"))
    }

    @Test
    fun theShownVideoKeepsItsPlaceAcrossAPauseAndPlaysAgainInANewView() {
        val video = save(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Watermark", "v.mp4", 1_000_000)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(5_000, 0))
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("video_path", video.path)
        val details = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup()
        idle()
        fun player() = details.get().findViewById<VideoPlayerWidget>(R.id.videoPlayerWidget)
        player().seekTo(3_000)
        // The user leaves the app and comes back: the video goes on from where it was.
        details.pause().resume()
        idle()
        assertTrue(player().isPlaying())
        assertTrue(player().getCurrentPosition() >= 3_000) // the clock runs on a little

        // The same fragment given a new view plays again.
        val fragments = details.get().supportFragmentManager
        val fragment = fragments.fragments.filterIsInstance<VideoPlayerFragment>().single()
        // Detaching and reattaching destroys and rebuilds the fragment's view but keeps the
        // fragment, so the new player widget must start again.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        idle()
        assertTrue(fragment.requireView().findViewById<VideoPlayerWidget>(R.id.videoPlayerWidget).isPlaying())
    }

    @Test
    fun afterARecreationTheTabsStillReportToTheScreen() {
        save(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Watermark", "a.jpg", 1_000_000)
        // Calling recreate() right after setup replaces the activity and its restored tab
        // fragments.
        val album = Robolectric.buildActivity(MyAlbumActivity::class.java).setup().recreate().get()
        idle()
        val page = tab(album, 0)
        assertEquals("/Watermark/", album.supportActionBar!!.subtitle)
        // The restored tab must still update the new activity's action bar, which shows the
        // selection count.
        grid(page).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idle()
        assertEquals("1 selected", album.supportActionBar!!.subtitle)
    }
}
