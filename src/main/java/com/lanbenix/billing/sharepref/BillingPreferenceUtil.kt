/*
 * Stores the billing state that outlives a screen: whether the user is pro (written only from
 * purchase results) and the time of the first launch, from which the default sale runs.
 */
package com.lanbenix.billing.sharepref

import android.content.Context
import android.content.SharedPreferences

object BillingPreferenceUtil {
    private const val PREF_NAME = "billing_preference"
    private const val KEY_IS_PRO = "is_pro"
    private const val KEY_INSTALL_TIME = "install_time"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun isPro(context: Context): Boolean = preferences(context).getBoolean(KEY_IS_PRO, false)

    @JvmStatic
    fun setPro(context: Context, isPro: Boolean) {
        preferences(context).edit().putBoolean(KEY_IS_PRO, isPro).apply()
    }

    /** The first call records the current time, so every later call returns the first launch. */
    @JvmStatic
    fun getInstallTime(context: Context): Long {
        val preferences = preferences(context)
        if (!preferences.contains(KEY_INSTALL_TIME)) {
            preferences.edit().putLong(KEY_INSTALL_TIME, System.currentTimeMillis()).apply()
        }
        return preferences.getLong(KEY_INSTALL_TIME, 0L)
    }
}
