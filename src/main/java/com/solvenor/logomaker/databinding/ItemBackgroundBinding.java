/*
 * Binds the background list item layout to typed fields: an image and a lock container that is
 * typed as a FrameLayout. inflate builds the item and then calls bind. bind finds both children by
 * id and fails with a NullPointerException naming the first one that is missing. The same root
 * object is kept twice: once privately for getRoot and once as the public rootView field.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ItemBackgroundBinding implements ViewBinding {
  /**
   * This is the object getRoot returns. bind always sets it to the same instance as the public
   * rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as FrameLayout, so the view with this id must be a FrameLayout for the assignment from
   * findChildViewById to hold.
   */
  @NonNull
  public final FrameLayout imgLock;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Private. The only caller, bind, passes the same root for both rootView_ and rootView.
   */
  private ItemBackgroundBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView imageView,
      @NonNull FrameLayout imgLock, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.imageView = imageView;
    this.imgLock = imgLock;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the attach is done by addView
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.item_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id in id.
    int id;
    // imageView is looked up first, so if both views are missing, the error names imageView's id.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgLock;
      FrameLayout imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      // No lookup happens here, because the public rootView field is the root view itself. The
      // cast throws a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ItemBackgroundBinding((ConstraintLayout) rootView, imageView, imgLock, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
