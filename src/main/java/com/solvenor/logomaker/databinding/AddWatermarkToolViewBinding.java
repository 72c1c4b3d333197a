/*
 * Holds typed references to the three ItemToolView entries of add_watermark_tool_view, whose root
 * is a LinearLayout. inflate builds the tree and passes its root to bind, and bind can also wrap a
 * tree inflated elsewhere. bind resolves the ids in a fixed order and throws on the first one
 * absent, so an instance exists only when all three items were found.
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

public final class AddWatermarkToolViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemToolView itemCross;

  @NonNull
  public final ItemToolView itemFree;

  @NonNull
  public final ItemToolView itemTexture;

  private AddWatermarkToolViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemToolView itemCross, @NonNull ItemToolView itemFree,
      @NonNull ItemToolView itemTexture) {
    this.rootView = rootView;
    this.itemCross = itemCross;
    this.itemFree = itemFree;
    this.itemTexture = itemTexture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddWatermarkToolViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddWatermarkToolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_watermark_tool_view, parent, false);
    // parent must be non-null on this branch. Attaching after inflation keeps the return value of
    // inflater.inflate as the layout root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddWatermarkToolViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first missing item. With itemCross present and itemFree absent, id
      // holds R.id.itemFree when the block is left.
      id = R.id.itemCross;
      ItemToolView itemCross = ViewBindings.findChildViewById(rootView, id);
      if (itemCross == null) {
        break missingId;
      }

      id = R.id.itemFree;
      ItemToolView itemFree = ViewBindings.findChildViewById(rootView, id);
      if (itemFree == null) {
        break missingId;
      }

      id = R.id.itemTexture;
      ItemToolView itemTexture = ViewBindings.findChildViewById(rootView, id);
      if (itemTexture == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing item is reported before a
      // wrong root type could raise ClassCastException.
      return new AddWatermarkToolViewBinding((LinearLayout) rootView, itemCross, itemFree,
          itemTexture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
