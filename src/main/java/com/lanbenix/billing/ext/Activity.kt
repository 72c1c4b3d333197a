/*
 * Styles the system bars from the current theme. The purchase background attribute supplies the
 * bar colour, and the window light-status-bar flag chooses dark or light bar styles. Both are
 * applied through edge-to-edge setup.
 */
package com.lanbenix.billing.ext

import android.app.Activity
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.lanbenix.billing.R

internal fun Activity.getBackgroundColor(): Int {
    val attrs = TypedValue()
    // Resolving with resolveRefs set to true follows references, so data holds the final colour.
    // An unset attribute yields 0, which is a fully transparent ARGB colour.
    return if (theme.resolveAttribute(R.attr.bl_purchase_background, attrs, true)) {
        attrs.data
    } else {
        0
    }
}

fun Activity.isDarkStatusBarFromTheme() : Boolean {
    val outValue = TypedValue()
    if (!theme.resolveAttribute(android.R.attr.windowLightStatusBar, outValue, true)) {
        return false
    }
    // A resolved false flag (data 0) means dark bars. A missing attribute counts as not dark.
    return outValue.data == 0
}

internal fun ComponentActivity.setEdgeToEdge() {
    val color = getBackgroundColor()
    // The same background colour is passed to both bar styles, so the status and navigation bars
    // match the purchase screen.
    if (isDarkStatusBarFromTheme()) {
        enableEdgeToEdge(
            SystemBarStyle.dark(
                color
            ), SystemBarStyle.dark(
                color,
            ),
        )
    } else {
        enableEdgeToEdge(
            SystemBarStyle.light(
                color,
                color
            ), SystemBarStyle.light(
                color,
                color,
            ),
        )
    }
}
