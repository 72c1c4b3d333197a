/*
 * Owns the Play BillingClient for one screen: connects on create and ends the connection on
 * destroy, reports setup, connection and purchase updates as LiveData, queries product details and
 * purchases, acknowledges owned purchases, consumes, and launches purchase flows. It is the one
 * writer of BillingCache: purchases and product details land there before any event is posted, so
 * a callback that reads the cache sees the new state. Where the device has no Play Store, setup
 * finishes with BILLING_UNAVAILABLE and nothing is bought.
 */
package com.lanbenix.billing.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.SingleLiveEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BillingClientLifecycle(application: Application) : DefaultLifecycleObserver,
    PurchasesUpdatedListener, BillingClientStateListener {

    /** A purchase flow's result as Play reports it; purchase is null when nothing was bought. */
    data class PurchaseUpdateResponse(val billingResult: BillingResult, val purchase: List<Purchase>?)

    val compositeDisposable = CompositeDisposable()
    val validPurchases = MutableLiveData<List<Purchase>>()
    val pendingPurchase = MutableLiveData<List<Purchase>>()
    val productsWithProductDetails = MutableLiveData<Map<String, ProductDetails>>()
    val onPurchaseUpdateEvent = MutableLiveData<PurchaseUpdateResponse>()
    val validPurchaseUpdateEvent = MutableLiveData<List<Purchase>?>()
    val onBillingSetupFinished = MutableLiveData<BillingResult>()
    val onBillingServiceConnected = SingleLiveEvent<Unit>()
    val onBillingServiceDisconnect = SingleLiveEvent<Unit>()

    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    private var billingSetupFinish = false
    private var billingSetupCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED

    override fun onCreate(owner: LifecycleOwner) {
        connectToPlayBillingService()
    }

    /** Runs twice when it is both observed and called by its owner; the second run finds nothing left. */
    override fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.clear()
        if (billingClient.isReady) billingClient.endConnection()
    }

    fun connectToPlayBillingService() {
        if (!billingClient.isReady) billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingSetupFinish = true
        billingSetupCode = billingResult.responseCode
        if (isBillingSupport()) onBillingServiceConnected.backgroundCall()
        onBillingSetupFinished.postValue(billingResult)
    }

    override fun onBillingServiceDisconnected() {
        onBillingServiceDisconnect.backgroundCall()
    }

    fun isBillingSupport(): Boolean = billingSetupCode == BillingClient.BillingResponseCode.OK

    fun isBillingSetupFinish(): Boolean = billingSetupFinish

    fun getBillingSetupCode(): Int = billingSetupCode

    fun isSubscriptionSupported(): Boolean =
        billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode ==
            BillingClient.BillingResponseCode.OK

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        billingClient.launchBillingFlow(activity, params)

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        }
        onPurchaseUpdateEvent.postValue(PurchaseUpdateResponse(billingResult, purchases))
    }

    /** Reads the owned in-app products and subscriptions together and processes them as one list. */
    fun queryPurchase() {
        queryPurchases(BillingClient.ProductType.INAPP) { inApp ->
            queryPurchases(BillingClient.ProductType.SUBS) { subs -> processPurchases(inApp + subs) }
        }
    }

    private fun queryPurchases(productType: String, onResult: (List<Purchase>) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) onResult(purchases)
        }
    }

    /** Purchased items are owned (and acknowledged once); pending ones wait for payment. */
    private fun processPurchases(purchases: List<Purchase>) {
        val valid = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        val pending = purchases.filter { it.purchaseState == Purchase.PurchaseState.PENDING }
        valid.filter { !it.isAcknowledged }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) {}
        }
        BillingCache.instance.setPurchases(valid)
        BillingCache.instance.setPendingPurchase(pending)
        validPurchases.postValue(valid)
        pendingPurchase.postValue(pending)
        validPurchaseUpdateEvent.postValue(valid)
    }

    /** Empty id lists are skipped; the details of both types are cached and posted as one map. */
    fun queryProductDetails(inAppIds: List<String>, subsIds: List<String>): Completable =
        queryProductDetails(inAppIds, BillingClient.ProductType.INAPP)
            .zipWith(queryProductDetails(subsIds, BillingClient.ProductType.SUBS)) { inApp, subs -> inApp + subs }
            .doOnSuccess { details ->
                BillingCache.instance.addProductDetails(details.toMutableList())
                productsWithProductDetails.postValue(details.associateBy { it.productId })
            }
            .ignoreElement()

    /** Fails when Play does not know the product. */
    fun queryProductDetails(productId: String, productType: String): Single<ProductDetails> =
        queryProductDetails(listOf(productId), productType).map { it.first() }

    fun queryProductDetails(productIds: List<String>, productType: String): Single<List<ProductDetails>> {
        if (productIds.isEmpty()) return Single.just(emptyList())
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        return Single.create { emitter ->
            billingClient.queryProductDetailsAsync(params) { billingResult, details ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onSuccess(details)
                } else {
                    emitter.tryOnError(IllegalStateException(billingResult.debugMessage))
                }
            }
        }
    }

    fun consumeAllPurchaseProduct(): Completable =
        consumePurchaseProducts(validPurchases.value.orEmpty())

    fun consumePurchaseProducts(purchases: List<Purchase>): Completable =
        Completable.merge(purchases.map { purchase ->
            Completable.create { emitter ->
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.consumeAsync(params) { billingResult, _ ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onComplete()
                    } else {
                        emitter.tryOnError(IllegalStateException(billingResult.debugMessage))
                    }
                }
            }
        })
}
