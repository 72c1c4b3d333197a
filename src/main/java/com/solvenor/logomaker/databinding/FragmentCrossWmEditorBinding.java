/*
 * Holds direct references to the views of the fragment_cross_wm_editor layout so callers can reach
 * them without repeated lookups. A caller either inflates the layout with one of the inflate
 * methods, which pass the new view tree to bind, or passes an existing tree straight to bind. bind
 * looks up every required child by id and builds an instance only when all of them are present.
 * Otherwise it throws, and no instance exists. Every field is set once in the constructor and
 * never changes, so a holder stays tied to the one view tree it was built from.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentCrossWmEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCross;

  @NonNull
  public final FrameLayout flPlus;

  @NonNull
  public final ImageView imgColorPicker;

  @NonNull
  public final ImageView imgPalette;

  @NonNull
  public final ImageView imgReset;

  /**
   * This is the same object as the root view, because bind casts the root into this field instead
   * of searching for it.
   */
  @NonNull
  public final LinearLayout layoutArtColor;

  @NonNull
  public final LineColorPicker lineColorPicker;

  @NonNull
  public final SeekBar sbRotate;

  @NonNull
  public final SeekBar sbScale;

  @NonNull
  public final SeekBar seekbarColor;

  @NonNull
  public final SeekBar seekbarTransparent;

  @NonNull
  public final TextView tvCross;

  @NonNull
  public final TextView tvPlus;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument is non-null.
   */
  private FragmentCrossWmEditorBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCross,
      @NonNull FrameLayout flPlus, @NonNull ImageView imgColorPicker,
      @NonNull ImageView imgPalette, @NonNull ImageView imgReset,
      @NonNull LinearLayout layoutArtColor, @NonNull LineColorPicker lineColorPicker,
      @NonNull SeekBar sbRotate, @NonNull SeekBar sbScale, @NonNull SeekBar seekbarColor,
      @NonNull SeekBar seekbarTransparent, @NonNull TextView tvCross, @NonNull TextView tvPlus) {
    this.rootView = rootView;
    this.flCross = flCross;
    this.flPlus = flPlus;
    this.imgColorPicker = imgColorPicker;
    this.imgPalette = imgPalette;
    this.imgReset = imgReset;
    this.layoutArtColor = layoutArtColor;
    this.lineColorPicker = lineColorPicker;
    this.sbRotate = sbRotate;
    this.sbScale = sbScale;
    this.seekbarColor = seekbarColor;
    this.seekbarTransparent = seekbarTransparent;
    this.tvCross = tvCross;
    this.tvPlus = tvPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrossWmEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrossWmEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false here, so parent only supplies layout parameters and the
    // explicit addView below does the attaching. For that reason parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cross_wm_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCrossWmEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id in id before searching, so when a lookup returns null and breaks
    // out, id names exactly that view. For example, if flCross is found but flPlus is not, the
    // block ends with id equal to R.id.flPlus.
    missingId: {
      id = R.id.flCross;
      // findChildViewById searches the children of rootView, not the root itself.
      FrameLayout flCross = ViewBindings.findChildViewById(rootView, id);
      if (flCross == null) {
        break missingId;
      }

      id = R.id.flPlus;
      FrameLayout flPlus = ViewBindings.findChildViewById(rootView, id);
      if (flPlus == null) {
        break missingId;
      }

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

      // The root itself is used here instead of a lookup. This throws ClassCastException if the
      // root is not a LinearLayout, before lineColorPicker and the later views are checked.
      LinearLayout layoutArtColor = (LinearLayout) rootView;

      id = R.id.lineColorPicker;
      LineColorPicker lineColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (lineColorPicker == null) {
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

      id = R.id.tvCross;
      TextView tvCross = ViewBindings.findChildViewById(rootView, id);
      if (tvCross == null) {
        break missingId;
      }

      id = R.id.tvPlus;
      TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups have succeeded. The root is passed twice:
      // once as rootView and once as layoutArtColor.
      return new FragmentCrossWmEditorBinding((LinearLayout) rootView, flCross, flPlus,
          imgColorPicker, imgPalette, imgReset, layoutArtColor, lineColorPicker, sbRotate, sbScale,
          seekbarColor, seekbarTransparent, tvCross, tvPlus);
    }
    // The numeric id is turned into its resource name for the exception message, so a missing
    // flPlus is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
