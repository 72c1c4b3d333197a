/*
 * Checks the pro upgrade from the main menu. The billing cache is emptied and ads are allowed
 * before each test, so each one starts as a free user. The remote config discount flag is cleared
 * after each test. One test goes from the menu to the paywall and back. One moves the clock into
 * and out of the default sale window to show and hide the discount dialog and gift box. One
 * reaches the paywall's real billing client by reflection, hands it a purchase, and checks that
 * the menu hides its upgrade entries and ads.
 */
package com.solvenor.logomaker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.navigation.NavigationView
import com.lanbenix.adsmodule.AdsConstant
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingActivityLifeCycle
import com.lanbenix.billing.billing.BillingClientLifecycle
import com.lanbenix.billing.dialog.DiscountDialog
import com.lanbenix.billing.sharepref.BillingPreferenceUtil
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity
import com.solvenor.logomaker.utils.RemoteConfigUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.time.Instant

/** The sale code is instrumented so that its clock is Robolectric's, which the discount test moves. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.lanbenix.billing.helper", "com.lanbenix.billing.sharepref", "com.lanbenix.billing.ext"])
class GoProTest {
    @Before
    fun freeUser() {
        // The cache is a shared singleton, so state from an earlier test would otherwise remain.
        BillingCache.instance.setPurchases(emptyList())
        BillingCache.instance.setProductDetails(emptyMap())
        AdsConstant.isNeverShow = false
    }

    @After
    fun noDiscount() {
        // Cleared because RemoteConfigUtil is a singleton that the discount test sets.
        RemoteConfigUtil.getInstance().showDiscount = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a resumed menu and runs its posted work, which may show dialogs.
     */
    private fun menu() = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get().also { idle() }

    /** The get-pro banner, the drawer item and the options item, as the user sees them. */
    private fun upgradeEntries(menu: MainMenuActivity) = listOf(
        menu.findViewById<View>(R.id.flGetPro).visibility == View.VISIBLE,
        menu.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.itemGetPro).isVisible,
        menu.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.itemGetPro).isVisible,
    )

    /** Taps "get pro" and opens the paywall it starts. */
    private fun openPaywall(menu: MainMenuActivity): Pair<ProPurchaseActivity, Intent> {
        // The banner starts the paywall for a result, so the test reads it from the for-result
        // record.
        menu.findViewById<View>(R.id.flGetPro).performClick()
        val intent = shadowOf(menu).nextStartedActivityForResult.intent
        assertEquals(ProPurchaseActivity::class.java.name, intent.component!!.className)
        // Returns the intent as well, so the test can hand the paywall's result back to the menu.
        return Robolectric.buildActivity(ProPurchaseActivity::class.java, intent).setup().get().also { idle() } to intent
    }

    @Test
    fun aFreeUserSeesTheUpgradeEntriesAndGetProOpensThePaywallThatClosesBackToTheMenu() {
        val menu = menu()
        assertEquals(listOf(true, true, true), upgradeEntries(menu))

        val (paywall, intent) = openPaywall(menu)
        // The paywall lists three features.
        assertEquals(3, paywall.findViewById<RecyclerView>(R.id.rvAllFeatures).adapter!!.itemCount)
        // No product is known without Play: buying starts no flow.
        paywall.findViewById<View>(R.id.btnPurchase).performClick()
        idle()
        // With no product details, the click starts no purchase and the paywall stays open.
        assertFalse(paywall.isFinishing)
        paywall.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(paywall.isFinishing)

        // Passes back whatever result code the paywall set on cancel.
        shadowOf(menu).receiveResult(intent, shadowOf(paywall).resultCode, null)
        idle()
        // Cancelling leaves the user free: the entries stay and ads are not turned off.
        assertEquals(listOf(true, true, true), upgradeEntries(menu))
        assertFalse(AdsConstant.isNeverShow)
    }

    /**
     * Moves the shadow clock so uptimeMillis equals the instant's epoch millis, as in the sale
     * stage test.
     */
    private fun at(iso: String) =
        ShadowSystemClock.advanceBy(Duration.ofMillis(Instant.parse(iso).toEpochMilli() - SystemClock.uptimeMillis()))

    @Test
    fun theDiscountShowsDuringASaleStageAndNotOutsideOne() {
        // What the splash reads from remote config's defaults.
        RemoteConfigUtil.getInstance().showDiscount = true
        // The first launch opens the default sale for half an hour.
        at("2024-06-01T10:00:00Z")
        // The menu shows the discount dialog on creation while a stage runs and the flag is on.
        val menu = menu()
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer is DiscountDialog && offer.isShowing)
        offer.findViewById<View>(R.id.btn_close).performClick()
        assertFalse(offer.isShowing)
        // The gift box opens the same offer again.
        val giftBox = menu.findViewById<ViewGroup>(R.id.clGiftBox)
        assertEquals(1, giftBox.childCount)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at (50, 50) make a tap. The arguments are down time, event time,
            // action, x, y and meta state.
            giftBox.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, 50f, 0))
        }
        // The tap opens a new dialog, not the closed one shown again.
        assertTrue(ShadowDialog.getLatestDialog().let { it is DiscountDialog && it !== offer && it.isShowing })

        // 10:31 is past the 10:30 end of the window.
        at("2024-06-01T10:31:00Z")
        // Clears the recorded dialogs, so a null below means the new menu showed none.
        ShadowDialog.reset()
        val later = menu()
        assertNull(ShadowDialog.getLatestDialog())
        // Outside a stage the gift box is not added.
        assertEquals(0, later.findViewById<ViewGroup>(R.id.clGiftBox).childCount)
    }

    /** Play's weekly plan, as its ProductDetails JSON would hold it; the constructor is package-private. */
    private fun weekly(): ProductDetails = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance(
            """{"productId":"weekly_14","type":"subs","title":"w","name":"w","description":"","subscriptionOfferDetails":[
            {"basePlanId":"b","offerIdToken":"t","offerTags":[],"pricingPhases":[{"priceAmountMicros":4990000,
            "billingPeriod":"P1W","formattedPrice":"$4.99","priceCurrencyCode":"USD","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        )

    /** The real billing client behind a screen, to hand it a purchase made up here. */
    private fun client(activity: BaseBillingActivity): BillingClientLifecycle {
        // Reads private fields by name, so renaming either field breaks this helper.
        val lifecycle = BaseBillingActivity::class.java.getDeclaredField("billingActivityLifeCycle")
            .apply { isAccessible = true }.get(activity)
        return BillingActivityLifeCycle::class.java.getDeclaredField("billingClientLifecycle")
            .apply { isAccessible = true }.get(lifecycle) as BillingClientLifecycle
    }

    @Test
    fun aPurchaseTheBillingLibraryReportsHidesTheUpgradeEntries() {
        val menu = menu()
        val (paywall, intent) = openPaywall(menu)
        // Adds weekly_14 to the cache before the purchase for it arrives.
        BillingCache.instance.addProductDetails(weekly())
        // Made up here: Play reporting the weekly plan as bought.
        val purchase = Purchase("""{"productIds":["weekly_14"],"purchaseState":0,"acknowledged":true,"purchaseToken":"t"}""", "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Delivers the purchase as if Play had reported it, with an OK result.
        client(paywall).onPurchasesUpdated(ok, mutableListOf(purchase))
        // With the purchase known, the button now ends the paywall with RESULT_OK.
        paywall.findViewById<View>(R.id.btnPurchase).performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).resultCode)

        // Returns the paywall's OK to the menu, which then refreshes its entries.
        shadowOf(menu).receiveResult(intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(listOf(false, false, false), upgradeEntries(menu))
        // The ad slot is hidden as well.
        assertEquals(View.GONE, menu.findViewById<View>(R.id.layout_ads).visibility)
        // Ads are turned off and the saved pro flag is set.
        assertTrue(AdsConstant.isNeverShow && BillingPreferenceUtil.isPro(menu))
    }
}
