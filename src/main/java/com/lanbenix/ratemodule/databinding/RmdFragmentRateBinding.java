/*
 * Binds the rate fragment layout, whose root ConstraintLayout holds a text view tvAsk and a
 * FrameLayout flContain. inflate produces the view tree from the layout resource and hands the
 * root to bind. bind looks up the two children by ID and returns the binding, or throws naming
 * whichever child is absent. flContain is exposed as a plain FrameLayout with no nested binding,
 * so anything placed inside it is not bound here.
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

public final class RmdFragmentRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContain;

  @NonNull
  public final AppCompatTextView tvAsk;

  private RmdFragmentRateBinding(@NonNull ConstraintLayout rootView,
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
  public static RmdFragmentRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmdFragmentRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated root; parent, if given, only provides
    // layout params.
    View root = inflater.inflate(R.layout.rmd_fragment_rate, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmdFragmentRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // flContain is checked before tvAsk. If both are missing, only flContain is reported, since
      // the first null lookup leaves the block.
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

      // The root is cast only after both lookups succeed, so a wrong root type surfaces here as
      // ClassCastException.
      return new RmdFragmentRateBinding((ConstraintLayout) rootView, flContain, tvAsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
