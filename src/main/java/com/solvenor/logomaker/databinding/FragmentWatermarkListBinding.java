/*
 * Binds the watermark list layout to typed fields: an image, an empty-message container, a
 * RecyclerView and a message text. inflate creates the views and passes them to bind. bind checks
 * each child in order and throws a NullPointerException naming the first id it cannot find.
 * Because of this, a returned binding always has every field set.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class FragmentWatermarkListBinding implements ViewBinding {
  /**
   * Held privately. getRoot returns this FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgImage;

  /**
   * Found by the id layout_empty_message, unlike the camel-case ids of the other fields.
   */
  @NonNull
  public final ConstraintLayout layoutEmptyMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so bind is the only source of instances, and it supplies every argument non-null.
   */
  private FragmentWatermarkListBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgImage,
      @NonNull ConstraintLayout layoutEmptyMessage, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.layoutEmptyMessage = layoutEmptyMessage;
    this.recyclerView = recyclerView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatermarkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatermarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than through the inflater, so attachToParent set
    // to true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_watermark_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatermarkListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id in id.
    int id;
    // id is updated before every lookup, so the error names the first missing view. For example,
    // with imgImage and layout_empty_message present but recyclerView absent, it reports
    // recyclerView.
    missingId: {
      id = R.id.imgImage;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.layout_empty_message;
      ConstraintLayout layoutEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other type throws a ClassCastException instead of the
      // missing view error.
      return new FragmentWatermarkListBinding((FrameLayout) rootView, imgImage, layoutEmptyMessage,
          recyclerView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
