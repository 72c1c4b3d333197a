/*
 * Keeps the views of the fragment_effect_editor layout in final fields: two image views, a list, a
 * seek bar and a text view under a LinearLayout root. inflate creates the view tree and passes it
 * to bind. bind checks each required child in a fixed order and either returns a filled holder or
 * throws, naming the first missing view.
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

public final class FragmentEffectEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClosePanel;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBarTransparent;

  @NonNull
  public final TextView tvTransparent;

  /**
   * Only bind calls this, after every child has been found, so no field is ever null.
   */
  private FragmentEffectEditorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClosePanel, @NonNull ImageView imageCancel,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBarTransparent,
      @NonNull TextView tvTransparent) {
    this.rootView = rootView;
    this.btnClosePanel = btnClosePanel;
    this.imageCancel = imageCancel;
    this.recyclerView = recyclerView;
    this.seekBarTransparent = seekBarTransparent;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut uses no parent, so the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added afterward,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_effect_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated before each lookup so the exit path knows which view failed. For example, if
    // btnClosePanel and imageCancel exist but recyclerView does not, id is R.id.recyclerView when
    // the block exits.
    missingId: {
      id = R.id.btnClosePanel;
      ImageView btnClosePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePanel == null) {
        break missingId;
      }

      id = R.id.imageCancel;
      ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seekBarTransparent;
      SeekBar seekBarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTransparent == null) {
        break missingId;
      }

      id = R.id.tvTransparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new FragmentEffectEditorBinding((LinearLayout) rootView, btnClosePanel, imageCancel,
          recyclerView, seekBarTransparent, tvTransparent);
    }
    // This is reached only through a break. The failing id is resolved to its resource name to
    // build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
