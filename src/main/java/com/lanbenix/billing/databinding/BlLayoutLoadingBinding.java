package com.lanbenix.billing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds bl_layout_loading, the loading overlay the purchase screens include as ll_loading. Only
 * its root is bound.
 */
public final class BlLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BlLayoutLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlLayoutLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the included layout's root is a FrameLayout.
    return new BlLayoutLoadingBinding((FrameLayout) rootView);
  }
}
