/*
 * Wraps an inflated item_template_preview layout, exposing its ImageView child and its
 * ConstraintLayout root. The root is reachable both through getRoot and through the public
 * rootView field. inflate builds the tree and passes it to bind, which only needs to look up the
 * image view because the root is the view it was given.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ItemTemplatePreviewBinding implements ViewBinding {
  /**
   * getRoot reads this private field; the public rootView field refers to the same
   * ConstraintLayout instance.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootView;

  private ItemTemplatePreviewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView imageView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.imageView = imageView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatePreviewBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root, which is why the root itself comes from the
    // parameter rather than a lookup.
    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imageView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Both root arguments to the constructor come from the same object, so rootView_ and rootView
    // are always identical. A root that is not a ConstraintLayout throws ClassCastException.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    return new ItemTemplatePreviewBinding((ConstraintLayout) rootView, imageView, rootView_);
  }
}
