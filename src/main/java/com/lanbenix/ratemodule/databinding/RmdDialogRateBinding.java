/*
 * Wraps the inflated rate dialog layout in typed fields: a title text view plus two nested
 * bindings for the first and second content sections. The inflate methods turn the layout resource
 * into a view tree and hand its root to bind. bind looks up each required child by ID and either
 * builds the binding or throws, naming the first ID it could not find. Callers read the public
 * fields once the binding exists, and nothing is cached or shared between instances.
 */
package com.lanbenix.ratemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.ratemodule.R;

public final class RmdDialogRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RmdFragmentFirstBinding contentFirst;

  @NonNull
  public final RmdFragmentSecondBinding contentSecond;

  @NonNull
  public final AppCompatTextView tvTitle;

  private RmdDialogRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RmdFragmentFirstBinding contentFirst,
      @NonNull RmdFragmentSecondBinding contentSecond, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.contentFirst = contentFirst;
    this.contentSecond = contentSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmdDialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmdDialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while the call
    // still returns the inflated root. Attaching inside the inflater would make it return parent
    // instead, which bind cannot use.
    View root = inflater.inflate(R.layout.rmd_dialog_rate, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmdDialogRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so when one fails and breaks out of this block, id still
    // holds the missing ID for the error message below.
    missingId: {
      id = R.id.content_first;
      View contentFirst = ViewBindings.findChildViewById(rootView, id);
      if (contentFirst == null) {
        break missingId;
      }
      // The nested binding's own bind checks its children and throws if any is absent, so the
      // whole section must be complete, not just the include view.
      RmdFragmentFirstBinding binding_contentFirst = RmdFragmentFirstBinding.bind(contentFirst);

      id = R.id.content_second;
      View contentSecond = ViewBindings.findChildViewById(rootView, id);
      if (contentSecond == null) {
        break missingId;
      }
      RmdFragmentSecondBinding binding_contentSecond = RmdFragmentSecondBinding.bind(contentSecond);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new RmdDialogRateBinding((ConstraintLayout) rootView, binding_contentFirst,
          binding_contentSecond, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
