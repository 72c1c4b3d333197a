/*
 * Checks which permissions MediaPermissionHelper requests at each Android level, and how it sorts
 * the answers into granted, denied and permanently denied. Each test overwrites SDK_INT by
 * reflection, and the value is reset to 35 afterwards, so one run covers several levels. Requests
 * are read back from the shadow activity, and answers go to handlePermissionResult, whose three
 * callbacks append to outcomes in the order they are called.
 */
package com.solvenor.logomaker.helper

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import com.solvenor.logomaker.helper.MediaPermissionHelper.Companion.REQUEST_CODE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MediaPermissionHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val helper = MediaPermissionHelper(activity)
    private val outcomes = mutableListOf<String>()

    /**
     * Sets SDK_INT back to 35 after each test, because the static field would otherwise carry a
     * changed level into later tests.
     */
    @After
    fun restoreSdk() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)

    private fun setSdk(level: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)

    private fun requested(): Array<String> {
        // Also asserts the request used REQUEST_CODE_MEDIA, which answers must carry in order to
        // be handled.
        helper.requestMediaPermissions(activity)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(REQUEST_CODE_MEDIA, request.requestCode)
        return request.requestedPermissions
    }

    /**
     * Denied permissions reach the callbacks as a list, so an outcome reads like denied [name].
     */
    private fun answer(permissions: Array<String>, vararg results: Int, requestCode: Int = REQUEST_CODE_MEDIA) =
        helper.handlePermissionResult(requestCode, permissions, results,
            { outcomes += "granted" }, { outcomes += "denied $it" }, { outcomes += "permanently denied $it" })

    /**
     * A denial while a rationale may still be shown counts as plain denial; with no rationale it
     * counts as permanent.
     */
    private fun rationale(permission: String, show: Boolean) =
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission, show)

    @Test
    fun android14AcceptsAPartialSelection() {
        // At the default level 35 the request also includes the user-selected visual media
        // permission.
        val permissions = requested()
        assertEquals(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED), permissions.toList())
        assertFalse(helper.hasMediaPermissions())

        // Granting only the partial-selection permission already counts as granted.
        answer(permissions, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_GRANTED)
        // The shadow does not grant on an answer, so the grant is applied by hand before
        // hasMediaPermissions is checked.
        shadowOf(activity.application).grantPermissions(READ_MEDIA_VISUAL_USER_SELECTED)
        assertEquals(listOf("granted"), outcomes)
        assertTrue(helper.hasMediaPermissions())
    }

    @Test
    fun android13SplitsDeniedFromPermanentlyDenied() {
        setSdk(33)
        val permissions = requested()
        assertEquals(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO), permissions.toList())
        rationale(READ_MEDIA_VIDEO, true)
        // Video denied with a rationale available gives denied.
        answer(permissions, PERMISSION_GRANTED, PERMISSION_DENIED)
        rationale(READ_MEDIA_VIDEO, false)
        // The same denial without a rationale gives permanently denied.
        answer(permissions, PERMISSION_GRANTED, PERMISSION_DENIED)
        answer(permissions, PERMISSION_GRANTED, PERMISSION_GRANTED)
        // A cancelled request and another request's result are not answered.
        answer(permissions)
        answer(permissions, PERMISSION_GRANTED, PERMISSION_GRANTED, requestCode = 0)

        assertEquals(listOf("denied [$READ_MEDIA_VIDEO]", "permanently denied [$READ_MEDIA_VIDEO]", "granted"), outcomes)
    }

    @Test
    fun olderVersionsAskForStorage() {
        // Level 29 asks for read storage only; level 28 also asks for write storage.
        setSdk(29)
        assertEquals(listOf(READ_EXTERNAL_STORAGE), requested().toList())
        setSdk(28)
        val permissions = requested()
        assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), permissions.toList())
        rationale(WRITE_EXTERNAL_STORAGE, true)
        // Write is denied while a rationale is available, so only a plain denial is recorded.
        answer(permissions, PERMISSION_GRANTED, PERMISSION_DENIED)
        shadowOf(activity.application).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

        assertEquals(listOf("denied [$WRITE_EXTERNAL_STORAGE]"), outcomes)
        // Once both are granted, hasMediaPermissions is true at level 28.
        assertTrue(helper.hasMediaPermissions())
    }
}
