/*
 * Keeps typed references to an inflated item_purchase_banner layout: the ConstraintLayout root,
 * the img ImageView and the tvDes TextView. Inflation always passes through bind. bind checks img
 * before tvDes and throws on the first missing one, so a constructed binding holds only non-null
 * views.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ItemPurchaseBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvDes;

  private ItemPurchaseBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.img = img;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, so it carries no parent-derived layout params until added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. addView attaches afterwards when requested and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_purchase_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }

      // Assigned as a TextView, so the view with this ID must be a TextView or ClassCastException
      // follows.
      TextView tvDes = ViewBindings.findChildViewById(rootView, R.id.tvDes);
      if (tvDes == null) {
        id = R.id.tvDes;
        break missingId;
      }

      // ClassCastException here means bind received a root that is not a ConstraintLayout.
      return new ItemPurchaseBannerBinding((ConstraintLayout) rootView, img, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
