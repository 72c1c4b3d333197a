/*
 * Wraps the video watermark result screen's layout and holds typed references to its native ad
 * view, toolbar and video player. A caller gets an instance in one of two ways: inflate builds the
 * tree from R.layout.activity_video_watermark_result and hands the root to bind, or the caller
 * passes an existing tree to bind directly. bind looks up each child by id and throws at the first
 * one not found, so a returned instance has all fields set.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyNativeView;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.mydesign.videodetail.VideoPlayerWidget;

public final class ActivityVideoWatermarkResultBinding implements ViewBinding {
  /**
   * Holds the same object as main, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MyNativeView myNativeView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VideoPlayerWidget videoPlayer;

  private ActivityVideoWatermarkResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull MyNativeView myNativeView, @NonNull Toolbar toolbar,
      @NonNull VideoPlayerWidget videoPlayer) {
    this.rootView = rootView;
    this.main = main;
    this.myNativeView = myNativeView;
    this.toolbar = toolbar;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoWatermarkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes get no parent layout params, and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoWatermarkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_watermark_result, parent, false);
    // The root is attached here rather than inside inflater.inflate, so that bind receives the
    // layout root and not the parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoWatermarkResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-id error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it holds the id of the view that was not
      // found.
      id = R.id.myNativeView;
      MyNativeView myNativeView = ViewBindings.findChildViewById(rootView, id);
      if (myNativeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoPlayerWidget videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ActivityVideoWatermarkResultBinding((ConstraintLayout) rootView, main,
          myNativeView, toolbar, videoPlayer);
    }
    // getResourceName returns package:type/entry, so a missing toolbar gives a message ending in
    // ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
