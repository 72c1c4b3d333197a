/*
 * Holds the text, time windows, drawable and raw resource ids, colours and layout values that
 * together describe one sale's look and schedule.
 */
package com.lanbenix.billing.helper

data class SaleStage(
    val name: String,
    val stages: List<Pair<Long, Long>>,
    val backgroundResId: Int,
    val offImageResId: Int,
    val buttonBuyBackgroundResId: Int,
    val closeButtonResId: Int,
    val timerDigitBackgroundResId: Int,
    val mainTextColor: Int,
    val secondaryTextColor: Int,
    val backgroundRatio: Pair<Int, Int>,
    val closeButtonVerticalBias: Float,
    val giftBoxResId: Int
)
