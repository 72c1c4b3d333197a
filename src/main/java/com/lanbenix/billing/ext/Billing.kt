/*
 * Reads Play Billing ProductDetails to produce display values: the free trial length, the lowest
 * and highest prices as formatted text, and the lowest paid price as micros with its currency.
 * Subscriptions are scanned across every offer and every pricing phase, and a zero-price phase
 * counts as the trial. One-time products use their single purchase offer. Missing data falls back
 * to "Unavailable", 0 or null, depending on the function.
 */
package com.lanbenix.billing.ext

import android.os.Build
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import java.time.Period

internal fun getFreeTrialDays(details: ProductDetails?): Int {
    details?.let {
        // Only the days component of the parsed period is returned. Weeks are folded into days, so
        // "P7D" and "P1W" both give 7, but months are not converted, so "P1M" gives 0.
        val isoPeriod = getFreeTrialPeriod(details)
        if (!TextUtils.isEmpty(isoPeriod)) {
            // java.time is only available from API 26, so older devices parse with the threeten
            // backport instead.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // ok to call java 8 api here
                Period.parse(isoPeriod).days
            } else {
                org.threeten.bp.Period.parse(isoPeriod).days
            }
        }
    }
    return 0
}

internal fun getFreeTrialPeriod(productDetails: ProductDetails) : String {
    /**
     * One time products (non consumable) don't have subscription offer so we need to check if we're dealing with subs
     */
    if (productDetails.productType == BillingClient.ProductType.SUBS) {
        val details = productDetails.subscriptionOfferDetails
        if (!details.isNullOrEmpty()) {
            // The first zero-price phase in offer order wins, and its ISO billing period is
            // returned as the trial length.
            details.forEach { offer ->
                offer.pricingPhases.pricingPhaseList.forEach { phase ->
                    if (phase.priceAmountMicros == 0L) {
                        return phase.billingPeriod
                    }
                }
            }
        }
    }

    return ""
}

internal fun getLowestAndHighestNonTrialProductPrice(productDetails: ProductDetails) : Pair<String, String> {
    var price = "Unavailable"
    var maxPrice = price
    val details = productDetails.subscriptionOfferDetails
    if (!details.isNullOrEmpty()) {
        var lowest = Long.MAX_VALUE
        var highest = Long.MIN_VALUE
        details.forEach { offer ->
            offer.pricingPhases.pricingPhaseList.forEach { phase ->
                if (phase.priceAmountMicros in 1..<lowest) {
                    lowest = phase.priceAmountMicros
                    price = phase.formattedPrice
                }
                // This check has no zero filter, but any paid phase exceeds 0. If every phase is
                // free, maxPrice ends up as the free phase's formatted price.
                if (phase.priceAmountMicros > highest) {
                    highest = phase.priceAmountMicros
                    maxPrice = phase.formattedPrice
                }
            }
        }
    }
    // With no subscription offers, both values stay "Unavailable".
    return Pair(price, maxPrice)
}



internal fun getLowestNonTrialProductPrice(productDetails: ProductDetails) : String {
    var price = "Unavailable"
    val details = productDetails.subscriptionOfferDetails
    if (!details.isNullOrEmpty()) {
        var lowest = Long.MAX_VALUE
        details.forEach { offer ->
            offer.pricingPhases.pricingPhaseList.forEach { phase ->
                if (phase.priceAmountMicros in 1..<lowest) {
                    lowest = phase.priceAmountMicros
                    price = phase.formattedPrice
                }
            }
        }
    }
    return price
}
internal fun getLowestNonTrialProductPriceLong(productDetails: ProductDetails) : Pair<Long, String> {
    // If no paid phase is found, the result stays Long.MAX_VALUE with an empty currency.
    var price: Long = Long.MAX_VALUE
    var currency = ""
    val details = productDetails.subscriptionOfferDetails
    if (!details.isNullOrEmpty()) {
        var lowest = Long.MAX_VALUE
        details.forEach { offer ->
            offer.pricingPhases.pricingPhaseList.forEach { phase ->
                if (phase.priceAmountMicros in 1..<lowest) {
                    lowest = phase.priceAmountMicros
                    price = phase.priceAmountMicros
                    currency = phase.priceCurrencyCode
                }
            }
        }
    }
    return Pair(price, currency)
}

internal fun getPriceLong(details: ProductDetails?) : Pair<Long, String>? {
    if (details == null) return null
    // One-time products carry a single purchase offer, so no phase scan is needed. All other types
    // go through the subscription lowest-price search.
    return if (details.productType == BillingClient.ProductType.INAPP) {
        val purchaseOfferDetails = details.oneTimePurchaseOfferDetails
        return if (purchaseOfferDetails != null) {
            Pair(purchaseOfferDetails.priceAmountMicros, purchaseOfferDetails.priceCurrencyCode)
        }
        else {
            null
        }
    } else {
        getLowestNonTrialProductPriceLong(details)
    }
}

internal fun getPriceText(details: ProductDetails?) : String {
    if (details == null) return "Unavailable"
    return if (details.productType == BillingClient.ProductType.INAPP) {
        val purchaseOfferDetails = details.oneTimePurchaseOfferDetails
        purchaseOfferDetails?.formattedPrice ?: "Unavailable"
    } else {
        getLowestNonTrialProductPrice(details)
    }

}
