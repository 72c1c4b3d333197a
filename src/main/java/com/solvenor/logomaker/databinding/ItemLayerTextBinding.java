/*
 * Wraps an inflated item_layer_text row: a root LinearLayout with two ImageView children and one
 * TextView. Creation flows from inflate into bind, which resolves imageViewHandle, imageViewLock
 * and textView in that order. It aborts on the first one absent and reports its resource name. The
 * returned binding therefore exposes only non-null views, and getRoot hands back the same
 * LinearLayout.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ItemLayerTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewHandle;

  @NonNull
  public final ImageView imageViewLock;

  @NonNull
  public final TextView textView;

  /**
   * Private so that bind, with its presence checks, is the only way to build an instance.
   */
  private ItemLayerTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewHandle, @NonNull ImageView imageViewLock,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageViewHandle = imageViewHandle;
    this.imageViewLock = imageViewLock;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below, which
    // runs only when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_layer_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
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

      // The result is assigned to TextView, so a child with this ID of another view type fails
      // with ClassCastException rather than at the null check.
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemLayerTextBinding((LinearLayout) rootView, imageViewHandle, imageViewLock,
          textView);
    }
    // getResourceName gives the package-qualified entry name, so the message points at the exact
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
