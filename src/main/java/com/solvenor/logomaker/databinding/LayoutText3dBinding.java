/*
 * Binds layout_text_3d, whose LinearLayout root holds three SeekBars and three TextViews located
 * by id. The root is also exposed as layoutText3d, taken by cast before any lookup, so getRoot()
 * and layoutText3d return the same object. After detached inflation and optional attachment, bind
 * checks seekbarXRotation, seekbarYRotation, seekbarZRotation, then tvXRotation, tvYRotation and
 * tvZRotation in turn. It throws on the first absent one, so callers can rely on every public
 * field being non-null.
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

public final class LayoutText3dBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(); no separate view exists for this field.
   */
  @NonNull
  public final LinearLayout layoutText3d;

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

  private LayoutText3dBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutText3d,
      @NonNull SeekBar seekbarXRotation, @NonNull SeekBar seekbarYRotation,
      @NonNull SeekBar seekbarZRotation, @NonNull TextView tvXRotation,
      @NonNull TextView tvYRotation, @NonNull TextView tvZRotation) {
    this.rootView = rootView;
    this.layoutText3d = layoutText3d;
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
  public static LayoutText3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutText3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root receive LayoutParams matching the parent's
    // type while the returned View stays the root that bind expects.
    View root = inflater.inflate(R.layout.layout_text_3d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutText3dBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast cannot break to missingId, so id needs no value yet; a root that is not a
      // LinearLayout ends bind with ClassCastException.
      LinearLayout layoutText3d = (LinearLayout) rootView;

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

      return new LayoutText3dBinding((LinearLayout) rootView, layoutText3d, seekbarXRotation,
          seekbarYRotation, seekbarZRotation, tvXRotation, tvYRotation, tvZRotation);
    }
    // Because id was last set by the failing lookup, a missing tvZRotation, for instance, is
    // reported by its own resource name and not by that of an earlier view that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
