/*
 * Inflates or wraps the layout_ratio_item view tree and resolves three required descendants into
 * typed fields. The LinearLayout root is kept privately and returned by getRoot(). Both inflate
 * overloads end in bind, which looks up each id under the root in a fixed order and throws on the
 * first one that is absent. A binding therefore exists only when all three views were found.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutRatioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRatio;

  private LayoutRatioItemBinding(@NonNull LinearLayout rootView_, @NonNull ImageView imgSelect,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvRatio) {
    this.rootView_ = rootView_;
    this.imgSelect = imgSelect;
    this.rootView = rootView;
    this.tvRatio = tvRatio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutRatioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attachment is done by addView below, so the parent
    // only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_ratio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatioItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgSelect;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Here the parameter rootView is the outer root and the local rootView_ is the
      // ConstraintLayout child, the reverse of how the fields are named.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      return new LayoutRatioItemBinding((LinearLayout) rootView, imgSelect, rootView_, tvRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
