/*
 * Configures the shared media list for saved pictures. It points the base class at the public
 * Pictures directory and the external MediaStore images table, and it accepts only .jpg and .jpeg
 * names. It also supplies the image-specific delete prompt and empty-state icon. Tapping an item
 * opens LogoDetailsActivity with that item's path.
 */
package com.solvenor.logomaker.mydesign.fragment

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.solvenor.logomaker.R
import com.solvenor.logomaker.mydesign.LogoDetailsActivity
import com.solvenor.logomaker.mydesign.MyAlbumActivity
import java.io.File

class ImagesFragment : BaseMediaFragment() {

    override fun getBaseDirectory(): File {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    }

    override fun getDeleteMessage(): String {
        return getString(R.string.delete_image_mes)
    }

    override fun getEmptyImageRes(): Int {
        return R.drawable.ic_picture
    }

    override fun getEmptyMessage(): String {
        // Returns an empty string if the resource lookup throws, for example when the fragment is
        // not attached to a context.
        try {
            return getString(R.string.no_image_saved)
        } catch (e: Exception) {
            return ""
        }
    }

    override fun getMediaUri(): Uri {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    override fun getDataColumn(): String {
        return MediaStore.Images.Media.DATA
    }

    override fun getIdColumn(): String {
        return MediaStore.Images.Media._ID
    }

    override fun getFileExtensions() = arrayOf(".jpg", ".jpeg")

    override fun openMedia(path: String?) {
        val intent = Intent(context, LogoDetailsActivity::class.java)
        // The path is sent under the extra key "key_media_path", so the detail screen has to read
        // it under that same name.
        intent.putExtra("key_media_path", path)
        startActivityForResult(intent, 0)
    }

    companion object {
        fun newInstance(activity: MyAlbumActivity): ImagesFragment {
            val fragment = ImagesFragment()
            fragment.listener = activity
            return fragment
        }
    }
}
