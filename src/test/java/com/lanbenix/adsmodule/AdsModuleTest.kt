/*
 * Robolectric tests of the ads module's consent, interstitial, banner and exit-sheet behaviour
 * when loads never fill. All tests share one activity. @Before clears isNeverShow and runs consent
 * init, which records each listener callback in events. Work posted to the main thread is made to
 * run by idling the main looper before the checks.
 */
package com.lanbenix.adsmodule

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen that hears the exit sheet's confirm as its host. */
class ExitHostActivity : AppCompatActivity(), ExitBottomSheetListener {
    /**
     * Counted on the host, so the test can tell which activity instance received the confirm.
     */
    var exits = 0
    override fun onConfirmExit() {
        exits++
    }
}

/** The ads module with the Mobile Ads and consent stand-ins: no ad ever fills. */
@RunWith(RobolectricTestRunner::class)
class AdsModuleTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val consentListener = object : GoogleMobileAdsConsentManager.ConsentInitListener {
        override fun onInitAds() {
            events += "initAds"
        }

        override fun onConsentGathered() {
            events += "gathered"
        }
    }

    @Before
    fun gatherConsent() {
        // The flag is static and outlives a test; bannerNeverLoadsForAProUser sets it to true.
        AdsConstant.isNeverShow = false
        GoogleMobileAdsConsentManager.getInstance(activity).init(activity, "", consentListener)
    }

    @Test
    fun consentLetsTheSplashPassAndAdsBeRequested() {
        // Both callbacks are expected, and in this order.
        assertEquals(listOf("initAds", "gathered"), events)
        assertTrue(GoogleMobileAdsConsentManager.getInstance(activity.applicationContext).canPassConsentForm())
        assertTrue(AdsUtils.canLoadAd(activity))
    }

    @Test
    fun interstitialCallbacksRunAtOnceWhenNoAdIsLoaded() {
        val util = InterstitialUtil.getInstance()
        util.init(activity)
        util.loadAdmobSplash(activity)
        // Lets the splash load settle before the show calls.
        shadowOf(Looper.getMainLooper()).idle()
        // With a zero interval and last time, timing cannot hold the callback back; with no ad
        // loaded it runs at once, with no idling.
        util.setTimeShowFull(0)
        util.setLastTime(0)
        var closed = 0

        util.showInterstitialAd(activity) { closed++ }
        assertEquals(1, closed)

        // The splash show still runs its callback when no splash ad can show.
        assertEquals(false, util.canShowSplashInterstitialAd())
        util.showSplashInterstitialAd(activity, { closed++ }, false)
        assertEquals(2, closed)
    }

    @Test
    fun bannerHidesItselfWhenTheLoadFails() {
        val banner = MyBannerView(activity, null)
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner has its one child straight after construction and hides only once the failed
        // load is delivered on the looper.
        assertEquals(1, banner.childCount)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun bannerNeverLoadsForAProUser() {
        // Reset at the end, and by @Before, since the flag is static.
        AdsConstant.isNeverShow = true
        val banner = MyCollapsibleBannerView(activity, null)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, banner.childCount)
        AdsConstant.isNeverShow = false
    }

    @Test
    fun theExitSheetReportsTheConfirmToItsHostAfterTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(ExitHostActivity::class.java).setup()
        ExitBottomSheetDialogFragment().show(controller.get().supportFragmentManager, "exit")
        shadowOf(Looper.getMainLooper()).idle()

        // The system rebuilds the screen and the sheet with it, as after a rotation.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation makes a new fragment; it is found again by tag, and the confirm must reach
        // the new activity's listener.
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("exit") as ExitBottomSheetDialogFragment
        sheet.requireView().findViewById<View>(R.id.btnConfirmExit).performClick()
        assertEquals(1, controller.get().exits)
    }
}
