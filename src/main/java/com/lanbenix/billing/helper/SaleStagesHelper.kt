/*
 * Works out which sale, if any, is running now and which of its time windows contains the current
 * moment. Holiday sales are built as fixed calendar windows for the previous and the current year,
 * and are scanned in list order before a per-install window is tried. getCurrentSaleStage returns
 * the first matching sale with its window, or a pair of nulls, and isInSaleStage turns that into a
 * flag. Nothing is cached, so every call rebuilds the lists from the clock and the stored install
 * time.
 */
package com.lanbenix.billing.helper

import android.content.Context
import android.graphics.Color
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.getEndDateTimestamp
import com.lanbenix.billing.ext.getStartDateTimestamp
import com.lanbenix.billing.sharepref.BillingPreferenceUtil
import java.util.Calendar

object SaleStagesHelper {

    /**
     * Builds one window that starts at the install time read from BillingPreferenceUtil and lasts
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    private fun getDefaultSaleStages(context: Context): SaleStage {
        val installTime = BillingPreferenceUtil.getInstallTime(context)

        val stages = listOf(
            Pair(installTime, installTime + 30 * 60 * 1000L)
        )

        val backgroundRatio: Pair<Int, Int> = Pair(314, 552)

        return SaleStage(
            name = "Limited Time Offer",
            stages = stages,
            backgroundResId = R.drawable.bl_default_discount_background,
            offImageResId = R.drawable.bl_default_discount_percent_text,
            buttonBuyBackgroundResId = R.drawable.bl_bg_button_purchase_offer_common,
            closeButtonResId = R.drawable.bl_ic_close_dialog,
            timerDigitBackgroundResId = R.drawable.bl_timer_digit_background,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#CFADFF"),
            backgroundRatio = backgroundRatio,
            closeButtonVerticalBias = 0.14f,
            giftBoxResId = R.raw.giftbox
        )
    }

    /**
     * Each sale gets two consecutive windows, with month and day passed to the timestamp helpers
     * as written. The last New Year window ends in year + 1, so one year's list reaches into the
     * following January.
     */
    private fun getHolidaySaleStages(year: Int): List<SaleStage> {
        val blackFridayStages = listOf(
            Pair(getStartDateTimestamp(year, 11, 18), getEndDateTimestamp(year, 11, 25)),
            Pair(getStartDateTimestamp(year, 11, 25), getEndDateTimestamp(year, 12, 3))
        )

        val christmasStages = listOf(
            Pair(getStartDateTimestamp(year, 12, 8), getEndDateTimestamp(year, 12, 15)),
            Pair(getStartDateTimestamp(year, 12, 15), getEndDateTimestamp(year, 12, 25))
        )

        val newYearStages = listOf(
            Pair(getStartDateTimestamp(year, 12, 26), getEndDateTimestamp(year, 12, 28)),
            Pair(getStartDateTimestamp(year, 12, 28), getEndDateTimestamp(year + 1, 1, 5))
        )

        val blackFridaySaleStage = SaleStage(
            name = "Black Friday",
            stages = blackFridayStages,
            backgroundResId = R.drawable.bl_black_friday_discount_background,
            offImageResId = R.drawable.bl_black_friday_discount_percent_text,
            buttonBuyBackgroundResId = R.drawable.bl_bg_button_purchase_offer_common,
            closeButtonResId = R.drawable.bl_ic_close_dialog,
            timerDigitBackgroundResId = R.drawable.bl_timer_digit_background,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#CDCED4"),
            backgroundRatio = Pair(314, 552),
            closeButtonVerticalBias = 0.14f,
            giftBoxResId = R.raw.giftbox
        )

        val christmasSaleStage = SaleStage(
            name = "Christmas Sale",
            stages = christmasStages,
            backgroundResId = R.drawable.bl_christmas_discount_background,
            offImageResId = R.drawable.bl_default_discount_percent_text,
            buttonBuyBackgroundResId = R.drawable.bl_bg_button_purchase_offer_common,
            closeButtonResId = R.drawable.bl_ic_close_dialog,
            timerDigitBackgroundResId = R.drawable.bl_timer_digit_background,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#D7D7D7"),
            backgroundRatio = Pair(322, 552),
            closeButtonVerticalBias = 0.22f,
            giftBoxResId = R.raw.giftbox_christmas
        )

        val newYearSaleStage = SaleStage(
            name = "New Year Sale",
            stages = newYearStages,
            backgroundResId = R.drawable.bl_new_year_discount_background,
            offImageResId = R.drawable.bl_new_year_discount_percent_text,
            buttonBuyBackgroundResId = R.drawable.bl_bg_button_purchase_offer_new_year,
            closeButtonResId = R.drawable.bl_ic_close_dialog_new_year,
            timerDigitBackgroundResId = R.drawable.bl_timer_digit_background_new_year,
            mainTextColor = Color.parseColor("#CF4031"),
            secondaryTextColor = Color.parseColor("#908989"),
            backgroundRatio = Pair(314, 552),
            closeButtonVerticalBias = 0.14f,
            giftBoxResId = R.raw.giftbox
        )

        return listOf(blackFridaySaleStage, christmasSaleStage, newYearSaleStage)
    }

    fun getCurrentSaleStage(context: Context): Pair<SaleStage?, Pair<Long, Long>?> {
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        val currentYear = calendar.get(Calendar.YEAR)

        // Including currentYear - 1 keeps that trailing January window reachable, because in the
        // first days of a year only the previous year's New Year sale covers now. The previous
        // year's list is placed first, so its windows are checked before this year's.
        val holidayStages =
            getHolidaySaleStages(currentYear - 1) + getHolidaySaleStages(currentYear)

        for (sale in holidayStages) {
            for (period in sale.stages) {
                val (start, end) = period
                // The range includes both ends. Where two windows touch or overlap, such as the
                // Black Friday pair that both name day 25, the window listed first is returned.
                if (now in start..end) {
                    return Pair(sale, period)
                }
            }
        }

        // This line is reached only when no holiday window matches, so a running holiday sale
        // always takes precedence over the install-time offer.
        val defaultStage = getDefaultSaleStages(context)
        for (period in defaultStage.stages) {
            val (start, end) = period
            if (now in start..end) {
                return Pair(defaultStage, period)
            }
        }

        // Both elements are null together here, and both are set together on every other return.
        return Pair(null, null)
    }

    fun isInSaleStage(context: Context): Boolean {
        val result = getCurrentSaleStage(context)
        // Both elements are checked, but given the returns above, either check alone gives the
        // same answer.
        return result.first != null && result.second != null
    }
}
