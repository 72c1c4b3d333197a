/*
 * Wraps layout_save_option_dialog, a LinearLayout root holding two required TextViews, in a
 * binding. inflate builds the view tree without attaching it, optionally adds it to the parent,
 * and hands the root to bind. bind fails with an exception naming the first id it cannot find.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutSaveOptionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSaveDesign;

  @NonNull
  public final TextView tvSaveImage;

  private LayoutSaveOptionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSaveDesign, @NonNull TextView tvSaveImage) {
    this.rootView = rootView;
    this.tvSaveDesign = tvSaveDesign;
    this.tvSaveImage = tvSaveImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, because an attaching
    // inflate would return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.layout_save_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveOptionDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvSaveDesign;
      TextView tvSaveDesign = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveDesign == null) {
        break missingId;
      }

      id = R.id.tvSaveImage;
      TextView tvSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImage == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the layout's top view to be a
      // LinearLayout.
      return new LayoutSaveOptionDialogBinding((LinearLayout) rootView, tvSaveDesign, tvSaveImage);
    }
    // Reached only via break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
