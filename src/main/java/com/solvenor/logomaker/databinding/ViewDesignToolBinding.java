/*
 * Binds the design tool layout, holding its five ItemToolView children and its LinearLayout root.
 * inflate inflates the layout and passes the root to bind. bind resolves the children in a fixed
 * order and constructs the binding only after all five lookups succeed. The public final fields
 * let callers reach each child directly without further ID searches.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.widget.ItemToolView;

public final class ViewDesignToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemToolView itemArt;

  @NonNull
  public final ItemToolView itemBackground;

  @NonNull
  public final ItemToolView itemEffect;

  @NonNull
  public final ItemToolView itemImage;

  @NonNull
  public final ItemToolView itemText;

  private ViewDesignToolBinding(@NonNull LinearLayout rootView, @NonNull ItemToolView itemArt,
      @NonNull ItemToolView itemBackground, @NonNull ItemToolView itemEffect,
      @NonNull ItemToolView itemImage, @NonNull ItemToolView itemText) {
    this.rootView = rootView;
    this.itemArt = itemArt;
    this.itemBackground = itemBackground;
    this.itemEffect = itemEffect;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDesignToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDesignToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, even when a parent is supplied, and is added only by the
    // explicit addView. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_design_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDesignToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order from itemArt to itemText. The first missing one breaks out with id set
    // to its ID, so later children are not searched.
    missingId: {
      id = R.id.itemArt;
      ItemToolView itemArt = ViewBindings.findChildViewById(rootView, id);
      if (itemArt == null) {
        break missingId;
      }

      id = R.id.itemBackground;
      ItemToolView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.itemEffect;
      ItemToolView itemEffect = ViewBindings.findChildViewById(rootView, id);
      if (itemEffect == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ItemToolView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemText;
      ItemToolView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; binding a root of another type raises ClassCastException
      // rather than the missing-view error below.
      return new ViewDesignToolBinding((LinearLayout) rootView, itemArt, itemBackground, itemEffect,
          itemImage, itemText);
    }
    // Reached only when a lookup returned null. The resource name of that ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
