/*
 * Screen for exercising the billing base class, with purchase and reset buttons wired to handlers
 * and ads turned off for buyers once billing setup succeeds.
 */
package com.solvenor.logomaker;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanbenix.adsmodule.AdsConstant;
import com.solvenor.logomaker.databinding.ActivityTestBillingBinding;
import com.solvenor.logomaker.ui.purchase.MyBaseBillingActivity;
import com.solvenor.logomaker.widget.PurchaseDialog;

public class TestBillingActivity extends MyBaseBillingActivity {
    private static final String TAG = TestBillingActivity.class.getName();
    private PurchaseDialog.PURCHASE_PACK test_pack = PurchaseDialog.PURCHASE_PACK.monthly;
    private ActivityTestBillingBinding binding;


    @NonNull
    @Override
    protected View createContentView() {
        // The only place binding is assigned; everything that uses binding depends on the base
        // class calling this method first.
        binding = ActivityTestBillingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listeners are attached after super.onCreate because binding is null until the base class
        // has called createContentView.
        binding.btnPurchasePeriod.setOnClickListener(view -> {
            onPurchasePeriod();
        });
        binding.btnReset.setOnClickListener(view -> {
            onReset();
        });
    }

    @Override
    public void billingSetupSuccess() {
        // Reflects the live purchase state, so ads switch off as soon as a purchase is found and
        // stay on otherwise.
        AdsConstant.isNeverShow = isPurchased();
    }

    private void onPurchasePeriod() {
    }

    private void onReset() {
    }

}
