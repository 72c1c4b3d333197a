package com.solvenor.logomaker.ui.purchase

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingActivityLifeCycle
import com.lanbenix.billing.billing.BillingActivityLifecycleCallback

/** The app's products: the weekly plan with its free trial and the discounted yearly plan. */
fun getInAppProductList(): List<String> = emptyList()

fun getSubscriptionProductList(): List<String> = listOf("weekly_14", "pro_yearly_discount_2")

/**
 * The base of the app's screens that know the purchase state: it ties the billing lifecycle to
 * the app's products, reports a successful setup to billingSetupSuccess, and hands the window
 * insets of the content to handleInsets.
 */
abstract class MyBaseBillingActivity : BaseBillingActivity() {

    open fun billingSetupSuccess() {}

    open fun handleInsets(v: View, insets: WindowInsetsCompat) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            handleInsets(v, insets)
            insets
        }
    }

    /** Called at the end of a subclass's onCreate, once its views exist: insets are applied again. */
    fun onCreateFinished() {
        ViewCompat.requestApplyInsets(findViewById(android.R.id.content))
    }

    fun isPurchased(): Boolean = hasAnyPurchase()

    fun getProductDetailsLiveData(): LiveData<Map<String, ProductDetails>>? = getProductDetailsMap()

    fun getFreeTrialDays(productId: String): Int = getFreeTrialDaysForProduct(productId)

    fun launchPurchaseFlow(productDetails: ProductDetails, callback: BillingActivityLifeCycle.PurchaseResultCallback) {
        launchPurchase(productDetails, callback)
    }

    override fun createLifecycleCallback(): BillingActivityLifecycleCallback {
        return object : BillingActivityLifecycleCallback {
            override fun getInAppProductList(): List<String> = com.solvenor.logomaker.ui.purchase.getInAppProductList()

            override fun getSubscriptionProductList(): List<String> =
                com.solvenor.logomaker.ui.purchase.getSubscriptionProductList()

            override fun initPurchase() {
                getBillingActivityLifeCycle()?.let { lifecycle.addObserver(it) }
            }

            override fun onBillingSetupSuccess() {
                billingSetupSuccess()
            }

            override fun onBillingSetupFailed(code: Int, message: String) {}
            override fun onValidPurchaseUpdate(purchases: List<Purchase>) {}
            override fun onBillingServiceConnected() {}
            override fun onBillingServiceDisconnected() {}
        }
    }
}
