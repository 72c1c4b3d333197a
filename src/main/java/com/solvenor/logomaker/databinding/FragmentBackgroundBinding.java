/*
 * Gives typed access to the views of the fragment_background layout: a close button, option
 * labels, a shape list, two seek bars and the containers that group them. inflate builds the tree
 * from the layout and passes its root to bind. bind looks up all thirteen children in declaration
 * order and constructs the binding only once all of them are found. The first missing view ends
 * the lookup and raises a NullPointerException with its resource name, so later ids are never
 * checked.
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

public final class FragmentBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClosePanel;

  /**
   * Found through the id layout_texture_scale; the field name is that id in camel case.
   */
  @NonNull
  public final LinearLayout layoutTextureScale;

  @NonNull
  public final LinearLayout llOpacity;

  @NonNull
  public final RecyclerView rvShape;

  /**
   * Looked up by the plain id seekbar and separate from seekbarTextureScale, which has its own id.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final SeekBar seekbarTextureScale;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvGradient;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvTexture;

  @NonNull
  public final TextView tvTextureScale;

  @NonNull
  public final TextView tvTransparent;

  private FragmentBackgroundBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClosePanel,
      @NonNull LinearLayout layoutTextureScale, @NonNull LinearLayout llOpacity,
      @NonNull RecyclerView rvShape, @NonNull SeekBar seekbar, @NonNull SeekBar seekbarTextureScale,
      @NonNull TextView tvBackground, @NonNull TextView tvColor, @NonNull TextView tvGradient,
      @NonNull TextView tvImage, @NonNull TextView tvTexture, @NonNull TextView tvTextureScale,
      @NonNull TextView tvTransparent) {
    this.rootView = rootView;
    this.btnClosePanel = btnClosePanel;
    this.layoutTextureScale = layoutTextureScale;
    this.llOpacity = llOpacity;
    this.rvShape = rvShape;
    this.seekbar = seekbar;
    this.seekbarTextureScale = seekbarTextureScale;
    this.tvBackground = tvBackground;
    this.tvColor = tvColor;
    this.tvGradient = tvGradient;
    this.tvImage = tvImage;
    this.tvTexture = tvTexture;
    this.tvTextureScale = tvTextureScale;
    this.tvTransparent = tvTransparent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params that depend on a parent are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated view as the returned root; attaching happens through
    // addView, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls through to the error path, with
    // id naming the view that was not found.
    missingId: {
      id = R.id.btnClosePanel;
      ImageView btnClosePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePanel == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it identifies exactly the failing
      // view and none before it.
      id = R.id.layout_texture_scale;
      LinearLayout layoutTextureScale = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextureScale == null) {
        break missingId;
      }

      id = R.id.llOpacity;
      LinearLayout llOpacity = ViewBindings.findChildViewById(rootView, id);
      if (llOpacity == null) {
        break missingId;
      }

      id = R.id.rvShape;
      RecyclerView rvShape = ViewBindings.findChildViewById(rootView, id);
      if (rvShape == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbarTextureScale;
      SeekBar seekbarTextureScale = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTextureScale == null) {
        break missingId;
      }

      id = R.id.tvBackground;
      TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvGradient;
      TextView tvGradient = ViewBindings.findChildViewById(rootView, id);
      if (tvGradient == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tvTexture;
      TextView tvTexture = ViewBindings.findChildViewById(rootView, id);
      if (tvTexture == null) {
        break missingId;
      }

      id = R.id.tvTextureScale;
      TextView tvTextureScale = ViewBindings.findChildViewById(rootView, id);
      if (tvTextureScale == null) {
        break missingId;
      }

      id = R.id.tvTransparent;
      TextView tvTransparent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all thirteen lookups pass; a root of another
      // type throws ClassCastException.
      return new FragmentBackgroundBinding((LinearLayout) rootView, btnClosePanel,
          layoutTextureScale, llOpacity, rvShape, seekbar, seekbarTextureScale, tvBackground,
          tvColor, tvGradient, tvImage, tvTexture, tvTextureScale, tvTransparent);
    }
    // For example, if only tvTransparent is absent, the twelve earlier lookups succeed, the break
    // leaves id as R.id.tvTransparent, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
