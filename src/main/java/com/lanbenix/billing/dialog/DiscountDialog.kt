/*
 * The sale offer: themed from the current SaleStage, with a countdown to the end of the sale
 * period, the discounted yearly price and links to the terms and privacy pages. The buy button
 * hands over to onBuy and leaves the dialog open, for the caller to dismiss once the purchase is
 * done; closing it (button or back) calls onClose. It dismisses itself when the countdown ends.
 */
package com.lanbenix.billing.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.lanbenix.billing.databinding.BlDialogDiscountBinding
import com.lanbenix.billing.ext.calculateCountdown
import com.lanbenix.billing.ext.getFlashSaleSpannableString
import com.lanbenix.billing.ext.getPriceLong
import com.lanbenix.billing.ext.getPriceText
import com.lanbenix.billing.ext.openPrivacyLink
import com.lanbenix.billing.ext.openTermsLink
import com.lanbenix.billing.helper.SaleStage
import com.lanbenix.billing.helper.SaleStagesHelper

class DiscountDialog(
    context: Context,
    private val productDetails: ProductDetails?,
    private val onBuy: () -> Unit,
    private val onClose: () -> Unit
) : ComponentDialog(context) {

    private val binding = BlDialogDiscountBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnCancelListener { onClose() }
        binding.btnBuy.setOnClickListener { onBuy() }
        binding.btnClose.setOnClickListener { cancel() }
        binding.tvPolicy1.setOnClickListener { context.openTermsLink() }
        binding.tvPolicy2.setOnClickListener { context.openPrivacyLink() }
        // Without details (billing unavailable) the layout's price text stays.
        getPriceLong(productDetails)?.let {
            binding.tvPrice.text = context.getFlashSaleSpannableString(getPriceText(productDetails), it)
        }
        val (sale, period) = SaleStagesHelper.getCurrentSaleStage(context)
        if (sale == null || period == null) return
        applySaleStage(sale)
        binding.timerView.startTimer(
            calculateCountdown(period.second), lifecycleScope,
            onTimerFinished = { dismiss() }, onTimerInterval = {}
        )
    }

    private fun applySaleStage(sale: SaleStage) = binding.apply {
        imgBackground.setImageResource(sale.backgroundResId)
        imgBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "${sale.backgroundRatio.first}:${sale.backgroundRatio.second}"
        }
        imgDiscountText.setImageResource(sale.offImageResId)
        btnBuy.setBackgroundResource(sale.buttonBuyBackgroundResId)
        btnClose.setImageResource(sale.closeButtonResId)
        btnClose.updateLayoutParams<ConstraintLayout.LayoutParams> { verticalBias = sale.closeButtonVerticalBias }
        timerView.setCellBackground(sale.timerDigitBackgroundResId)
        tvLimitedTimeOffer.text = sale.name
        listOf(tvLimitedTimeOffer, tvGetPremium, tvPrice).forEach { it.setTextColor(sale.mainTextColor) }
        listOf(llDescription, tvOfferExpire, tvPolicy1, tvPolicy2).forEach { it.setTextColor(sale.secondaryTextColor) }
    }
}
