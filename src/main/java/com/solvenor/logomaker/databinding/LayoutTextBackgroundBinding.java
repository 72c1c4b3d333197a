/*
 * Gives typed access to the views of the text-background panel, either by inflating its layout or
 * by wrapping a view tree that is already inflated. Both inflate overloads end in bind. bind looks
 * up each required child by id in a fixed order and stops at the first one that is absent. The
 * resulting object only holds final references to one view tree and keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

import uz.shift.colorpicker.LineColorPicker;

public final class LayoutTextBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRemoveTexture;

  @NonNull
  public final ImageView imgTextBGColorPalette;

  @NonNull
  public final ImageView imgTextBGColorPicker;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout layoutTextBackground;

  @NonNull
  public final LineColorPicker lineTextBGLinePicker;

  @NonNull
  public final RecyclerView recyclerTexture;

  @NonNull
  public final SeekBar sbBGTransparent;

  @NonNull
  public final TextView tvTransparent;

  private LayoutTextBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRemoveTexture, @NonNull ImageView imgTextBGColorPalette,
      @NonNull ImageView imgTextBGColorPicker, @NonNull LinearLayout layoutTextBackground,
      @NonNull LineColorPicker lineTextBGLinePicker, @NonNull RecyclerView recyclerTexture,
      @NonNull SeekBar sbBGTransparent, @NonNull TextView tvTransparent) {
    this.rootView = rootView;
    this.imgRemoveTexture = imgRemoveTexture;
    this.imgTextBGColorPalette = imgTextBGColorPalette;
    this.imgTextBGColorPicker = imgTextBGColorPicker;
    this.layoutTextBackground = layoutTextBackground;
    this.lineTextBGLinePicker = lineTextBGLinePicker;
    this.recyclerTexture = recyclerTexture;
    this.sbBGTransparent = sbBGTransparent;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own top view rather than the
    // parent; bind needs that view to cast and search.
    View root = inflater.inflate(R.layout.layout_text_background, parent, false);
    // A true flag with a null parent throws NullPointerException here, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id just tried,
    // so the throw below names the first missing view in lookup order. For example, if only
    // recyclerTexture is absent, the four lookups before it succeed and the message names
    // recyclerTexture.
    missingId: {
      id = R.id.imgRemoveTexture;
      ImageView imgRemoveTexture = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveTexture == null) {
        break missingId;
      }

      id = R.id.imgTextBGColorPalette;
      ImageView imgTextBGColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (imgTextBGColorPalette == null) {
        break missingId;
      }

      id = R.id.imgTextBGColorPicker;
      ImageView imgTextBGColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (imgTextBGColorPicker == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view message.
      LinearLayout layoutTextBackground = (LinearLayout) rootView;

      id = R.id.lineTextBGLinePicker;
      LineColorPicker lineTextBGLinePicker = ViewBindings.findChildViewById(rootView, id);
      if (lineTextBGLinePicker == null) {
        break missingId;
      }

      id = R.id.recyclerTexture;
      RecyclerView recyclerTexture = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTexture == null) {
        break missingId;
      }

      id = R.id.sbBGTransparent;
      SeekBar sbBGTransparent = ViewBindings.findChildViewById(rootView, id);
      if (sbBGTransparent == null) {
        break missingId;
      }

      id = R.id.tvTransparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      return new LayoutTextBackgroundBinding((LinearLayout) rootView, imgRemoveTexture,
          imgTextBGColorPalette, imgTextBGColorPicker, layoutTextBackground, lineTextBGLinePicker,
          recyclerTexture, sbBGTransparent, tvTransparent);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
