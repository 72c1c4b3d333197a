/*
 * Holds the billing state the app knows of in memory: product details by key and three separate
 * purchase lists (owned, pending, unspecified). Add methods append, set methods clear a list and
 * refill it, and clear methods empty it. isPending and isPurchase search the pending and owned
 * lists for a product id. Getters hand back the live internal collections, not copies, and one
 * shared instance is reached through the companion's lazily built singleton.
 */
package com.lanbenix.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.util.Objects

/**
 * Class for storing products details, purchase state for the current purchase
 */
class BillingCache {
    /**
     * Lists keep duplicates: adding the same Purchase twice stores it twice.
     */
    private val purchases = mutableListOf<Purchase>()
    /**
     * Keyed by product id when filled from ProductDetails objects, but the two-argument
     * addProductDetails stores under any key the caller gives; a later entry with the same key
     * replaces the earlier one.
     */
    private var productDetails: MutableMap<String, ProductDetails> = HashMap()
    private val pendingPurchase: MutableList<Purchase> = ArrayList()
    private val unspecifiedPurchase: MutableList<Purchase> = ArrayList()


    /**
     * Add [Purchase] object to the pending purchase list
     * @param purchase Object from [Purchase] class
     * @return Boolean
     */
    fun addPendingPurchase(purchase: Purchase): Boolean {
        return pendingPurchase.add(purchase)
    }

    /**
     * Add productId and [ProductDetails]
     * @param key
     * @param productDetail
     */
    fun addProductDetails(key: String, productDetail: ProductDetails) {
        productDetails[key] = productDetail
    }

    /**
     * Add [ProductDetails] object to the product detail key/value map
     * The key of the map will be [ProductDetails.getProductId]
     * @param productDetail Single object based on [ProductDetails] class
     */
    fun addProductDetails(productDetail: ProductDetails) {
        productDetails[productDetail.productId] = productDetail
    }

    /**
     * It will add [Purchase] object to a list of purchases
     * @param purchase Object from [Purchase] class
     * @return Boolean
     */
    fun addPurchase(purchase: Purchase): Boolean {
        return purchases.add(purchase)
    }

    /**
     * It will add a variable number of [Purchase] objects to another list
     * @param data Variable number of item from [Purchase] class or an array of purchases
     */
    fun addUnspecifiedPurchase(vararg data: Purchase) {
        // Accepts zero or more purchases; called with none, the list is unchanged.
        unspecifiedPurchase.addAll(data)
    }

    /**
     * Set pending purchase replacing what previously existed
     * @param data
     */
    fun setPendingPurchase(data: List<Purchase>) {
        // Clearing first makes this a replace, not an append; an empty argument just empties the
        // pending list.
        pendingPurchase.clear()
        pendingPurchase.addAll(data)
    }

    /**
     * Set unspecified purchase replacing what previously existed
     * @param data
     */
    fun setUnspecifiedPurchase(data: List<Purchase>) {
        unspecifiedPurchase.clear()
        unspecifiedPurchase.addAll(data)
    }

    /**
     * It will clear the current pending purchase list
     */
    fun clearPendingPurchase() {
        pendingPurchase.clear()
    }

    /**
     * It will clear the current unspecified purchase list
     */
    fun clearUnspecifiedPurchase() {
        unspecifiedPurchase.clear()
    }

    /**
     * It will return the current pending purchase list
     * @return List of [Purchase]
     */
    fun getPendingPurchase(): List<Purchase> {
        // Returns the internal list itself, so a caller holding it sees later set and clear calls
        // on the cache.
        return pendingPurchase
    }

    /**
     * It will return the product details of the product based on the productId
     * @param productId
     * @return [ProductDetails] object or null based on the productId
     */
    fun getProductDetails(productId: String): ProductDetails? {
        return productDetails[productId]
    }

    /**
     * It will return the current purchase list
     * @return List of [Purchase]
     */
    fun getPurchase(): MutableList<Purchase> {
        // This getter exposes the list as mutable, so callers can change the cache's owned
        // purchases directly.
        return purchases
    }

    /**
     * It will return the current unspecified purchase list
     * @return List of [Purchase]
     */
    fun getUnspecifiedPurchase(): List<Purchase> {
        return unspecifiedPurchase
    }

    /**
     * It will return a boolean value for pending state of product based on the productId
     * @param productId
     * @return Boolean
     */
    fun isPending(productId: String): Boolean {
        if (!Objects.nonNull(pendingPurchase) || pendingPurchase.isEmpty()) return false
        // A purchase can cover several products, so each one's product list is searched, and the
        // first hit returns; e.g. a pending purchase with products [a, b] makes isPending("b")
        // true.
        for (purchase in pendingPurchase) {
            if (purchase.products.contains(productId)) return true
        }
        return false
    }

    /**
     * It will return a boolean value for purchase state of product based on the productId
     * @param productId
     * @return Boolean
     */
    fun isPurchase(productId: String): Boolean {
        if (!Objects.nonNull(purchases) || purchases.isEmpty()) return false
        // Same search as isPending, but over the owned purchases added by addPurchase or
        // setPurchases.
        for (purchase in purchases) {
            if (purchase.products.contains(productId)) return true
        }
        return false
    }

    /**
     * Set all the purchases from the purchase list
     * @param data List of [Purchase] object
     */
    fun setPurchases(data: List<Purchase>) {
        purchases.clear()
        purchases.addAll(data)
    }

    /**
     * Set the product details replacing what previously existed
     * @param productDetails Map of [ProductDetails] object
     * @return Map of [ProductDetails]
     */
    fun setProductDetails(productDetails: Map<String, ProductDetails>): MutableMap<String, ProductDetails> {
        return productDetails.toMutableMap().also { this.productDetails = it }
    }

    /**
     * Add all the purchases from the [List] of [Purchase] object
     * @param data List of [Purchase] object
     * @return Boolean
     */
    fun addPurchase(data: List<Purchase>): Boolean {
        // Appends rather than replaces; true only when the list changed, so false for an empty
        // argument.
        return purchases.addAll(data)
    }

    /**
     * Keys each entry by its own product id, so later items overwrite earlier ones with the same
     * id.
     */
    fun addProductDetails(data: MutableList<ProductDetails>) {
        data.forEach {
            productDetails[it.productId] = it
        }

    }

    companion object {

        /**
         * Volatile makes a newly built instance visible to other threads that read it outside the
         * lock.
         */
        @Volatile
        private var INSTANCE: BillingCache? = null

        /**
         * Get [BillingCache] static instance
         *
         * @return Instance of [BillingCache]
         */
        @JvmStatic
        val instance: BillingCache
            get() {
                // Checked once without the lock for the fast path and again inside it, so two
                // threads racing here build only one BillingCache.
                if (INSTANCE == null) {
                    synchronized(BillingCache::class.java) {
                        if (INSTANCE == null) INSTANCE = BillingCache()
                    }
                }
                return INSTANCE!!
            }
    }
}
