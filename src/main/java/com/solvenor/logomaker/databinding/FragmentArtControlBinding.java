/*
 * Binds the art control panel: a ConstraintLayout root with a duplicate TextView, two layer
 * ImageViews with their TextViews, four directional move ImageViews and a Space. inflate builds
 * R.layout.fragment_art_control and passes the root to bind, which resolves the ten children by id
 * in field order. The root is also exposed as layoutArtControl, so getRoot and that field are the
 * same object. Any missing child stops the lookup and throws a NullPointerException naming that
 * id, so a returned binding has every field set.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class FragmentArtControlBinding implements ViewBinding {
  /**
   * Same object as layoutArtControl. getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDuplicate;

  @NonNull
  public final ImageView btnLayerDown;

  @NonNull
  public final ImageView btnLayerUp;

  @NonNull
  public final ImageView imgMoveDown;

  @NonNull
  public final ImageView imgMoveLeft;

  @NonNull
  public final ImageView imgMoveRight;

  @NonNull
  public final ImageView imgMoveUp;

  /**
   * Filled from the root view itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutArtControl;

  /**
   * A Space is required too: bind fails if it is absent, even though it draws nothing.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvLayerDown;

  @NonNull
  public final TextView tvLayerUp;

  private FragmentArtControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDuplicate, @NonNull ImageView btnLayerDown,
      @NonNull ImageView btnLayerUp, @NonNull ImageView imgMoveDown, @NonNull ImageView imgMoveLeft,
      @NonNull ImageView imgMoveRight, @NonNull ImageView imgMoveUp,
      @NonNull ConstraintLayout layoutArtControl, @NonNull Space spacer,
      @NonNull TextView tvLayerDown, @NonNull TextView tvLayerUp) {
    this.rootView = rootView;
    this.btnDuplicate = btnDuplicate;
    this.btnLayerDown = btnLayerDown;
    this.btnLayerUp = btnLayerUp;
    this.imgMoveDown = imgMoveDown;
    this.imgMoveLeft = imgMoveLeft;
    this.imgMoveRight = imgMoveRight;
    this.imgMoveUp = imgMoveUp;
    this.layoutArtControl = layoutArtControl;
    this.spacer = spacer;
    this.tvLayerDown = tvLayerDown;
    this.tvLayerUp = tvLayerUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout_* attributes yield no layout params, and the caller must
    // attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_art_control, parent, false);
    // parent must be non-null on this branch. Attaching here rather than in inflater.inflate keeps
    // the returned root as the panel, which bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names the failing view, for example
      // R.id.btnLayerUp if only that one is missing.
      id = R.id.btnDuplicate;
      TextView btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.btnLayerDown;
      ImageView btnLayerDown = ViewBindings.findChildViewById(rootView, id);
      if (btnLayerDown == null) {
        break missingId;
      }

      id = R.id.btnLayerUp;
      ImageView btnLayerUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLayerUp == null) {
        break missingId;
      }

      id = R.id.imgMoveDown;
      ImageView imgMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveDown == null) {
        break missingId;
      }

      // The move ImageViews are checked in down, left, right, up order, so if imgMoveLeft and
      // imgMoveUp are both absent the error names imgMoveLeft.
      id = R.id.imgMoveLeft;
      ImageView imgMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveLeft == null) {
        break missingId;
      }

      id = R.id.imgMoveRight;
      ImageView imgMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveRight == null) {
        break missingId;
      }

      id = R.id.imgMoveUp;
      ImageView imgMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveUp == null) {
        break missingId;
      }

      // The cast comes after seven lookups. A wrong root type is reported as ClassCastException
      // only when all seven were found, and otherwise the missing-id error wins.
      ConstraintLayout layoutArtControl = (ConstraintLayout) rootView;

      // The lookup casts to Space, so a view with this id but another class throws
      // ClassCastException rather than being reported as missing.
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvLayerDown;
      TextView tvLayerDown = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerDown == null) {
        break missingId;
      }

      id = R.id.tvLayerUp;
      TextView tvLayerUp = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerUp == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutArtControl, which keeps getRoot and the
      // field identical.
      return new FragmentArtControlBinding((ConstraintLayout) rootView, btnDuplicate, btnLayerDown,
          btnLayerUp, imgMoveDown, imgMoveLeft, imgMoveRight, imgMoveUp, layoutArtControl, spacer,
          tvLayerDown, tvLayerUp);
    }
    // getResourceName gives package:id/entry, so a missing tvLayerDown yields a message ending in
    // "id/tvLayerDown".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
