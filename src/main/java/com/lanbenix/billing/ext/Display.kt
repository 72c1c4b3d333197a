/*
 * Converts a dp value into whole pixels using the display density of the given resources.
 */
package com.lanbenix.billing.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * This method converts dp unit to equivalent pixels, depending on device density.
 *
 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
 * @param resources Resources providing the display metrics
 * @return An int value to represent px equivalent to dp depending on device density
 */

internal fun dpToPx(dp: Int, resources: Resources): Int {
    // applyDimension multiplies by the density and toInt truncates, so 3 dp at density 2.625 gives
    // 7.875, returned as 7.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()
}
