/*
 * Holds one app-wide map of product details that callers replace as a whole.
 */
package com.lanbenix.billing

import com.android.billingclient.api.ProductDetails

/**
 * Store list of product details with product
 * */
object BillingInfoCache {
    var productWithProductDetails: Map<String, @JvmSuppressWildcards ProductDetails> =
        emptyMap()
}
