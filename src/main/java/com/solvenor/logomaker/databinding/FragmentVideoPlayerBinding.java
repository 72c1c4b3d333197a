/*
 * Binds the video player layout, whose only required child is a VideoPlayerWidget, to a typed
 * field. inflate builds the views and hands them to bind. bind fails with a NullPointerException
 * naming the widget's id if that widget is missing.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.mydesign.videodetail.VideoPlayerWidget;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoPlayerWidget videoPlayerWidget;

  private FragmentVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoPlayerWidget videoPlayerWidget) {
    this.rootView = rootView;
    this.videoPlayerWidget = videoPlayerWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id in id.
    int id;
    // There is a single lookup, so a break always reports videoPlayerWidget's id.
    missingId: {
      id = R.id.videoPlayerWidget;
      VideoPlayerWidget videoPlayerWidget = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerWidget == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentVideoPlayerBinding((ConstraintLayout) rootView, videoPlayerWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
