/*
 * Collects the views of the activity_art_image_picker layout: a CropImageView, apply and cancel
 * images, a ratio list, two text views, a guideline and a centre view. inflate produces the layout
 * and passes its root to bind. bind looks up ten children by id in declaration order and
 * constructs the binding only if every one is found. A missing child aborts with a
 * NullPointerException naming the first absent id. Here the public rootView field is a child found
 * by id, not the root itself, so it and getRoot refer to different layouts.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.solvenor.logomaker.R;

public final class ActivityArtImagePickerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind takes it by casting the view it was given, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final CropImageView cropView;

  /**
   * A Guideline is itself a view, so bind requires it to be present like any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgApply;

  @NonNull
  public final ImageView imgCancel;

  /**
   * Found by id beneath the root in bind, so it is a nested layout distinct from rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRatio;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOval;

  @NonNull
  public final TextView tvRectangle;

  @NonNull
  public final View viewCenter;

  private ActivityArtImagePickerBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CropImageView cropView, @NonNull Guideline guideline, @NonNull ImageView imgApply,
      @NonNull ImageView imgCancel, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRatio, @NonNull Toolbar toolbar, @NonNull TextView tvOval,
      @NonNull TextView tvRectangle, @NonNull View viewCenter) {
    this.rootView_ = rootView_;
    this.cropView = cropView;
    this.guideline = guideline;
    this.imgApply = imgApply;
    this.imgCancel = imgCancel;
    this.rootView = rootView;
    this.rvRatio = rvRatio;
    this.toolbar = toolbar;
    this.tvOval = tvOval;
    this.tvRectangle = tvRectangle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityArtImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArtImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. When attachToParent is true the next line adds it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_art_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArtImagePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgApply;
      ImageView imgApply = ViewBindings.findChildViewById(rootView, id);
      if (imgApply == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      // findChildViewById searches among the root's children, so this must be a nested view with
      // the id rootView rather than the root itself.
      id = R.id.rootView;
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rvRatio;
      RecyclerView rvRatio = ViewBindings.findChildViewById(rootView, id);
      if (rvRatio == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOval;
      TextView tvOval = ViewBindings.findChildViewById(rootView, id);
      if (tvOval == null) {
        break missingId;
      }

      id = R.id.tvRectangle;
      TextView tvRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvRectangle == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups succeed. A non-ConstraintLayout root
      // therefore raises ClassCastException only when no child is missing.
      return new ActivityArtImagePickerBinding((ConstraintLayout) rootView, cropView, guideline,
          imgApply, imgCancel, rootView_, rvRatio, toolbar, tvOval, tvRectangle, viewCenter);
    }
    // Example: if cropView, guideline, imgApply and imgCancel are found but no child has the id
    // rootView, the exception names R.id.rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
