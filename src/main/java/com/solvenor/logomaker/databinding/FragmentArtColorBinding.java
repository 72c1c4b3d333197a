/*
 * Binds the art color panel: a LinearLayout root with three ImageViews, a LineColorPicker from
 * uz.shift.colorpicker, two SeekBars and two TextViews. inflate builds R.layout.fragment_art_color
 * and passes its root to bind, and bind can equally wrap a view tree created elsewhere. The root
 * is also published as layoutArtColor, so getRoot and that field return the same LinearLayout.
 * bind checks the eight children in field order and stops at the first one absent, throwing with
 * that child's resource name.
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

public final class FragmentArtColorBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to layoutArtColor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgColorPicker;

  @NonNull
  public final ImageView imgPalette;

  @NonNull
  public final ImageView imgReset;

  /**
   * Not looked up by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final LinearLayout layoutArtColor;

  @NonNull
  public final LineColorPicker lineColorPicker;

  @NonNull
  public final SeekBar seekbarColor;

  @NonNull
  public final SeekBar seekbarTransparent;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvTransparent;

  private FragmentArtColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgColorPicker, @NonNull ImageView imgPalette,
      @NonNull ImageView imgReset, @NonNull LinearLayout layoutArtColor,
      @NonNull LineColorPicker lineColorPicker, @NonNull SeekBar seekbarColor,
      @NonNull SeekBar seekbarTransparent, @NonNull TextView tvColor,
      @NonNull TextView tvTransparent) {
    this.rootView = rootView;
    this.imgColorPicker = imgColorPicker;
    this.imgPalette = imgPalette;
    this.imgReset = imgReset;
    this.layoutArtColor = layoutArtColor;
    this.lineColorPicker = lineColorPicker;
    this.seekbarColor = seekbarColor;
    this.seekbarTransparent = seekbarTransparent;
    this.tvColor = tvColor;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params from the root's XML are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_art_color, parent, false);
    // parent must be non-null when attachToParent is true. Adding after inflation keeps the
    // inflated root, not the parent, as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so the shared throw below can name whichever view was
      // missing.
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

      // This cast sits after three lookups. With imgColorPicker missing and a root of the wrong
      // type, the missing-id NullPointerException is thrown, not ClassCastException.
      LinearLayout layoutArtColor = (LinearLayout) rootView;

      // The lookup casts to LineColorPicker, so a view with this id of any other class throws
      // ClassCastException instead of returning null.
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

      // A transparent-seekbar miss is only reached once the color seekbar was found, because each
      // break leaves the block at once.
      id = R.id.seekbarTransparent;
      SeekBar seekbarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTransparent == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvTransparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as layoutArtColor.
      return new FragmentArtColorBinding((LinearLayout) rootView, imgColorPicker, imgPalette,
          imgReset, layoutArtColor, lineColorPicker, seekbarColor, seekbarTransparent, tvColor,
          tvTransparent);
    }
    // If tvColor is the first view absent, id holds R.id.tvColor, and the message ends with its
    // "id/tvColor" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
