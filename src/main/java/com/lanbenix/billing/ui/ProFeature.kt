/*
 * One row of the paywall's feature list: an icon and a line of text.
 */
package com.lanbenix.billing.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ProFeature(@DrawableRes val iconResId: Int, @StringRes val textResId: Int)
