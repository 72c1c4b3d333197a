/*
 * Configures the shared media list for saved videos. It points the base class at the public Movies
 * directory and the external MediaStore video table, and only .mp4 names count. Tapping an item
 * opens VideoDetailActivity through an activity-result launcher.
 */
package com.solvenor.logomaker.mydesign.fragment

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import com.solvenor.logomaker.R
import com.solvenor.logomaker.mydesign.MyAlbumActivity
import com.solvenor.logomaker.mydesign.videodetail.VideoDetailActivity
import java.io.File

class VideosFragment : BaseMediaFragment() {

    // Reloads the list when returning from the video detail screen
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs for every returned result, including a cancelled one, because the result code is
        // never checked.
        loadData("Watermark")
    }

    override fun getBaseDirectory(): File {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
    }

    override fun getDeleteMessage(): String {
        return getString(R.string.delete_video_mes)
    }

    override fun getEmptyImageRes(): Int {
        return R.drawable.ic_video
    }

    override fun getEmptyMessage(): String {
        // Returns an empty string if the lookup throws, such as when the fragment is detached.
        try {
            return getString(R.string.no_video_saved)
        } catch (e: Exception) {
            return ""
        }
    }

    override fun getMediaUri(): Uri {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    override fun getDataColumn(): String {
        return MediaStore.Video.Media.DATA
    }

    override fun getIdColumn(): String {
        return MediaStore.Video.Media._ID
    }

    override fun getFileExtensions() = arrayOf(".mp4")


    override fun openMedia(path: String) {
        val intent = Intent(context, VideoDetailActivity::class.java)
        // The path is sent under the extra key "video_path", so the detail screen has to use that
        // same key.
        intent.putExtra(VideoDetailActivity.KEY_VIDEO_PATH, path)
        detailLauncher.launch(intent)
    }


    companion object {
        fun newInstance(activity: MyAlbumActivity): VideosFragment {
            val fragment = VideosFragment()
            fragment.listener = activity
            return fragment
        }
    }
}
