/*
 * Callbacks a host implements so billing code can report service connection, disconnection and
 * setup success or failure, ask for the in-app and subscription product lists, and pass on
 * purchase updates.
 */
package com.lanbenix.billing.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BillingActivityLifecycleCallback {
    void onBillingServiceConnected();
    void onBillingServiceDisconnected();

    void onBillingSetupSuccess();

    void onBillingSetupFailed(int code, @NotNull String message);

    @NotNull
    List<String> getInAppProductList();

    @NotNull
    List<String> getSubscriptionProductList();

    void onValidPurchaseUpdate(
            @NotNull List<? extends Purchase> purchases
    );


    void initPurchase();
}
