/*
 * Binds the test billing screen, a column with the purchase and reset buttons, to typed fields.
 * inflate builds the layout and calls bind, which finds both buttons by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

/**
 * Its fields are final and set only through bind, so an instance always holds both buttons.
 */
public final class ActivityTestBillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchasePeriod;

  @NonNull
  public final Button btnReset;

  private ActivityTestBillingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchasePeriod, @NonNull Button btnReset) {
    this.rootView = rootView;
    this.btnPurchasePeriod = btnPurchasePeriod;
    this.btnReset = btnReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand when attachToParent is true, so
    // bind gets the same root either way; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_test_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBillingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the constructor, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.btnPurchasePeriod;
      Button btnPurchasePeriod = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchasePeriod == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityTestBillingBinding((LinearLayout) rootView, btnPurchasePeriod, btnReset);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
