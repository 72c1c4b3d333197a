/*
 * Binds an inflated item_task layout, holding its root LinearLayout, a LottieAnimationView named
 * aniView and the tvTaskName TextView. Callers get a binding from either inflate overload or from
 * bind on an existing view. bind resolves aniView first, then tvTaskName, and throws a
 * NullPointerException carrying the first missing view's resource name.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvenor.logomaker.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView aniView;

  @NonNull
  public final TextView tvTaskName;

  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView aniView,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.aniView = aniView;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. addView attaches the row when asked and fails on
    // a null parent.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // The child with this ID must be a LottieAnimationView or a subclass, since the result is
      // assigned to that type.
      LottieAnimationView aniView = ViewBindings.findChildViewById(rootView, R.id.aniView);
      if (aniView == null) {
        id = R.id.aniView;
        break missingId;
      }

      // Checked only after aniView was found, so if both are missing the error names aniView.
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, R.id.tvTaskName);
      if (tvTaskName == null) {
        id = R.id.tvTaskName;
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise ClassCastException.
      return new ItemTaskBinding((LinearLayout) rootView, aniView, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
