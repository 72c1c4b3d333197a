/*
 * Binds the tool item layout, exposing its ImageView, its TextView and its LinearLayout root. The
 * root is also published through a public field named rootView. inflate inflates the layout and
 * passes the root to bind. bind looks up the image and text by ID, but takes the root itself for
 * the rootView field instead of searching for it.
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

public final class ViewItemToolBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The underscore keeps it apart from the public rootView field, which
   * holds the same object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tv;

  private ViewItemToolBinding(@NonNull LinearLayout rootView_, @NonNull ImageView img,
      @NonNull LinearLayout rootView, @NonNull TextView tv) {
    this.rootView_ = rootView_;
    this.img = img;
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // No lookup is done for this view; the bound root is cast and reused. Both rootView_ and the
      // public rootView therefore end up referring to one LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same root object, so getRoot() and the public
      // rootView field return identical references.
      return new ViewItemToolBinding((LinearLayout) rootView, img, rootView_, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
