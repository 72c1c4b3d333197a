/*
 * Gives typed access to the views of the activity_gradient_picker layout, so callers need no id
 * lookups of their own. Both inflate overloads load the layout and pass its root to bind. bind
 * looks up each child by id and stops at the first one that is absent. If all are present, it
 * builds the binding through the private constructor. Every field is final and set once, so a
 * binding always matches the tree it was bound from, and a different tree needs a new inflate or
 * bind.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class ActivityGradientPickerBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, unlike the child views, which are public
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageView imgDirDown;

  @NonNull
  public final ImageView imgDirDownLeft;

  /**
   * The field keeps the spelling of its lookup id R.id.imgDirDownRigh, and renaming the field
   * alone would not change which view bind finds.
   */
  @NonNull
  public final ImageView imgDirDownRigh;

  @NonNull
  public final ImageView imgDirRight;

  @NonNull
  public final ImageView imgEndColor;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgStartColor;

  @NonNull
  public final ImageView imgSwap;

  @NonNull
  public final LinearLayout layoutLinearDirection;

  /**
   * A nested ConstraintLayout found by R.id.layout_preview, separate from rootView, which is also
   * a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutPreview;

  @NonNull
  public final LinearLayout layoutRadialRadius;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbLinear;

  @NonNull
  public final RadioButton rbRadial;

  @NonNull
  public final SeekBar seekBarRadial;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPreview;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null before calling it.
   */
  private ActivityGradientPickerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnApply,
      @NonNull ImageView imgDirDown, @NonNull ImageView imgDirDownLeft,
      @NonNull ImageView imgDirDownRigh, @NonNull ImageView imgDirRight,
      @NonNull ImageView imgEndColor, @NonNull ImageView imgPreview,
      @NonNull ImageView imgStartColor, @NonNull ImageView imgSwap,
      @NonNull LinearLayout layoutLinearDirection, @NonNull ConstraintLayout layoutPreview,
      @NonNull LinearLayout layoutRadialRadius, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbLinear, @NonNull RadioButton rbRadial, @NonNull SeekBar seekBarRadial,
      @NonNull Toolbar toolbar, @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.imgDirDown = imgDirDown;
    this.imgDirDownLeft = imgDirDownLeft;
    this.imgDirDownRigh = imgDirDownRigh;
    this.imgDirRight = imgDirRight;
    this.imgEndColor = imgEndColor;
    this.imgPreview = imgPreview;
    this.imgStartColor = imgStartColor;
    this.imgSwap = imgSwap;
    this.layoutLinearDirection = layoutLinearDirection;
    this.layoutPreview = layoutPreview;
    this.layoutRadialRadius = layoutRadialRadius;
    this.radioGroup = radioGroup;
    this.rbLinear = rbLinear;
    this.rbRadial = rbRadial;
    this.seekBarRadial = seekBarRadial;
    this.toolbar = toolbar;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityGradientPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root stays detached, and its own layout attributes are not
    // turned into layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGradientPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. When a parent is given, it only supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_gradient_picker, parent, false);
    // attachToParent true needs a non-null parent, because parent.addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGradientPickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so only the first absent view is reported. For example, if both
    // imgSwap and toolbar are absent, id holds R.id.imgSwap when the block is left.
    missingId: {
      id = R.id.btnApply;
      // findChildViewById searches beneath rootView and returns null when nothing has this id. Its
      // result is assigned straight to Button, so a view of another class with this id fails here
      // with a ClassCastException.
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.imgDirDown;
      ImageView imgDirDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDirDown == null) {
        break missingId;
      }

      id = R.id.imgDirDownLeft;
      ImageView imgDirDownLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgDirDownLeft == null) {
        break missingId;
      }

      id = R.id.imgDirDownRigh;
      ImageView imgDirDownRigh = ViewBindings.findChildViewById(rootView, id);
      if (imgDirDownRigh == null) {
        break missingId;
      }

      id = R.id.imgDirRight;
      ImageView imgDirRight = ViewBindings.findChildViewById(rootView, id);
      if (imgDirRight == null) {
        break missingId;
      }

      id = R.id.imgEndColor;
      ImageView imgEndColor = ViewBindings.findChildViewById(rootView, id);
      if (imgEndColor == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgStartColor;
      ImageView imgStartColor = ViewBindings.findChildViewById(rootView, id);
      if (imgStartColor == null) {
        break missingId;
      }

      id = R.id.imgSwap;
      ImageView imgSwap = ViewBindings.findChildViewById(rootView, id);
      if (imgSwap == null) {
        break missingId;
      }

      // The layout ids use underscores while the fields use camel case, and the lookup goes by
      // R.id.layout_linear_direction, not by the field name.
      id = R.id.layout_linear_direction;
      LinearLayout layoutLinearDirection = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinearDirection == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_radial_radius;
      LinearLayout layoutRadialRadius = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadialRadius == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbLinear;
      RadioButton rbLinear = ViewBindings.findChildViewById(rootView, id);
      if (rbLinear == null) {
        break missingId;
      }

      id = R.id.rbRadial;
      RadioButton rbRadial = ViewBindings.findChildViewById(rootView, id);
      if (rbRadial == null) {
        break missingId;
      }

      id = R.id.seekBarRadial;
      SeekBar seekBarRadial = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRadial == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found a view. The cast throws a ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new ActivityGradientPickerBinding((ConstraintLayout) rootView, btnApply, imgDirDown,
          imgDirDownLeft, imgDirDownRigh, imgDirRight, imgEndColor, imgPreview, imgStartColor,
          imgSwap, layoutLinearDirection, layoutPreview, layoutRadialRadius, radioGroup, rbLinear,
          rbRadial, seekBarRadial, toolbar, tvPreview);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry, such
    // as one ending in id/imgSwap, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
