/*
 * Sends the user out of the app to give feedback: feedBack opens an email chooser prefilled with
 * the address, a body and the app name as subject, and rateApp opens the app's store listing.
 */
package com.lanbenix.ratemodule

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object CommonUtils {

    fun feedBack(context: Context) {
        var mEmailUri = "mailto:" + context.getString(R.string.email_address) + "?body=" +
                Uri.encode(context.getString(R.string.write_problems_suggestions))
        var mAppName = ""
        try {
            mAppName = context.applicationInfo.loadLabel(
                context.packageManager,
            ).toString()
        } catch (e: Exception) {
            // without an app name the subject is left out
        }
        if (!TextUtils.isEmpty(mAppName)) {
            mEmailUri += "&subject=" + Uri.encode(mAppName)
        }
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; body and subject are
        // URI-encoded so spaces and ampersands do not break the query.
        val mEmailIntent = Intent(
            Intent.ACTION_SENDTO,
        )
        mEmailIntent.data = Uri.parse(mEmailUri)
        context.startActivity(
            Intent.createChooser(
                mEmailIntent,
                context.getString(R.string.send_email),
            ),
        )
    }

    fun rateApp(context: Context, appId: String) {
        if (appId.isEmpty()) return
        val mAppUri = Uri.parse("market://details?id=$appId")
        val mAppIntent = Intent(
            Intent.ACTION_VIEW,
            mAppUri,
        )
        // NO_HISTORY keeps the store screen out of this app's back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        mAppIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
        )
        // When no app handles the market scheme, the same listing opens as a web page instead.
        try {
            context.startActivity(mAppIntent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appId"),
                ),
            )
        }
    }
}
