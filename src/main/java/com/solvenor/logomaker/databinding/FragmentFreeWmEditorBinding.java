/*
 * Gives typed access to the color and transparency controls in the fragment_free_wm_editor layout.
 * inflate builds the view tree, bind collects each child, and the private constructor stores them.
 * bind stops at the first child it cannot find and throws, so a returned holder always has every
 * view. layoutArtColor is not looked up: it is the root LinearLayout itself, so it and getRoot()
 * refer to one view.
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

public final class FragmentFreeWmEditorBinding implements ViewBinding {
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

  @NonNull
  public final LineColorPicker lineColorPicker;

  @NonNull
  public final SeekBar seekbarColor;

  @NonNull
  public final SeekBar seekbarTransparent;

  private FragmentFreeWmEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgColorPicker, @NonNull ImageView imgPalette, @NonNull ImageView imgReset,
      @NonNull LinearLayout layoutArtColor, @NonNull LineColorPicker lineColorPicker,
      @NonNull SeekBar seekbarColor, @NonNull SeekBar seekbarTransparent) {
    this.rootView = rootView;
    this.imgColorPicker = imgColorPicker;
    this.imgPalette = imgPalette;
    this.imgReset = imgReset;
    this.layoutArtColor = layoutArtColor;
    this.lineColorPicker = lineColorPicker;
    this.seekbarColor = seekbarColor;
    this.seekbarTransparent = seekbarTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeWmEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeWmEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_free_wm_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeWmEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, with imgColorPicker and imgPalette present but imgReset absent, id holds
    // R.id.imgReset when control leaves the block, and that name goes into the exception.
    missingId: {
      id = R.id.imgColorPicker;
      // The search covers the children of rootView; the root's own id is not matched.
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

      // Because the root is cast here, a root that is not a LinearLayout fails with
      // ClassCastException after the three image views are found but before lineColorPicker is
      // checked.
      LinearLayout layoutArtColor = (LinearLayout) rootView;

      id = R.id.lineColorPicker;
      LineColorPicker lineColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (lineColorPicker == null) {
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

      // Six lookups and one cast have all succeeded by this point.
      return new FragmentFreeWmEditorBinding((LinearLayout) rootView, imgColorPicker, imgPalette,
          imgReset, layoutArtColor, lineColorPicker, seekbarColor, seekbarTransparent);
    }
    // The failing numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
