/*
 * Turns the layout_save_image_size_dialog view tree into a binding whose FrameLayout root is
 * returned by getRoot(). Its seven descendants, a Button, an EditText, three LinearLayouts and two
 * TextViews, are exposed as non-null public fields. The one-argument inflate delegates with no
 * parent, while the three-argument form inflates detached, optionally attaches, and then calls
 * bind. bind resolves ids in field order and stops at the first missing one, so a partly filled
 * binding is never returned.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutSaveImageSizeDialogBinding implements ViewBinding {
  /**
   * The outer view handed to bind, kept private so callers reach it only through getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnApplyCustom;

  @NonNull
  public final EditText edtCustomSize;

  @NonNull
  public final LinearLayout layoutDefault;

  @NonNull
  public final LinearLayout layoutHd;

  @NonNull
  public final LinearLayout layoutHdPlus;

  @NonNull
  public final TextView tvInvalidSize;

  @NonNull
  public final TextView tvSizeStandard;

  /**
   * Private so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private LayoutSaveImageSizeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnApplyCustom, @NonNull EditText edtCustomSize,
      @NonNull LinearLayout layoutDefault, @NonNull LinearLayout layoutHd,
      @NonNull LinearLayout layoutHdPlus, @NonNull TextView tvInvalidSize,
      @NonNull TextView tvSizeStandard) {
    this.rootView = rootView;
    this.btnApplyCustom = btnApplyCustom;
    this.edtCustomSize = edtCustomSize;
    this.layoutDefault = layoutDefault;
    this.layoutHd = layoutHd;
    this.layoutHdPlus = layoutHdPlus;
    this.tvInvalidSize = tvInvalidSize;
    this.tvSizeStandard = tvSizeStandard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveImageSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // XML layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveImageSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its LayoutParams type is used for the root; attaching is left to
    // addView so that bind receives the inflated root itself, since an attaching inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.layout_save_image_size_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveImageSizeDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnApplyCustom;
      Button btnApplyCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyCustom == null) {
        break missingId;
      }

      id = R.id.edtCustomSize;
      EditText edtCustomSize = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomSize == null) {
        break missingId;
      }

      id = R.id.layout_default;
      LinearLayout layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.layout_hd;
      LinearLayout layoutHd = ViewBindings.findChildViewById(rootView, id);
      if (layoutHd == null) {
        break missingId;
      }

      id = R.id.layout_hd_plus;
      LinearLayout layoutHdPlus = ViewBindings.findChildViewById(rootView, id);
      if (layoutHdPlus == null) {
        break missingId;
      }

      id = R.id.tvInvalidSize;
      TextView tvInvalidSize = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidSize == null) {
        break missingId;
      }

      id = R.id.tvSizeStandard;
      TextView tvSizeStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeStandard == null) {
        break missingId;
      }

      return new LayoutSaveImageSizeDialogBinding((FrameLayout) rootView, btnApplyCustom,
          edtCustomSize, layoutDefault, layoutHd, layoutHdPlus, tvInvalidSize, tvSizeStandard);
    }
    // getResourceName yields the package-qualified name of the id, so a missing tvInvalidSize, for
    // example, is reported by its full resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
