/*
 * Binds the 3D effect panel: three SeekBars and three TextViews named for X, Y and Z rotation,
 * inside a LinearLayout root. inflate loads R.layout.fragment_art3d_effect and delegates to bind,
 * which may also be called on an existing tree. The root is exposed twice, through getRoot and as
 * layoutArt3d, because bind uses the root view for that field instead of searching for it. All six
 * children are required and are checked in a fixed order, SeekBars before TextViews.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class FragmentArt3dEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final LinearLayout layoutArt3d;

  @NonNull
  public final SeekBar seekbarXRotation;

  @NonNull
  public final SeekBar seekbarYRotation;

  @NonNull
  public final SeekBar seekbarZRotation;

  @NonNull
  public final TextView tvXRotation;

  @NonNull
  public final TextView tvYRotation;

  @NonNull
  public final TextView tvZRotation;

  private FragmentArt3dEffectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutArt3d, @NonNull SeekBar seekbarXRotation,
      @NonNull SeekBar seekbarYRotation, @NonNull SeekBar seekbarZRotation,
      @NonNull TextView tvXRotation, @NonNull TextView tvYRotation,
      @NonNull TextView tvZRotation) {
    this.rootView = rootView;
    this.layoutArt3d = layoutArt3d;
    this.seekbarXRotation = seekbarXRotation;
    this.seekbarYRotation = seekbarYRotation;
    this.seekbarZRotation = seekbarZRotation;
    this.tvXRotation = tvXRotation;
    this.tvYRotation = tvYRotation;
    this.tvZRotation = tvZRotation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArt3dEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the panel is created standalone and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArt3dEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_art3d_effect, parent, false);
    // parent must be non-null here. Attaching separately keeps bind working on the panel root,
    // since inflating with attach true would return the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArt3dEffectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as layoutArt3d. Casting first means a root that is not a LinearLayout
      // fails with ClassCastException before any child is searched.
      LinearLayout layoutArt3d = (LinearLayout) rootView;

      // Setting id before each lookup lets the single throw after the block report exactly which
      // view was missing.
      id = R.id.seekbarXRotation;
      SeekBar seekbarXRotation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarXRotation == null) {
        break missingId;
      }

      id = R.id.seekbarYRotation;
      SeekBar seekbarYRotation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarYRotation == null) {
        break missingId;
      }

      id = R.id.seekbarZRotation;
      SeekBar seekbarZRotation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarZRotation == null) {
        break missingId;
      }

      // TextViews are checked after all three SeekBars, so when both seekbarZRotation and
      // tvXRotation are absent, the error names seekbarZRotation.
      id = R.id.tvXRotation;
      TextView tvXRotation = ViewBindings.findChildViewById(rootView, id);
      if (tvXRotation == null) {
        break missingId;
      }

      id = R.id.tvYRotation;
      TextView tvYRotation = ViewBindings.findChildViewById(rootView, id);
      if (tvYRotation == null) {
        break missingId;
      }

      id = R.id.tvZRotation;
      TextView tvZRotation = ViewBindings.findChildViewById(rootView, id);
      if (tvZRotation == null) {
        break missingId;
      }

      // Passing the root both as rootView and as layoutArt3d keeps getRoot() and layoutArt3d
      // identical.
      return new FragmentArt3dEffectBinding((LinearLayout) rootView, layoutArt3d, seekbarXRotation,
          seekbarYRotation, seekbarZRotation, tvXRotation, tvYRotation, tvZRotation);
    }
    // The resource name comes out in package:id/entry form, for example ending in "id/tvYRotation"
    // when that TextView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
