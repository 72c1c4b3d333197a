/*
 * Deletes a batch of media items in two phases. deleteImages tries each item directly. Items
 * refused with a recoverable security error are queued, and the user is asked once through
 * startIntentSenderForResult. onActivityResult then settles the queued items. Both phases count
 * through report, so the totals given to onAllDeletionsComplete cover the whole batch. When
 * consent is asked, that call waits for the user's answer.
 */
package com.solvenor.logomaker.helper

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.darsh.multipleimageselect.models.Image
import com.solvenor.logomaker.model.foldermodel.FolderWatermark
import java.io.File

/**
 * Deletes saved photos and videos: the MediaStore row whose data column holds the item's path
 * (the file goes with it), else the file itself; a folder entry goes with everything in it.
 * Where Android lets only the user delete an item (a RecoverableSecurityException from 29), it
 * asks the user through the activity with REQUEST_CODE_DELETE and finishes in onActivityResult,
 * which the host must pass on.
 */
class MediaDeletionHelper(private val context: Context, private val callback: MediaDeletionCallback) {

    interface MediaDeletionCallback {
        fun onDeleteSuccess(image: Image)
        fun onDeleteError(image: Image, error: String)
        fun onDeleteProgress(current: Int, total: Int)
        fun onAllDeletionsComplete(totalSuccess: Int, totalErrors: Int)
    }

    /**
     * Queued items with their MediaStore URIs. The list is emptied before its items are reported,
     * so a repeated result for the same request does nothing.
     */
    private var pending = listOf<Pair<Image, Uri>>()
    /**
     * Reset at the start of each batch and raised by report in both phases.
     */
    private var successCount = 0
    private var errorCount = 0

    fun deleteImage(image: Image, collectionUri: Uri, idColumn: String, dataColumn: String) {
        deleteImages(listOf(image), collectionUri, idColumn, dataColumn)
    }

    fun deleteImages(images: List<Image>, collectionUri: Uri, idColumn: String, dataColumn: String) {
        successCount = 0
        errorCount = 0
        val needConsent = mutableListOf<Pair<Image, Uri>>()
        var sender: IntentSender? = null
        // onDeleteProgress is sent for every item, queued ones included, so progress reaches
        // images.size before the user answers.
        images.forEachIndexed { index, image ->
            try {
                report(image, delete(image, collectionUri, idColumn, dataColumn))
            } catch (e: SecurityException) {
                // The lookup runs again because delete threw before it could return the URI. An
                // item with no MediaStore row cannot be asked about, so it is reported with the
                // exception message.
                val uri = findUri(image.path, collectionUri, idColumn, dataColumn)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException && uri != null) {
                    needConsent += image to uri
                    if (sender == null) sender = e.userAction.actionIntent.intentSender
                } else {
                    report(image, false, e.message)
                }
            }
            callback.onDeleteProgress(index + 1, images.size)
        }
        val activity = context as? Activity
        // Without an Activity there is nothing to start the request from, so queued items count as
        // errors.
        if (needConsent.isEmpty() || activity == null) {
            needConsent.forEach { report(it.first, false, "Not allowed to delete") }
            callback.onAllDeletionsComplete(successCount, errorCount)
            return
        }
        pending = needConsent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From 30 one system request covers every queued URI and replaces the sender taken
            // from the exception.
            sender = MediaStore.createDeleteRequest(context.contentResolver, needConsent.map { it.second }).intentSender
        }
        activity.startIntentSenderForResult(sender, REQUEST_CODE_DELETE, null, 0, 0, 0)
    }

    /**
     * Finishes the deletions the user was asked about; results of other requests are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_DELETE || pending.isEmpty()) return
        val asked = pending
        pending = listOf()
        for ((image, uri) in asked) {
            if (resultCode != Activity.RESULT_OK) {
                report(image, false, "Deletion cancelled")
                continue
            }
            // From 30 the system has deleted the items on approval; on 29 the approval lets a
            // second delete through.
            val deleted = try {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
                    context.contentResolver.delete(uri, null, null) > 0
            } catch (e: SecurityException) {
                false
            }
            // Removes a file left on disk. Its result is not checked; success follows deleted
            // alone.
            File(image.path).delete()
            report(image, deleted)
        }
        callback.onAllDeletionsComplete(successCount, errorCount)
    }

    private fun delete(image: Image, collectionUri: Uri, idColumn: String, dataColumn: String): Boolean {
        val file = File(image.path)
        // Children are wrapped as plain Image entries so each has its own MediaStore row removed.
        // Their results are not counted, and deleteRecursively clears what remains.
        if (image is FolderWatermark) {
            file.listFiles()?.forEach { child ->
                delete(Image(0, child.name, child.path, false), collectionUri, idColumn, dataColumn)
            }
            return file.deleteRecursively() || !file.exists()
        }
        val uri = findUri(image.path, collectionUri, idColumn, dataColumn)
        if (uri != null) {
            context.contentResolver.delete(uri, null, null)
        }
        // The resolver's count is not checked; success means the file is gone. If the MediaStore
        // delete already removed it, delete() gives false but !exists gives true.
        return file.delete() || !file.exists()
    }

    private fun findUri(path: String, collectionUri: Uri, idColumn: String, dataColumn: String): Uri? {
        // Only the id column is projected, so getLong(0) reads it. The first matching row wins: id
        // 42 gives collectionUri/42. No row or a null cursor gives null.
        context.contentResolver.query(collectionUri, arrayOf(idColumn), "$dataColumn = ?", arrayOf(path), null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(collectionUri, cursor.getLong(0))
                }
            }
        return null
    }

    private fun report(image: Image, deleted: Boolean, error: String? = null) {
        if (deleted) {
            successCount++
            callback.onDeleteSuccess(image)
        } else {
            errorCount++
            callback.onDeleteError(image, error ?: "Could not delete ${image.path}")
        }
    }

    companion object {
        const val REQUEST_CODE_DELETE = 2002
    }
}
