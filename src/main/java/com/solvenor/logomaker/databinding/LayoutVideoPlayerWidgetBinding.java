/*
 * Gives typed references to the video player widget layout's control buttons, controls container,
 * texture surface, time label and seek bar, plus its ConstraintLayout root. Callers either call
 * inflate, which inflates the layout and passes its root to bind, or call bind directly on a root
 * inflated elsewhere. bind looks up each child by ID in a fixed order and builds an instance only
 * when all seven are found. Every field is final, so the references stay fixed once bind returns.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutVideoPlayerWidgetBinding implements ViewBinding {
  /**
   * Root of the inflated layout: the view bind searched for the children and the one getRoot hands
   * back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRotateScreen;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView rollbackButton;

  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final SeekBar videoSeekbar;

  private LayoutVideoPlayerWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRotateScreen, @NonNull ConstraintLayout controlsContainer,
      @NonNull ImageView playPauseButton, @NonNull ImageView rollbackButton,
      @NonNull TextureView surfaceView, @NonNull TextView tvCurrentTime,
      @NonNull SeekBar videoSeekbar) {
    this.rootView = rootView;
    this.btnRotateScreen = btnRotateScreen;
    this.controlsContainer = controlsContainer;
    this.playPauseButton = playPauseButton;
    this.rollbackButton = rollbackButton;
    this.surfaceView = surfaceView;
    this.tvCurrentTime = tvCurrentTime;
    this.videoSeekbar = videoSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayerWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root layout attributes get no container to match, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes yield matching layout params;
    // attaching is left to the explicit addView below. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_video_player_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayerWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. When a view is absent, the break leaves id
    // naming the first missing view in this order. For example, a layout lacking both
    // tvCurrentTime and videoSeekbar reports tvCurrentTime.
    missingId: {
      id = R.id.btnRotateScreen;
      ImageView btnRotateScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateScreen == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.rollbackButton;
      ImageView rollbackButton = ViewBindings.findChildViewById(rootView, id);
      if (rollbackButton == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      TextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.videoSeekbar;
      SeekBar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException even when every child is present.
      return new LayoutVideoPlayerWidgetBinding((ConstraintLayout) rootView, btnRotateScreen,
          controlsContainer, playPauseButton, rollbackButton, surfaceView, tvCurrentTime,
          videoSeekbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
