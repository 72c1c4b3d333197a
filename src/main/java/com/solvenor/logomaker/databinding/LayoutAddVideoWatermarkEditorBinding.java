/*
 * Binds the video editor's content, a video surface with the sticker layer over it and a
 * play/pause button beside a seek bar, to typed fields. inflate builds the layout, attaching it
 * to the parent when asked, and calls bind, which finds each view by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Its fields are final and set only through bind after null checks, so an instance always holds
 * all five views.
 */
public final class LayoutAddVideoWatermarkEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final FrameLayout playPauseButton;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final SeekBar videoSeekbar;

  private LayoutAddVideoWatermarkEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlayPause, @NonNull FrameLayout playPauseButton,
      @NonNull StickerView stickerView, @NonNull TextureView surfaceView,
      @NonNull SeekBar videoSeekbar) {
    this.rootView = rootView;
    this.ivPlayPause = ivPlayPause;
    this.playPauseButton = playPauseButton;
    this.stickerView = stickerView;
    this.surfaceView = surfaceView;
    this.videoSeekbar = videoSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddVideoWatermarkEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, for callers that attach the root themselves, for example
    // as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddVideoWatermarkEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added to parent by hand when attachToParent is
    // true; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_add_video_watermark_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddVideoWatermarkEditorBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in a fixed order: ivPlayPause, playPauseButton, stickerView,
    // surfaceView, videoSeekbar. The first null jumps out of this block and leaves id on that
    // view. If several views are missing, the exception therefore names only the first of them.
    missingId: {
      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      FrameLayout playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      TextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.videoSeekbar;
      SeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LayoutAddVideoWatermarkEditorBinding((ConstraintLayout) rootView, ivPlayPause,
          playPauseButton, stickerView, surfaceView, videoSeekbar);
    }
    // Resolves id to its package:type/name form so that the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
