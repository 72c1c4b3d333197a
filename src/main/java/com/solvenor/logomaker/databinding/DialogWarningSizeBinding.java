/*
 * Binds the size warning dialog layout: a FrameLayout root holding a close ImageView, two
 * CardViews and two TextViews. inflate creates the views from R.layout.dialog_warning_size and
 * hands the root to bind, which resolves the five children by id in declaration order. The first
 * absent child ends the lookup and raises a NullPointerException naming its resource, so a caller
 * never receives a partly filled binding.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class DialogWarningSizeBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView cardApply10;

  @NonNull
  public final CardView cardGetPremium;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSize;

  private DialogWarningSizeBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull CardView cardApply10, @NonNull CardView cardGetPremium, @NonNull TextView tvMessage,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cardApply10 = cardApply10;
    this.cardGetPremium = cardGetPremium;
    this.tvMessage = tvMessage;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarningSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not turned into layout params and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_warning_size, parent, false);
    // This branch calls parent.addView, so parent must be non-null. Adding after inflation means
    // bind always sees the dialog's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches beneath rootView and casts the result to the local's type, so a view
      // with the right id but another class fails with ClassCastException.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cardApply10;
      CardView cardApply10 = ViewBindings.findChildViewById(rootView, id);
      if (cardApply10 == null) {
        break missingId;
      }

      id = R.id.cardGetPremium;
      CardView cardGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (cardGetPremium == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all five children are found, so a missing child is
      // reported first, even if the root has the wrong type.
      return new DialogWarningSizeBinding((FrameLayout) rootView, btnClose, cardApply10,
          cardGetPremium, tvMessage, tvSize);
    }
    // If cardGetPremium is the first view not found, id still holds R.id.cardGetPremium, and the
    // message ends with its "id/cardGetPremium" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
