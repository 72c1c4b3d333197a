/*
 * Decides whether ads may be requested and runs the ad stack's one-time startup. canLoadAd
 * combines a global never-show flag, the network state and the consent manager. init configures
 * MobileAds and the Pangle adapter, starts the app-open and interstitial helpers, optionally
 * preloads native ads and hands the log callback to MarketUtils. isIgnoreClass lets callers skip
 * ads on screens whose class name matches a fixed word list.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.util.Objects

object AdsUtils {
    /**
     * Set before any setup work, so every later call to init returns at once; nothing ever resets
     * it.
     */
    private var isInitialized = false
    var isDebug = false

    // Activities whose simple name contains one of these parts are ignored
    private val IGNORE_CLASSES = listOf(
        "Splash", "Intro", "Language", "Purchase", "GetPro", "Setup", "Wizard"
    )

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    /**
     * The never-show flag and the network are tested before consent, and a missing consent manager
     * counts as permission to request.
     */
    fun canLoadAd(context: Context): Boolean {
        val googleMobileAdsConsentManager =
            GoogleMobileAdsConsentManager.getInstance(context)
        if (AdsConstant.isNeverShow) {
            return false
        } else if (!isNetworkAvailable(context)) {
            return false
        }
        return googleMobileAdsConsentManager == null || googleMobileAdsConsentManager.canRequestAds()
    }

    fun init(
        context: Context,
        isDebug: Boolean,
        loadNativeAd: Boolean,
        loadSmallNativeAd: Boolean,
        logEventCallback: ((String, Long) -> Unit)? = null,
    ) {
        if (isInitialized) return
        isInitialized = true

        this.isDebug = isDebug

        PangleMediationAdapter.setGDPRConsent(1)

        MobileAds.initialize(context)

        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(AdsConstant.testDevices)
            .build()
        MobileAds.setRequestConfiguration(configuration)

        AppOpenUtil.getInstance().init(context)
        InterstitialUtil.getInstance().init(context)

        // Each native loader reloads only when it holds no ad yet, so init never replaces one that
        // is already loaded.
        if (loadSmallNativeAd) {
            if (!SmallNativeAdLoadUtils.getInstance().isAdsAvailable()) {
                SmallNativeAdLoadUtils.getInstance().checkReloadAds(context, true)
            }
        }

        if (loadNativeAd) {
            if (!NativeAdLoadUtils.getInstance().isAdsAvailable()) {
                NativeAdLoadUtils.getInstance().checkReloadAds(context, true)
            }
        }

        // Without a callback MarketUtils never runs, so the interstitial interval stays whatever
        // InterstitialUtil already holds.
        if (logEventCallback != null) {
            MarketUtils.init(context, logEventCallback)
        }
    }

    fun isIgnoreClass(activity: Activity): Boolean {
        if (Objects.nonNull(IGNORE_CLASSES) && IGNORE_CLASSES.isEmpty()) {
            return false
        }
        IGNORE_CLASSES.forEach {
            // Matching is a case-insensitive substring test, so a class named MainSplashActivity
            // matches "Splash".
            if (activity.javaClass.simpleName.contains(it, true)) {
                return true
            }
        }
        return false
    }
}
