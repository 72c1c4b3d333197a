/*
 * Binds the text-colour panel: the two inflate overloads build the layout and hand its root to
 * bind. bind resolves five children by id and wraps them, with the root, in a holder whose fields
 * never change. Lookup order matters only for error reporting, because the first absent id is the
 * one named in the thrown exception.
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

public final class LayoutTextColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTextColorPicker;

  @NonNull
  public final ImageView imgTextPalette;

  /**
   * Alias of rootView, taken by casting the root itself in bind.
   */
  @NonNull
  public final LinearLayout layoutTextColors;

  @NonNull
  public final SeekBar sbTextTransparent;

  @NonNull
  public final LineColorPicker textColorlinePicker;

  @NonNull
  public final TextView tvTransparent;

  private LayoutTextColorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgTextColorPicker, @NonNull ImageView imgTextPalette,
      @NonNull LinearLayout layoutTextColors, @NonNull SeekBar sbTextTransparent,
      @NonNull LineColorPicker textColorlinePicker, @NonNull TextView tvTransparent) {
    this.rootView = rootView;
    this.imgTextColorPicker = imgTextColorPicker;
    this.imgTextPalette = imgTextPalette;
    this.layoutTextColors = layoutTextColors;
    this.sbTextTransparent = sbTextTransparent;
    this.textColorlinePicker = textColorlinePicker;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; with true, inflate
    // would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.layout_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextColorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that on break it identifies the missing view. For
    // example, when sbTextTransparent is absent, id holds R.id.sbTextTransparent and the two image
    // lookups before it have already succeeded.
    missingId: {
      id = R.id.imgTextColorPicker;
      ImageView imgTextColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (imgTextColorPicker == null) {
        break missingId;
      }

      id = R.id.imgTextPalette;
      ImageView imgTextPalette = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPalette == null) {
        break missingId;
      }

      // Needs no null check because the root is the caller's non-null argument; a root of another
      // type fails here with ClassCastException.
      LinearLayout layoutTextColors = (LinearLayout) rootView;

      id = R.id.sbTextTransparent;
      SeekBar sbTextTransparent = ViewBindings.findChildViewById(rootView, id);
      if (sbTextTransparent == null) {
        break missingId;
      }

      id = R.id.textColorlinePicker;
      LineColorPicker textColorlinePicker = ViewBindings.findChildViewById(rootView, id);
      if (textColorlinePicker == null) {
        break missingId;
      }

      id = R.id.tvTransparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      return new LayoutTextColorBinding((LinearLayout) rootView, imgTextColorPicker,
          imgTextPalette, layoutTextColors, sbTextTransparent, textColorlinePicker, tvTransparent);
    }
    // Only reached through a break out of the block above, with id naming the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
