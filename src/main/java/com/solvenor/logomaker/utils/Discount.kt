package com.solvenor.logomaker.utils

import android.app.Activity
import android.content.Context
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.dialog.DiscountDialog
import com.lanbenix.billing.helper.SaleStagesHelper
import com.lanbenix.billing.sharepref.BillingPreferenceUtil

/** The discount offer is for free users, while remote config allows it. */
fun canShowDiscountDialog(context: Context): Boolean =
    RemoteConfigUtil.getInstance().showDiscount && !BillingPreferenceUtil.isPro(context)

/**
 * During a sale stage, shows the discount offer for the discounted yearly plan: buying goes to
 * onPurchase, and the shown dialog is handed to onDialogShown. Otherwise, or when the offer is
 * closed, onOther runs.
 */
fun checkShowHalloweenDiscount(
    activity: Activity,
    onPurchase: () -> Unit,
    onOther: () -> Unit,
    onDialogShown: (DiscountDialog) -> Unit,
) {
    if (!canShowDiscountDialog(activity) || !SaleStagesHelper.isInSaleStage(activity)) {
        onOther()
        return
    }
    val dialog = DiscountDialog(activity, BillingCache.instance.getProductDetails("pro_yearly_discount_2"), onPurchase, onOther)
    dialog.show()
    onDialogShown(dialog)
}
