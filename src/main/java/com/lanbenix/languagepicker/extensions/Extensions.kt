package com.lanbenix.languagepicker.extensions

import android.app.Activity
import android.widget.TextView
import androidx.core.view.WindowCompat
import java.util.Locale

/**
 * Upper-cases the first character with the rules of the given locale, e.g. "français" -> "Français".
 */
fun String.capitalized(locale: Locale): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }

/**
 * Lets the window draw behind the system bars; the screens apply the insets themselves. It is
 * called before super.onCreate.
 */
fun Activity.setEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

fun TextView.setAppName(name: String) {
    text = name
}
