package com.solvenor.logomaker.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.solvenor.logomaker.R

/**
 * The permissions the app needs to read and save photos and videos, per SDK level: the media
 * permissions from 33 (with the user's partial selection accepted from 34), read storage from 29,
 * read and write storage below. A request result is split into granted, denied and permanently
 * denied (denied with no rationale left to show).
 */
class MediaPermissionHelper(private val activity: Activity) {

    private val requiredPermissions: Array<String>
        get() = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else ->
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    private val requestedPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requiredPermissions + Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        } else {
            requiredPermissions
        }

    fun hasMediaPermissions(): Boolean = isAllowed { isGranted(it) }

    fun requestMediaPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, requestedPermissions, REQUEST_CODE_MEDIA)
    }

    fun getPermissionExplanation(): String = activity.getString(R.string.media_permission_explanation)

    /**
     * Ignores results of other requests, and a cancelled request (empty results).
     */
    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        onPermanentlyDenied: (List<String>) -> Unit
    ) {
        if (requestCode != REQUEST_CODE_MEDIA || grantResults.isEmpty()) return
        val granted = permissions.filterIndexed { i, _ -> grantResults[i] == PackageManager.PERMISSION_GRANTED }
        if (isAllowed { it in granted }) {
            onGranted()
            return
        }
        val denied = permissions.filter { it !in granted }
        val permanentlyDenied = denied.filter {
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        if (permanentlyDenied.isEmpty()) onDenied(denied) else onPermanentlyDenied(permanentlyDenied)
    }

    private fun isAllowed(granted: (String) -> Boolean): Boolean =
        requiredPermissions.all(granted) ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val REQUEST_CODE_MEDIA = 2001
    }
}
