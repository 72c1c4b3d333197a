/*
 * Turns local file paths into content URIs and opens the system share sheet for them. On Android Q
 * and later, each path is first looked up in the MediaStore image or video table, chosen by MIME
 * type or file extension. If no lookup applies or no row matches, a FileProvider URI is built
 * instead, which is the only route below Q. The single-file helpers all go through shareFile with
 * a ShareConfig, while the multi-file ones build their own URI lists and send an
 * ACTION_SEND_MULTIPLE intent.
 */
package com.solvenor.logomaker.helper

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File

object ShareHelper {

    /**
     * Configuration for sharing files
     */
    data class ShareConfig(
        val shareText: String = "Shared using LogoMaker!",
        val chooserTitle: String = "Share File",
        val mimeType: String = "*/*"
    )

    /**
     * Finds the MediaStore image whose DATA column ends with path, because the LIKE pattern has a
     * leading %, so "/x/Pictures/a.png" matches a row stored as exactly that or as any longer path
     * ending in it. Only the first row is used, and a null cursor or an empty result gives null.
     * It is limited to Q because VOLUME_EXTERNAL is a Q-level constant.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getUriImage(context: Context, path: String): Uri? {
        context.contentResolver.query(
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + " LIKE ?",
            arrayOf("%$path"),
            null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val id = cursor.getLong(columnIndex)
                // Builds the content URI by appending the row id to the table URI, so id 42 gives
                // the images table URI followed by /42.
                return ContentUris.withAppendedId(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id
                )
            }
        }
        return null
    }

    /**
     * Does the same lookup as getUriImage, but against the video table; callers decide which of
     * the two to use.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getUriVideo(context: Context, path: String): Uri? {
        context.contentResolver.query(
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
            arrayOf(MediaStore.Video.Media._ID),
            MediaStore.Video.Media.DATA + " LIKE ?",
            arrayOf("%$path"),
            null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val id = cursor.getLong(columnIndex)
                return ContentUris.withAppendedId(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id
                )
            }
        }
        return null
    }

    /**
     * Checks the path, resolves a URI and starts a chooser around ACTION_SEND. The empty-path and
     * missing-file checks throw before the try, so those exceptions reach the caller unwrapped.
     */
    fun shareFile(
        context: Context,
        filePath: String,
        config: ShareConfig = ShareConfig()
    ) {
        if (filePath.isEmpty()) {
            throw ShareException.EmptyFilePathException()
        }

        val file = File(filePath)
        if (!file.exists()) {
            throw ShareException.FileNotFoundException()
        }

        try {
            val uri : Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                when{
                    config.mimeType.startsWith("image/") -> getUriImage(context, filePath)
                    config.mimeType.startsWith("video/") -> getUriVideo(context, filePath)
                    else -> null
                } ?: FileProvider.getUriForFile(
                    context,
                    "com.solvenor.add.watermark.provider",
                    file
                )

            } else {
                // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
                // outside the paths the provider is configured for; the catch below wraps that
                // exception.
                FileProvider.getUriForFile(
                    context,
                    "com.solvenor.add.watermark.provider",
                    file
                )
            }


            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = config.mimeType
                // Every branch either gets a MediaStore URI or ends in getUriForFile, so a URI is
                // always set by this point.
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, config.shareText)
                // Lets the app the user chooses read the content URI without holding its own
                // storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val chooserIntent = Intent.createChooser(shareIntent, config.chooserTitle)
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            // Any failure inside the try is rethrown here. The new exception keeps only the
            // original message, embedded in its own text.
            throw ShareException.ShareFailedException(e)
        }
    }


    /**
     * Shares multiple files with the system share sheet
     *
     * @param context Android context
     * @param filePaths List of file paths
     * @throws ShareException when sharing fails
     */
    fun shareFiles(
        context: Context,
        filePaths: List<String>
    ) {
        if (filePaths.isEmpty()) {
            throw ShareException.EmptyFilePathException()
        }

        try {
            val uris : ArrayList<Uri>
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uris = ArrayList(filePaths.map { path ->
                    val lowerPath = path.lowercase()
                    // Lowercasing comes first, so "Logo.PNG" queries images and "clip.MOV" queries
                    // video. A name like "doc.pdf" hits else and falls back to FileProvider.
                    when {
                        lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") || lowerPath.endsWith(
                            ".png"
                        ) || lowerPath.endsWith(".gif")
                                || lowerPath.endsWith(".webp") -> getUriImage(context, path)

                        lowerPath.endsWith(".mp4") || lowerPath.endsWith(".avi") || lowerPath.endsWith(
                            ".mov"
                        ) || lowerPath.endsWith(".mkv") -> getUriVideo(context, path)

                        else -> null
                    } ?: FileProvider.getUriForFile(
                        context,
                        "com.solvenor.add.watermark.provider",
                        java.io.File(path)
                    )
                })
            } else {
                // Below Q every listed file must exist, and one missing path stops the whole
                // share.
                val files = filePaths.map { java.io.File(it) }

                // Check if all files exist
                if (files.isNotEmpty() && !files.all { it.exists() }) {
                    // This is thrown inside the try, so the caller receives it wrapped in
                    // ShareFailedException.
                    throw ShareException.FileNotFoundException()
                }

                uris = ArrayList(files.map { file ->
                    FileProvider.getUriForFile(
                        context,
                        "com.solvenor.add.watermark.provider",
                        file
                    )
                })
            }


            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND_MULTIPLE
                type = "*/*" // Generic type for multiple files
                // EXTRA_STREAM carries the whole list as a parcelable ArrayList, which is the form
                // ACTION_SEND_MULTIPLE reads.
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val chooserIntent = Intent.createChooser(shareIntent, "Share Files")
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            throw ShareException.ShareFailedException(e)
        }
    }

    /**
     * Shares an image file
     */
    fun shareImage(
        context: Context,
        imagePath: String,
        shareText: String,
        chooserTitle: String,
    ) {
        val config = ShareConfig(
            shareText = shareText,
            chooserTitle = chooserTitle,
            mimeType = "image/*"
        )
        shareFile(context, imagePath, config)
    }

    /**
     * Shares multiple images
     */
    fun shareImages(
        context: Context,
        imagePaths: List<String>,
        shareText: String = "Shared using LogoMaker!",
        chooserTitle: String = "Share Images",
    ) {
        // Works like shareFiles, but every path is treated as an image without checking its
        // extension, and the share text is attached.
        if (imagePaths.isEmpty()) {
            throw ShareException.EmptyFilePathException()
        }

        try {
            val uris  : ArrayList<Uri>
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Each path tries the image table on its own and falls back to FileProvider
                // separately, so one list can mix MediaStore and FileProvider URIs.
                uris = ArrayList(imagePaths.map { path ->
                    getUriImage(context, path) ?: FileProvider.getUriForFile(
                        context,
                        "com.solvenor.add.watermark.provider",
                        java.io.File(path)
                    )
                })
            } else {
                val files = imagePaths.map { java.io.File(it) }
                if (files.isNotEmpty() && !files.all { it.exists() }) {
                    throw ShareException.FileNotFoundException()
                }

                uris = ArrayList(files.map { file ->
                    FileProvider.getUriForFile(
                        context,
                        "com.solvenor.add.watermark.provider",
                        file
                    )
                })
            }


            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND_MULTIPLE
                // Unlike shareFiles, this narrows the type to images, since every entry is assumed
                // to be one.
                type = "image/*"
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                putExtra(Intent.EXTRA_TEXT, shareText)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val chooserIntent = Intent.createChooser(shareIntent, chooserTitle)
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            throw ShareException.ShareFailedException(e)
        }
    }

    /**
     * Shares a PDF file
     */
    fun sharePdf(
        context: Context,
        pdfPath: String,
        shareText: String,
        chooserTitle: String,
    ) {
        val config = ShareConfig(
            shareText = shareText,
            chooserTitle = chooserTitle,
            mimeType = "application/pdf"
        )
        // The "application/pdf" type matches neither MediaStore prefix, so on every API level the
        // PDF is shared through FileProvider.
        shareFile(context, pdfPath, config)
    }

    /**
     * Shares a video file
     */
    fun shareVideo(
        context: Context,
        videoPath: String,
        shareText: String,
        chooserTitle: String,
    ) {
        // The fixed "video/mp4" is both the intent type and, through its "video/" prefix, what
        // selects the video table lookup on Q and later.
        val config = ShareConfig(
            shareText = shareText,
            chooserTitle = chooserTitle,
            mimeType = "video/mp4"
        )
        shareFile(context, videoPath, config)
    }

    /**
     * Custom exceptions for share operations
     */
    sealed class ShareException(message: String) : Exception(message) {
        /**
         * Thrown before any URI work when a single path or a path list is empty.
         */
        class EmptyFilePathException : ShareException("File path cannot be empty")
        /**
         * Thrown by shareFile before its try, and by the list helpers below Q from inside their
         * try, where it gets wrapped.
         */
        class FileNotFoundException : ShareException("File does not exist")
        /**
         * The message is built from cause.message, so a cause with the message "boom" gives
         * "Failed to share file: boom".
         */
        class ShareFailedException(cause: Throwable) : ShareException("Failed to share file: ${cause.message}")
    }
}
