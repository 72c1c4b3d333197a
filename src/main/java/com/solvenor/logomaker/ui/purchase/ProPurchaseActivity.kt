package com.solvenor.logomaker.ui.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdsConstant
import com.lanbenix.billing.sharepref.BillingPreferenceUtil
import com.lanbenix.billing.ui.ProFeature
import com.lanbenix.billing.ui.YearlyPurchaseActivity
import com.solvenor.logomaker.R

/**
 * The app's paywall: the yearly and weekly plans and what pro unlocks. A purchase turns ads off
 * and stores the pro flag; the callers check isPurchased() again when they resume.
 */
class ProPurchaseActivity : YearlyPurchaseActivity() {
    override val inAppProductList: List<String> get() = getInAppProductList()
    override val subscriptionProductList: List<String> get() = getSubscriptionProductList()
    override val currentYearlyId = "pro_yearly_discount_2"
    override val currentWeeklyId = "weekly_14"
    override val showButtonShineEffect = true
    override val proFeatures = listOf(
        ProFeature(R.drawable.ic_pro_unlimited, R.string.pro_feature_unlimited_photos),
        ProFeature(R.drawable.ic_pro_no_ads, R.string.pro_feature_no_ads),
        ProFeature(R.drawable.ic_pro_textures, R.string.pro_feature_premium_textures),
    )

    override fun onBillingSetupFailed(responseCode: Int, message: String) {}

    override fun onBillingSetupSuccess() {}

    override fun onPurchaseSuccess(billingResult: BillingResult, purchases: List<Purchase>?) {
        AdsConstant.isNeverShow = true
        BillingPreferenceUtil.setPro(this, true)
    }
}
