/*
 * Binds an inflated item_layer_sticker row, keeping its root LinearLayout and three ImageView
 * children as final fields. inflate creates the view tree and delegates to bind, and bind can also
 * be called on a view inflated elsewhere. Each child is looked up by ID below the root. The first
 * missing one stops construction with a NullPointerException naming that ID, so a binding never
 * holds a null child.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ItemLayerStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewHandle;

  @NonNull
  public final ImageView imageViewLock;

  private ItemLayerStickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageViewHandle, @NonNull ImageView imageViewLock) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewHandle = imageViewHandle;
    this.imageViewLock = imageViewLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must not be true with a null parent, since addView would then be called on
    // null.
    View root = inflater.inflate(R.layout.item_layer_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }

      // Checked second, so a missing imageViewHandle is reported only when imageView was found.
      ImageView imageViewHandle = ViewBindings.findChildViewById(rootView, R.id.imageViewHandle);
      if (imageViewHandle == null) {
        id = R.id.imageViewHandle;
        break missingId;
      }

      ImageView imageViewLock = ViewBindings.findChildViewById(rootView, R.id.imageViewLock);
      if (imageViewLock == null) {
        id = R.id.imageViewLock;
        break missingId;
      }

      // ClassCastException results if the root passed to bind is not a LinearLayout.
      return new ItemLayerStickerBinding((LinearLayout) rootView, imageView, imageViewHandle,
          imageViewLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
