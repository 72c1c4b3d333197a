/*
 * Opens the privacy policy or terms page in whichever app handles a view intent. If no app can
 * handle it, a short toast is shown and the stack trace is logged instead of crashing.
 */
package com.lanbenix.billing.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lanbenix.billing.R

internal fun Context.openPrivacyLink() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.example/view/software-privacy")))
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught, so any other failure still propagates to the
        // caller.
        Toast.makeText(this, getString(R.string.can_t_open_this_page), Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }
}

internal fun Context.openTermsLink() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.example/view/software-terms")))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, getString(R.string.can_t_open_this_page), Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }
}
