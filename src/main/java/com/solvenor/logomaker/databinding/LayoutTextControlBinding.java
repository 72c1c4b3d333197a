/*
 * Wraps a ConstraintLayout panel of image and text controls plus constraint helpers in a binding
 * with one final field per view. inflate builds the layout and delegates to bind. bind resolves
 * eighteen children by id in a fixed order inside a labelled block. The first child that is
 * missing ends the search with an exception naming its id, so every listed view, including the
 * helpers, must exist in the layout.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutTextControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier, Guideline and Space are layout helpers, yet bind looks them up and requires them like
   * the other views, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierMove;

  @NonNull
  public final ImageView btnAlignCenter;

  @NonNull
  public final ImageView btnAlignLeft;

  @NonNull
  public final ImageView btnAlignRight;

  @NonNull
  public final TextView btnDuplicate;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView btnLayerDown;

  @NonNull
  public final ImageView btnLayerUp;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imgMoveDown;

  @NonNull
  public final ImageView imgMoveLeft;

  @NonNull
  public final ImageView imgMoveRight;

  @NonNull
  public final ImageView imgMoveUp;

  /**
   * Looked up by R.id.layout_text_action, so a missing-view message shows that snake_case id.
   */
  @NonNull
  public final LinearLayout layoutTextAction;

  @NonNull
  public final LinearLayout layoutTextAlign;

  /**
   * The root itself under a second name, assigned by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout layoutTextControls;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvLayerDown;

  @NonNull
  public final TextView tvLayerUp;

  private LayoutTextControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMove, @NonNull ImageView btnAlignCenter,
      @NonNull ImageView btnAlignLeft, @NonNull ImageView btnAlignRight,
      @NonNull TextView btnDuplicate, @NonNull TextView btnEdit, @NonNull ImageView btnLayerDown,
      @NonNull ImageView btnLayerUp, @NonNull Guideline guideline3, @NonNull ImageView imgMoveDown,
      @NonNull ImageView imgMoveLeft, @NonNull ImageView imgMoveRight, @NonNull ImageView imgMoveUp,
      @NonNull LinearLayout layoutTextAction, @NonNull LinearLayout layoutTextAlign,
      @NonNull ConstraintLayout layoutTextControls, @NonNull Space spacer,
      @NonNull TextView tvLayerDown, @NonNull TextView tvLayerUp) {
    this.rootView = rootView;
    this.barrierMove = barrierMove;
    this.btnAlignCenter = btnAlignCenter;
    this.btnAlignLeft = btnAlignLeft;
    this.btnAlignRight = btnAlignRight;
    this.btnDuplicate = btnDuplicate;
    this.btnEdit = btnEdit;
    this.btnLayerDown = btnLayerDown;
    this.btnLayerUp = btnLayerUp;
    this.guideline3 = guideline3;
    this.imgMoveDown = imgMoveDown;
    this.imgMoveLeft = imgMoveLeft;
    this.imgMoveRight = imgMoveRight;
    this.imgMoveUp = imgMoveUp;
    this.layoutTextAction = layoutTextAction;
    this.layoutTextAlign = layoutTextAlign;
    this.layoutTextControls = layoutTextControls;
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
  public static LayoutTextControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the ConstraintLayout from the layout file; attaching
    // afterwards with addView gives the same parent without changing what bind receives.
    View root = inflater.inflate(R.layout.layout_text_control, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextControlBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the view that was not found. If
    // guideline3 and spacer were both absent, the message would name guideline3, because it is
    // searched first.
    missingId: {
      id = R.id.barrierMove;
      Barrier barrierMove = ViewBindings.findChildViewById(rootView, id);
      if (barrierMove == null) {
        break missingId;
      }

      id = R.id.btnAlignCenter;
      ImageView btnAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignCenter == null) {
        break missingId;
      }

      id = R.id.btnAlignLeft;
      ImageView btnAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignLeft == null) {
        break missingId;
      }

      id = R.id.btnAlignRight;
      ImageView btnAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignRight == null) {
        break missingId;
      }

      id = R.id.btnDuplicate;
      TextView btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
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

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imgMoveDown;
      ImageView imgMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveDown == null) {
        break missingId;
      }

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

      // The ids here are layout_text_action and layout_text_align rather than the field names, so
      // layout edits and error messages use these names.
      id = R.id.layout_text_action;
      LinearLayout layoutTextAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextAction == null) {
        break missingId;
      }

      id = R.id.layout_text_align;
      LinearLayout layoutTextAlign = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextAlign == null) {
        break missingId;
      }

      // Unlike the lookups, this cast can only fail with ClassCastException, which escapes the
      // block without the missing-view message.
      ConstraintLayout layoutTextControls = (ConstraintLayout) rootView;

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

      // rootView and layoutTextControls receive the same object, so getRoot and layoutTextControls
      // are interchangeable.
      return new LayoutTextControlBinding((ConstraintLayout) rootView, barrierMove, btnAlignCenter,
          btnAlignLeft, btnAlignRight, btnDuplicate, btnEdit, btnLayerDown, btnLayerUp, guideline3,
          imgMoveDown, imgMoveLeft, imgMoveRight, imgMoveUp, layoutTextAction, layoutTextAlign,
          layoutTextControls, spacer, tvLayerDown, tvLayerUp);
    }
    // getResourceName yields the full package:type/entry name of the id left by the last
    // assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
