/*
 * Gives typed access to the views of the activity_image_color_picker layout. The inflate overloads
 * load the layout and pass its root to bind. bind finds each child by id in a fixed order and
 * either builds the binding through the private constructor or throws, naming the first absent
 * view. All fields are final, so the binding stays tied to the one view tree it was built from.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ActivityImageColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with id bgContent passes the lookup.
   */
  @NonNull
  public final View bgContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgTransparentGrid;

  @NonNull
  public final LinearLayout layoutColorPicker;

  @NonNull
  public final LinearLayout layoutPicker;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityImageColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgContent, @NonNull ImageView imageView, @NonNull ImageView imgTransparentGrid,
      @NonNull LinearLayout layoutColorPicker, @NonNull LinearLayout layoutPicker,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.imageView = imageView;
    this.imgTransparentGrid = imgTransparentGrid;
    this.layoutColorPicker = layoutColorPicker;
    this.layoutPicker = layoutPicker;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller gets a detached root, for example to pass to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout itself. Attaching is left to the
    // check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageColorPickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each failed lookup leaves id set to the view that was absent; a later absent view is never
    // reached.
    missingId: {
      id = R.id.bgContent;
      View bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The result of findChildViewById is assigned directly to ImageView, so a view with this id
      // but of another class throws a ClassCastException here.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgTransparentGrid;
      ImageView imgTransparentGrid = ViewBindings.findChildViewById(rootView, id);
      if (imgTransparentGrid == null) {
        break missingId;
      }

      id = R.id.layout_color_picker;
      LinearLayout layoutColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorPicker == null) {
        break missingId;
      }

      id = R.id.layout_picker;
      LinearLayout layoutPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before any binding is returned.
      return new ActivityImageColorPickerBinding((ConstraintLayout) rootView, bgContent, imageView,
          imgTransparentGrid, layoutColorPicker, layoutPicker, toolbar);
    }
    // Reached only through a break. getResourceName gives a name such as one ending in id/toolbar,
    // instead of the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
