/*
 * Binds the texture editor layout, with its color picker, palette and reset images and five seek
 * bars, to typed fields. inflate creates the views and then calls bind. bind checks for each
 * required child in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The layoutArtColor field is not a child at all: it is the root itself.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

import uz.shift.colorpicker.LineColorPicker;

public final class FragmentTextureWmEditorBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the same object as the public layoutArtColor
   * field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgColorPicker;

  @NonNull
  public final ImageView imgPalette;

  @NonNull
  public final ImageView imgReset;

  @NonNull
  public final LinearLayout layoutArtColor;

  /**
   * This is the LineColorPicker widget type from the uz.shift.colorpicker package. It is found by
   * id like the other children.
   */
  @NonNull
  public final LineColorPicker lineColorPicker;

  @NonNull
  public final SeekBar sbPadding;

  @NonNull
  public final SeekBar sbRotate;

  @NonNull
  public final SeekBar sbScale;

  @NonNull
  public final SeekBar seekbarColor;

  @NonNull
  public final SeekBar seekbarTransparent;

  /**
   * Private, so instances only come from bind, with every argument non-null.
   */
  private FragmentTextureWmEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgColorPicker, @NonNull ImageView imgPalette, @NonNull ImageView imgReset,
      @NonNull LinearLayout layoutArtColor, @NonNull LineColorPicker lineColorPicker,
      @NonNull SeekBar sbPadding, @NonNull SeekBar sbRotate, @NonNull SeekBar sbScale,
      @NonNull SeekBar seekbarColor, @NonNull SeekBar seekbarTransparent) {
    this.rootView = rootView;
    this.imgColorPicker = imgColorPicker;
    this.imgPalette = imgPalette;
    this.imgReset = imgReset;
    this.layoutArtColor = layoutArtColor;
    this.lineColorPicker = lineColorPicker;
    this.sbPadding = sbPadding;
    this.sbRotate = sbRotate;
    this.sbScale = sbScale;
    this.seekbarColor = seekbarColor;
    this.seekbarTransparent = seekbarTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextureWmEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextureWmEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the attach is done below by addView, so a null parent
    // is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_texture_wm_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextureWmEditorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id in id.
    int id;
    // Each lookup first sets id, so a break leaves the id of the first view that was not found.
    // For example, if sbRotate is absent, the three image views, lineColorPicker and sbPadding
    // were all found, and id stays at sbRotate's id.
    missingId: {
      id = R.id.imgColorPicker;
      ImageView imgColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (imgColorPicker == null) {
        break missingId;
      }

      id = R.id.imgPalette;
      ImageView imgPalette = ViewBindings.findChildViewById(rootView, id);
      if (imgPalette == null) {
        break missingId;
      }

      id = R.id.imgReset;
      ImageView imgReset = ViewBindings.findChildViewById(rootView, id);
      if (imgReset == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed, because this field is the root view cast to
      // LinearLayout. If the root is a different type, this throws a ClassCastException before any
      // later lookup runs.
      LinearLayout layoutArtColor = (LinearLayout) rootView;

      id = R.id.lineColorPicker;
      LineColorPicker lineColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (lineColorPicker == null) {
        break missingId;
      }

      id = R.id.sbPadding;
      SeekBar sbPadding = ViewBindings.findChildViewById(rootView, id);
      if (sbPadding == null) {
        break missingId;
      }

      id = R.id.sbRotate;
      SeekBar sbRotate = ViewBindings.findChildViewById(rootView, id);
      if (sbRotate == null) {
        break missingId;
      }

      id = R.id.sbScale;
      SeekBar sbScale = ViewBindings.findChildViewById(rootView, id);
      if (sbScale == null) {
        break missingId;
      }

      id = R.id.seekbarColor;
      SeekBar seekbarColor = ViewBindings.findChildViewById(rootView, id);
      if (seekbarColor == null) {
        break missingId;
      }

      id = R.id.seekbarTransparent;
      SeekBar seekbarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTransparent == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the private root and once as layoutArtColor.
      return new FragmentTextureWmEditorBinding((LinearLayout) rootView, imgColorPicker, imgPalette,
          imgReset, layoutArtColor, lineColorPicker, sbPadding, sbRotate, sbScale, seekbarColor,
          seekbarTransparent);
    }
    // Reached only through a break. It reports the resource name of the id that was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
