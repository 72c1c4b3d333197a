/*
 * Binds the layer list layout: a ConstraintLayout root with a lock-all checkbox, a tag image, a
 * LinearLayout container, a RecyclerView and a no-layer text. bind looks up each child by id and
 * builds the binding only when all are present, throwing a NullPointerException naming the first
 * missing id. The layout root appears twice: getRoot returns the private rootView_ field, and the
 * public rootView field holds the same object, because bind passes one cast reference for both.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutLayerListViewBinding implements ViewBinding {
  /**
   * Backing field for getRoot. It refers to the same ConstraintLayout as the public rootView field
   * below.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final CheckBox checkboxLockAll;

  @NonNull
  public final ImageView imageViewLayerTag;

  @NonNull
  public final LinearLayout layoutLayerList;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Identical to the object getRoot returns. It is exposed under this name, not found by a
   * separate lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNoLayer;

  private LayoutLayerListViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CheckBox checkboxLockAll, @NonNull ImageView imageViewLayerTag,
      @NonNull LinearLayout layoutLayerList, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvNoLayer) {
    this.rootView_ = rootView_;
    this.checkboxLockAll = checkboxLockAll;
    this.imageViewLayerTag = imageViewLayerTag;
    this.layoutLayerList = layoutLayerList;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvNoLayer = tvNoLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutLayerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLayerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. When attachToParent is true the root is added by
    // hand, so the parent must not be null then.
    View root = inflater.inflate(R.layout.layout_layer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLayerListViewBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups sets which id is reported. With layout_layer_list absent, the
    // recyclerView and tvNoLayer lookups never run and id stays R.id.layout_layer_list.
    missingId: {
      id = R.id.checkboxLockAll;
      CheckBox checkboxLockAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLockAll == null) {
        break missingId;
      }

      id = R.id.imageViewLayerTag;
      ImageView imageViewLayerTag = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayerTag == null) {
        break missingId;
      }

      id = R.id.layout_layer_list;
      LinearLayout layoutLayerList = ViewBindings.findChildViewById(rootView, id);
      if (layoutLayerList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast runs before the tvNoLayer lookup. A root of the wrong type throws
      // ClassCastException even if tvNoLayer is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvNoLayer;
      TextView tvNoLayer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLayer == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both the getRoot field and the public rootView field.
      return new LayoutLayerListViewBinding(rootView_, checkboxLockAll, imageViewLayerTag,
          layoutLayerList, recyclerView, rootView_, tvNoLayer);
    }
    // Resolves the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
