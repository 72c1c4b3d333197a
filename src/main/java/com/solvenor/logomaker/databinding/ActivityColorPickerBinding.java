/*
 * Holds the five required views of the activity_color_picker layout as final fields: a button, an
 * image, a list, a toolbar and a text label. inflate builds the layout detached, optionally
 * attaches it to a parent, and hands the root to bind. bind resolves the views by id in a fixed
 * sequence and constructs the binding only when all of them exist. The first missing id is turned
 * into its resource name for a NullPointerException message.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ActivityColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPickOther;

  @NonNull
  public final ImageView imgColor;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentColor;

  private ActivityColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPickOther, @NonNull ImageView imgColor,
      @NonNull RecyclerView recycleView, @NonNull Toolbar toolbar,
      @NonNull TextView tvCurrentColor) {
    this.rootView = rootView;
    this.btnPickOther = btnPickOther;
    this.imgColor = imgColor;
    this.recycleView = recycleView;
    this.toolbar = toolbar;
    this.tvCurrentColor = tvCurrentColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_color_picker, parent, false);
    // Requires a non-null parent whenever attachToParent is true. Passing false leaves attachment
    // to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order matters only for error reporting: btnPickOther, imgColor, recycleView, toolbar,
    // then tvCurrentColor.
    missingId: {
      id = R.id.btnPickOther;
      Button btnPickOther = ViewBindings.findChildViewById(rootView, id);
      if (btnPickOther == null) {
        break missingId;
      }

      id = R.id.imgColor;
      ImageView imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCurrentColor;
      TextView tvCurrentColor = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentColor == null) {
        break missingId;
      }

      // The cast happens after all five lookups, so a root of another type surfaces as
      // ClassCastException only when the layout is otherwise complete.
      return new ActivityColorPickerBinding((ConstraintLayout) rootView, btnPickOther, imgColor,
          recycleView, toolbar, tvCurrentColor);
    }
    // Example: if only tvCurrentColor is missing, four checks pass and the fifth breaks out with
    // id set to R.id.tvCurrentColor, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
