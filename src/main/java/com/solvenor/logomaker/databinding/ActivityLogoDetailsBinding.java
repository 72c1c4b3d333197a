/*
 * Gives typed access to the four child views of the activity_logo_details layout. The inflate
 * overloads load the layout and pass its root to bind. bind finds each child by id in order and
 * builds the binding through the private constructor, or throws, naming the first view it could
 * not find. The fields are final and set once.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyNativeView;
import com.solvenor.logomaker.R;

public final class ActivityLogoDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imageTransparentGrid;

  /**
   * The view with id myNativeView must be a MyNativeView, or bind fails with a ClassCastException
   * on assignment.
   */
  @NonNull
  public final MyNativeView myNativeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is bind, after all four lookups have succeeded.
   */
  private ActivityLogoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePreview, @NonNull ImageView imageTransparentGrid,
      @NonNull MyNativeView myNativeView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.imageTransparentGrid = imageTransparentGrid;
    this.myNativeView = myNativeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not parent, is returned. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_logo_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked first, so if imagePreview is absent, it is reported even when other views are also
      // missing.
      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.imageTransparentGrid;
      ImageView imageTransparentGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageTransparentGrid == null) {
        break missingId;
      }

      id = R.id.myNativeView;
      MyNativeView myNativeView = ViewBindings.findChildViewById(rootView, id);
      if (myNativeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new ActivityLogoDetailsBinding((ConstraintLayout) rootView, imagePreview,
          imageTransparentGrid, myNativeView, toolbar);
    }
    // Turns the int id left by the failed lookup into a package:type/entry name for the message,
    // so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
