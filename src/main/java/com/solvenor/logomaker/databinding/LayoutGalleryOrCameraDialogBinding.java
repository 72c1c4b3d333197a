/*
 * Binds the gallery-or-camera dialog layout: a ConstraintLayout root with camera and gallery
 * images, their two labels, a message text and a Space. Both inflate overloads funnel into bind,
 * which looks up the five views and the spacer in a fixed order. Only after every lookup succeeds
 * does bind cast the root and call the private constructor. The first absent id ends the search
 * and is reported in a NullPointerException, so callers never receive a binding with a null field.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutGalleryOrCameraDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgGallery;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvLbCamera;

  @NonNull
  public final TextView tvLbGallery;

  @NonNull
  public final TextView tvMessage;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what makes the
   * NonNull field annotations hold.
   */
  private LayoutGalleryOrCameraDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCamera, @NonNull ImageView imgGallery, @NonNull Space spacer,
      @NonNull TextView tvLbCamera, @NonNull TextView tvLbGallery, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.imgCamera = imgCamera;
    this.imgGallery = imgGallery;
    this.spacer = spacer;
    this.tvLbCamera = tvLbCamera;
    this.tvLbGallery = tvLbGallery;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalleryOrCameraDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalleryOrCameraDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root first gets layout params matching the parent's type.
    // attachToParent true therefore requires a real parent for the addView below.
    View root = inflater.inflate(R.layout.layout_gallery_or_camera_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalleryOrCameraDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break to one shared error path. id always names the
    // last lookup attempted, e.g. a missing tvLbCamera leaves id as R.id.tvLbCamera.
    missingId: {
      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgGallery;
      ImageView imgGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgGallery == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvLbCamera;
      TextView tvLbCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvLbCamera == null) {
        break missingId;
      }

      id = R.id.tvLbGallery;
      TextView tvLbGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvLbGallery == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root cast happens last, after all lookups. A root that is not a ConstraintLayout
      // throws ClassCastException only when every child was found.
      return new LayoutGalleryOrCameraDialogBinding((ConstraintLayout) rootView, imgCamera,
          imgGallery, spacer, tvLbCamera, tvLbGallery, tvMessage);
    }
    // Builds the message from the resource name of whichever id broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
