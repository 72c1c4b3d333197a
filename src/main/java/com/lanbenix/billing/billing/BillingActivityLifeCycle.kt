/*
 * Connects an Activity to a BillingClientLifecycle. When the owner is created, it builds that
 * client and registers it on the same lifecycle. It shares the client's product and purchase
 * LiveData and forwards the client's setup, connection and purchase events to
 * billingActivityLifecycleCallback. A successful setup starts a product-details query for the id
 * lists that callback supplies, and purchase stores a one-shot PurchaseResultCallback that the
 * next purchase update consumes. The class must be added as a lifecycle observer first, because
 * billingClientLifecycle is only assigned in onCreate.
 */
package com.lanbenix.billing.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class BillingActivityLifeCycle(
    private var activity: Activity,
    private var application: Application
) :
    DefaultLifecycleObserver {

    /**
     * Assigned only in onInit; any public method, onResume or onDestroy that runs before onCreate
     * throws UninitializedPropertyAccessException, as Kotlin does for an unassigned lateinit
     * property.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    /**
     * Receives setup, connection and valid-purchase events, and supplies the in-app and
     * subscription product ids queried after setup; while it is null, events are dropped and empty
     * id lists are queried.
     */
    var billingActivityLifecycleCallback: BillingActivityLifecycleCallback? = null

    /**
     * Null until onCreate, then the same LiveData instance the client holds, so observers here see
     * the client's updates directly; purchases and pendingPurchase are aliased the same way.
     */
    var productsWithProductDetails: MutableLiveData<Map<String, ProductDetails>>? = null
    var purchases: MutableLiveData<List<Purchase>>? = null
    var pendingPurchase: LiveData<List<Purchase>>? = null

    /**
     * Set by purchase and cleared after one onPurchaseUpdate, so each result goes to the most
     * recently stored callback; a second launch before the first result arrives replaces it.
     */
    private var mPurchaseResultCallback: PurchaseResultCallback? = null
    private lateinit var lifecycleOwner: LifecycleOwner

    override fun onCreate(owner: LifecycleOwner) {
        // Stored before onInitObserver, which needs this owner for every observe call.
        this.lifecycleOwner = owner
        onInit(owner)
        onInitObserver()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClientLifecycle.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        // Purchases are re-queried on each resume, but only when the client reports billing
        // support and a finished setup.
        if (billingClientLifecycle.isBillingSupport()) {
            if (billingClientLifecycle.isBillingSetupFinish()) {
                billingClientLifecycle.queryPurchase()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    private fun onInit(owner: LifecycleOwner) {
        billingClientLifecycle = BillingClientLifecycle(application)
        // Registering the client on the same owner makes it receive the Activity's lifecycle
        // events too; the three LiveData fields are then aliased so callers can observe them
        // through this class.
        owner.lifecycle.addObserver(billingClientLifecycle)
        purchases = billingClientLifecycle.validPurchases
        pendingPurchase = billingClientLifecycle.pendingPurchase
        productsWithProductDetails = billingClientLifecycle.productsWithProductDetails
    }

    private fun onInitObserver() {
        // Every observer is tied to the onCreate owner, so LiveData stops delivering to it once
        // that owner is destroyed.
        billingClientLifecycle.onPurchaseUpdateEvent.observe(lifecycleOwner) { purchaseUpdateResponse ->
            onPurchaseUpdate(purchaseUpdateResponse.billingResult, purchaseUpdateResponse.purchase)
        }

        // A null list from the client becomes an empty list before it reaches the callback.
        billingClientLifecycle.validPurchaseUpdateEvent.observe(lifecycleOwner) { purchases ->
            billingActivityLifecycleCallback?.onValidPurchaseUpdate(purchases ?: arrayListOf())
        }

        billingClientLifecycle.onBillingSetupFinished.observe(lifecycleOwner) { billingResult ->
            onBillingInitialized(billingResult.responseCode, billingResult.debugMessage)
        }

        billingClientLifecycle.onBillingServiceConnected.observe(lifecycleOwner) {
            billingActivityLifecycleCallback?.onBillingServiceConnected()
        }

        billingClientLifecycle.onBillingServiceDisconnect.observe(lifecycleOwner) {
            billingActivityLifecycleCallback?.onBillingServiceDisconnected()
        }
    }

    private fun onPurchaseUpdate(billingResult: BillingResult, purchases: List<Purchase>?) {
        mPurchaseResultCallback?.onPurchaseComplete(billingResult, purchases)
        mPurchaseResultCallback = null
    }

    private fun onBillingInitialized(responseCode: Int, debugMessage: String) {
        // Only an OK setup code leads to the product-details query. The setup code and message are
        // passed to onBillingSetupFailed both for a non-OK code and when the query errors, so a
        // query error is reported with the OK code.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            billingClientLifecycle.queryProductDetails(
                billingActivityLifecycleCallback?.inAppProductList ?: arrayListOf(),
                billingActivityLifecycleCallback?.subscriptionProductList ?: arrayListOf()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {
                        billingActivityLifecycleCallback?.onBillingSetupSuccess()
                    }

                    override fun onError(e: Throwable) {
                        billingActivityLifecycleCallback?.onBillingSetupFailed(
                            responseCode,
                            debugMessage
                        )
                    }
                })
        } else {
            billingActivityLifecycleCallback?.onBillingSetupFailed(responseCode, debugMessage)
        }
    }

    fun consumeAllPurchaseProduct(): Completable {
        return billingClientLifecycle.consumeAllPurchaseProduct()
    }

    fun consumePurchaseProducts(purchases: List<Purchase>): Completable {
        return billingClientLifecycle.consumePurchaseProducts(purchases)
    }

    fun getFreeTrialPeriod(productDetails: ProductDetails): String {
        // Anything that is not a subscription returns the empty string at once.
        if (productDetails.productType != BillingClient.ProductType.SUBS) return ""
        productDetails.subscriptionOfferDetails?.let {
            if (it.isNotEmpty()) {
                it.forEach { subscriptionOfferDetail ->
                    subscriptionOfferDetail.pricingPhases.pricingPhaseList.forEach { pricingPhase ->
                        if (pricingPhase.priceAmountMicros == 0L) {
                            return pricingPhase.billingPeriod
                        }
                    }
                }
            }
        }
        return ""
    }

    fun getLowestNonTrialProductPrice(productDetails: ProductDetails): String {
        // Finds the smallest positive price across all phases of all offers; the >= 1 check skips
        // free trial phases. For offers [[0, 4990000], [3990000]] the result is the formatted
        // price of 3990000. With no offers (as for in-app products) or only free phases, the
        // result is "Unavailable".
        var minPriceMicro = Long.MAX_VALUE
        var price = "Unavailable"

        productDetails.subscriptionOfferDetails?.let {
            if (it.isNotEmpty()) {
                it.forEach { subscriptionOfferDetail ->
                    subscriptionOfferDetail.pricingPhases.pricingPhaseList.forEach { pricingPhase ->
                        if (pricingPhase.priceAmountMicros >= 1 && pricingPhase.priceAmountMicros < minPriceMicro) {
                            minPriceMicro = pricingPhase.priceAmountMicros
                            price = pricingPhase.formattedPrice
                        }
                    }
                }
            }
        }

        return price
    }

    fun getProductDetails(productId: String, productType: String): Single<ProductDetails> {
        // Adding the subscription's disposable to the client's compositeDisposable means disposing
        // that composite also cancels this query. The query runs on io and emits on the main
        // thread.
        return billingClientLifecycle.queryProductDetails(productId, productType)
            .doOnSubscribe { disposable ->
                billingClientLifecycle.compositeDisposable.add(disposable)
            }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun getProductDetails(
        productIds: List<String>,
        productType: String
    ): Single<List<ProductDetails>> {
        // Same threading and disposal as the single-id overload, but the query covers a list of
        // ids.
        return billingClientLifecycle.queryProductDetails(productIds, productType)
            .doOnSubscribe { disposable ->
                billingClientLifecycle.compositeDisposable.add(disposable)
            }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun isIabServiceAvailable(): Boolean {
        // Throws while setup is still running; once it has finished, returns true only if the
        // stored setup code was OK.
        if (!billingClientLifecycle.isBillingSetupFinish()) {
            throw RuntimeException("Cannot call isIabServiceAvailable while Billing Client Initializer not finish!")
        } else {
            return billingClientLifecycle.getBillingSetupCode() == BillingClient.BillingResponseCode.OK
        }
    }

    fun isSubscriptionUpdateSupported(): Boolean {
        return billingClientLifecycle.isSubscriptionSupported()
    }

    /**
     * Launches the billing flow; subscriptions use the least priced offer.
     */
    fun purchase(productDetails: ProductDetails, mPurchaseResultCallback: PurchaseResultCallback?) {
        this.mPurchaseResultCallback = mPurchaseResultCallback
        // In-app products launch without an offer token. Every other type is treated as a
        // subscription and needs one; if no token can be chosen (null or empty offer list), no
        // flow is launched and the stored callback stays set.
        if (productDetails.productType == BillingClient.ProductType.INAPP) {
            val billingFlowParams = billingFlowParamsBuilder(productDetails).build()
            billingClientLifecycle.launchBillingFlow(activity, billingFlowParams)
        } else {
            val token =
                productDetails.subscriptionOfferDetails?.let { leastPricedOfferToken(it) }
            if (token != null) {
                val billingFlowParams = billingFlowParamsBuilder(productDetails, token).build()
                billingClientLifecycle.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    fun reConnectToBillingService() {
        billingClientLifecycle.connectToPlayBillingService()
    }

    /**
     * Picks the offer holding the single cheapest pricing phase, free trial phases included, so an
     * offer with a 0-micro trial beats any paid-only offer. For example, offer A with phases [0,
     * 4990000] wins over offer B with [3990000]. Strict "<" keeps the first offer on ties. Returns
     * null for an empty list.
     */
    private fun leastPricedOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String? {
        var offerToken: String? = null
        var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
        var lowestPrice = Long.MAX_VALUE
        if (offerDetails.isNotEmpty()) {
            for (offer in offerDetails) {
                for (price in offer.pricingPhases.pricingPhaseList) {
                    if (price.priceAmountMicros < lowestPrice) {
                        lowestPrice = price.priceAmountMicros
                        leastPricedOffer = offer
                        offerToken = leastPricedOffer.offerToken
                    }
                }
            }
        }
        return offerToken
    }

    private fun billingFlowParamsBuilder(productDetails: ProductDetails): BillingFlowParams.Builder {
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    .build()
            )
        )
    }

    private fun billingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String
    ): BillingFlowParams.Builder {
        // The offer token is set on the product's params, which tells Play Billing which
        // subscription offer to buy.
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    .setOfferToken(offerToken).build()
            )
        )
    }

    private fun retrieveEligibleOffers(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>,
        planId: String
    ): List<ProductDetails.SubscriptionOfferDetails> {
        val eligibleOffers = mutableListOf<ProductDetails.SubscriptionOfferDetails>()
        // Keeps the offers whose offerTags contain planId, in input order; the result is an empty
        // list when none match or the input is empty.
        for (offerDetail in offerDetails) {
            if (offerDetail.offerTags.contains(planId)) {
                eligibleOffers.add(offerDetail)
            }
        }
        return eligibleOffers
    }

    interface PurchaseResultCallback {
        /**
         * Callback when purchase complete
         */
        fun onPurchaseComplete(billingResult: BillingResult, purchases: List<Purchase>?)

        /**
         * Trial for subscription
         */
        fun onTrial()
    }
}
