/*
 * Binds the rate container layout, which has the same two child IDs as the rate fragment layout,
 * flContain and tvAsk, under a ConstraintLayout root. inflate builds the view tree from the
 * container layout resource and passes the root to bind. bind resolves both children and returns
 * the binding, or throws with the name of the first missing ID. Because the IDs match, this
 * binding and the rate fragment binding differ only in which layout resource inflate loads.
 */
package com.lanbenix.ratemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.ratemodule.R;

public final class RmdFragmentRateContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContain;

  @NonNull
  public final AppCompatTextView tvAsk;

  private RmdFragmentRateContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContain, @NonNull AppCompatTextView tvAsk) {
    this.rootView = rootView;
    this.flContain = flContain;
    this.tvAsk = tvAsk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmdFragmentRateContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmdFragmentRateContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the new root itself, which bind needs. parent, when
    // non-null, only shapes the layout params.
    View root = inflater.inflate(R.layout.rmd_fragment_rate_container, parent, false);
    if (attachToParent) {
      // Callers must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmdFragmentRateContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block through break skips the return and falls through to the error path, where
    // id names the lookup that failed.
    missingId: {
      id = R.id.flContain;
      FrameLayout flContain = ViewBindings.findChildViewById(rootView, id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.tvAsk;
      AppCompatTextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new RmdFragmentRateContainerBinding((ConstraintLayout) rootView, flContain, tvAsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
