/*
 * Binds the text-shadow panel: inflate creates the LinearLayout, and bind resolves its five
 * required children by id and bundles them with the root into a binding whose fields never change.
 * A missing child stops binding at the first gap in lookup order and surfaces as a
 * NullPointerException naming that id.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

import uz.shift.colorpicker.LineColorPicker;

public final class LayoutTextShadowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTextShadowColorPalette;

  @NonNull
  public final ImageView imgTextShadowColorPicker;

  /**
   * Not a child: bind assigns the root itself here, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final LinearLayout layoutTextShadow;

  @NonNull
  public final LineColorPicker lineTextShadowLinePicker;

  @NonNull
  public final SeekBar sbShadowLevel;

  @NonNull
  public final TextView tvShadowLevel;

  private LayoutTextShadowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgTextShadowColorPalette, @NonNull ImageView imgTextShadowColorPicker,
      @NonNull LinearLayout layoutTextShadow, @NonNull LineColorPicker lineTextShadowLinePicker,
      @NonNull SeekBar sbShadowLevel, @NonNull TextView tvShadowLevel) {
    this.rootView = rootView;
    this.imgTextShadowColorPalette = imgTextShadowColorPalette;
    this.imgTextShadowColorPicker = imgTextShadowColorPicker;
    this.layoutTextShadow = layoutTextShadow;
    this.lineTextShadowLinePicker = lineTextShadowLinePicker;
    this.sbShadowLevel = sbShadowLevel;
    this.tvShadowLevel = tvShadowLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the layout's own LinearLayout; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_text_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextShadowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each null check jump straight to the shared throw, carrying the id
    // last tried. If tvShadowLevel is the only absent view, the four earlier lookups pass and the
    // message names tvShadowLevel.
    missingId: {
      id = R.id.imgTextShadowColorPalette;
      ImageView imgTextShadowColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (imgTextShadowColorPalette == null) {
        break missingId;
      }

      id = R.id.imgTextShadowColorPicker;
      ImageView imgTextShadowColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (imgTextShadowColorPicker == null) {
        break missingId;
      }

      // Placed between lookups without a check; a root that is not a LinearLayout fails here with
      // ClassCastException, and only after the two image lookups have passed.
      LinearLayout layoutTextShadow = (LinearLayout) rootView;

      id = R.id.lineTextShadowLinePicker;
      LineColorPicker lineTextShadowLinePicker = ViewBindings.findChildViewById(rootView, id);
      if (lineTextShadowLinePicker == null) {
        break missingId;
      }

      id = R.id.sbShadowLevel;
      SeekBar sbShadowLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbShadowLevel == null) {
        break missingId;
      }

      id = R.id.tvShadowLevel;
      TextView tvShadowLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvShadowLevel == null) {
        break missingId;
      }

      return new LayoutTextShadowBinding((LinearLayout) rootView, imgTextShadowColorPalette,
          imgTextShadowColorPicker, layoutTextShadow, lineTextShadowLinePicker, sbShadowLevel,
          tvShadowLevel);
    }
    // Converts the numeric id to its resource name so the message shows a readable id rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
