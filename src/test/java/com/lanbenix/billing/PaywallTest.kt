/*
 * Robolectric tests of the yearly paywall without a working billing service, so setup fails with
 * BILLING_UNAVAILABLE. ProductDetails and Purchase are built from JSON as the billing library
 * would parse them. TestPaywallActivity supplies the product ids and records the setup failure. It
 * also reaches the screen's BillingClientLifecycle by reflection so a test can deliver a purchase
 * straight to it. @Before empties the shared caches so products and purchases don't carry over
 * between tests.
 */
package com.lanbenix.billing

import android.app.Activity
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.billing.BillingActivityLifeCycle
import com.lanbenix.billing.billing.BillingClientLifecycle
import com.lanbenix.billing.databinding.BlActivityYearlyPurchaseBinding
import com.lanbenix.billing.sharepref.BillingPreferenceUtil
import com.lanbenix.billing.ui.ProFeature
import com.lanbenix.billing.ui.YearlyPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screen under test with one weekly and one yearly subscription and no in-app products.
 */
class TestPaywallActivity : YearlyPurchaseActivity() {
    override val inAppProductList = listOf<String>()
    override val subscriptionProductList = listOf(WEEKLY, YEARLY)
    override val currentYearlyId = YEARLY
    override val currentWeeklyId = WEEKLY
    override val proFeatures = listOf(ProFeature(R.drawable.bl_ic_pro_crown, R.string.bl_pro_description))
    override val showButtonShineEffect = true
    var setupFailure: Int? = null
    /**
     * Keeps only the response code, for the first test's check.
     */
    override fun onBillingSetupFailed(responseCode: Int, message: String) { setupFailure = responseCode }
    override fun onBillingSetupSuccess() {}
    override fun onPurchaseSuccess(billingResult: BillingResult, purchases: List<Purchase>?) {}

    /** The client the screen's billing runs through, to hand it a purchase made up by the test. */
    val client get() = BillingActivityLifeCycle::class.java.getDeclaredField("billingClientLifecycle")
        .apply { isAccessible = true }.get(getBillingActivityLifeCycle()) as BillingClientLifecycle

    companion object {
        const val WEEKLY = "weekly_test"
        const val YEARLY = "yearly_test"
    }
}

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * Amounts are in micros, so 4,990,000 is 4.99; the formatted price is what the screen shows.
     */
    private fun phase(micros: Long, period: String, price: String) =
        """{"priceAmountMicros":$micros,"billingPeriod":"$period","formattedPrice":"$price","priceCurrencyCode":"USD","recurrenceMode":1,"billingCycleCount":0}"""

    /** ProductDetails as Play sends them; its JSON constructor is package-private. */
    private fun subscription(id: String, vararg phases: String): ProductDetails {
        // One offer whose pricing phases keep the order given.
        val json = """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"",
            "subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"token-$id","offerTags":[],
            "pricingPhases":[${phases.joinToString(",")}]}]}"""
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json)
    }

    /**
     * Weekly: a free phase of three days (P3D) followed by a paid phase of 4.99 a week.
     */
    private val weekly = subscription(TestPaywallActivity.WEEKLY, phase(0, "P3D", "Free"), phase(4_990_000, "P1W", "$4.99"))
    /**
     * Yearly: two paid phases, 29.99 and 39.99, to check that the lower one is chosen.
     */
    private val yearly = subscription(TestPaywallActivity.YEARLY, phase(29_990_000, "P1Y", "$29.99"), phase(39_990_000, "P1Y", "$39.99"))

    @Before
    fun emptyCaches() {
        // The caches are singletons that outlive each test.
        BillingCache.instance.setPurchases(emptyList())
        BillingCache.instance.setProductDetails(emptyMap())
        BillingInfoCache.productWithProductDetails = emptyMap()
    }

    private fun openPaywall(): Pair<TestPaywallActivity, BlActivityYearlyPurchaseBinding> {
        val activity = Robolectric.buildActivity(TestPaywallActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The binding is rebuilt from the parent of R.id.view so the test can read the screen's
        // views.
        return activity to BlActivityYearlyPurchaseBinding.bind(activity.findViewById<View>(R.id.view).parent as View)
    }

    @Test
    fun withoutPlayBillingThePaywallStopsLoadingStaysUnpaidAndCloses() {
        val (activity, binding) = openPaywall()
        // Setup failed, and the loading view was hidden anyway.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, activity.setupFailure)
        assertEquals(View.GONE, binding.llLoading.root.visibility)
        assertEquals(View.VISIBLE, binding.btnPurchase.visibility)

        // Without billing, tapping purchase neither finishes the screen nor grants pro.
        binding.btnPurchase.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertFalse(BillingPreferenceUtil.isPro(activity))

        // Cancel closes the screen.
        binding.btnCancel.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pricesAndTrialComeFromTheProductDetails() {
        val (activity, binding) = openPaywall()
        // Prices are handed in directly, since no details arrive from the billing service here.
        activity.updateUI(mapOf(TestPaywallActivity.WEEKLY to weekly, TestPaywallActivity.YEARLY to yearly))

        // Weekly: the free phase gives the trial, the paid phase the price.
        assertEquals(activity.getString(R.string.bl_des_subscription_1, "$4.99", 3), binding.tvGuideWeekly.text.toString())
        assertEquals(View.VISIBLE, binding.swEnableFreeTrial.visibility)
        assertEquals(activity.getString(R.string.start_free_trial), binding.btnPurchase.text.toString())
        // Yearly: the lowest paid phase, struck through at twice its amount.
        assertEquals(activity.getString(R.string.bl_lb_des_subscription_yearly, "$29.99"), binding.tvGuideYearly.text.toString())
        // 2 × 29.99 = 59.98 appears before the price; the label is passed as the failure message.
        assertTrue(binding.rbYearly.text.toString(), binding.rbYearly.text.contains("$59.98 $29.99"))

        // Picking yearly, which has no free phase, turns the button text to subscribe.
        binding.rbYearly.isChecked = true
        assertEquals(activity.getString(R.string.subscribe), binding.btnPurchase.text.toString())
    }

    @Test
    fun aPurchaseTheClientReportsMakesTheUserProWhenTheFlowEnds() {
        val (activity, binding) = openPaywall()
        // Caches the weekly details that the made-up purchase's product id refers to.
        BillingCache.instance.addProductDetails(weekly)
        // Made up here: Play reporting the weekly subscription as bought.
        val purchase = Purchase("""{"productIds":["${TestPaywallActivity.WEEKLY}"],"purchaseState":0,"acknowledged":true,"purchaseToken":"t"}""", "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The purchase is delivered straight to the client's listener with an OK result.
        activity.client.onPurchasesUpdated(ok, mutableListOf(purchase))
        shadowOf(Looper.getMainLooper()).idle()
        // The report alone does not close the screen.
        assertFalse(activity.isFinishing)

        // The flow cannot start without Play; the client reports that, which ends the flow.
        binding.btnPurchase.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Pro is set, the result is OK and the screen finishes only after the failed flow start
        // ends the flow.
        assertTrue(BillingPreferenceUtil.isPro(activity))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
