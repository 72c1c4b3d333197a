/*
 * Binds the watermark file action layout, giving typed access to its five LinearLayout rows, its
 * five TextView labels and its LinearLayout root. inflate inflates the layout and forwards the
 * root to bind. bind finds each of the ten children by ID and passes them to the private
 * constructor. A caller holding an already inflated root can call bind directly. Either a complete
 * instance comes back or none is made, because bind throws before construction if any child is
 * missing.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutWatermarkFileActionBinding implements ViewBinding {
  /**
   * Root returned by getRoot; kept private and reached only through that method, unlike the public
   * child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lnChoose;

  @NonNull
  public final LinearLayout lnDelete;

  @NonNull
  public final LinearLayout lnEdit;

  @NonNull
  public final LinearLayout lnSavePng;

  @NonNull
  public final LinearLayout lnView;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSavePNG;

  @NonNull
  public final TextView tvView;

  private LayoutWatermarkFileActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lnChoose, @NonNull LinearLayout lnDelete, @NonNull LinearLayout lnEdit,
      @NonNull LinearLayout lnSavePng, @NonNull LinearLayout lnView, @NonNull TextView tvChoose,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvSavePNG,
      @NonNull TextView tvView) {
    this.rootView = rootView;
    this.lnChoose = lnChoose;
    this.lnDelete = lnDelete;
    this.lnEdit = lnEdit;
    this.lnSavePng = lnSavePng;
    this.lnView = lnView;
    this.tvChoose = tvChoose;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvSavePNG = tvSavePNG;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatermarkFileActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWatermarkFileActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root's layout attributes be turned into
    // params for that parent without attaching it yet. The addView that follows does the
    // attaching, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_watermark_file_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWatermarkFileActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ten lookups run in declaration order, and the first null exits the block with id still
    // holding that view's ID. For example, if ln_delete is missing, the later checks from ln_edit
    // through tvView never run, and the message names ln_delete.
    missingId: {
      id = R.id.ln_choose;
      LinearLayout lnChoose = ViewBindings.findChildViewById(rootView, id);
      if (lnChoose == null) {
        break missingId;
      }

      id = R.id.ln_delete;
      LinearLayout lnDelete = ViewBindings.findChildViewById(rootView, id);
      if (lnDelete == null) {
        break missingId;
      }

      id = R.id.ln_edit;
      LinearLayout lnEdit = ViewBindings.findChildViewById(rootView, id);
      if (lnEdit == null) {
        break missingId;
      }

      id = R.id.ln_save_png;
      LinearLayout lnSavePng = ViewBindings.findChildViewById(rootView, id);
      if (lnSavePng == null) {
        break missingId;
      }

      id = R.id.ln_view;
      LinearLayout lnView = ViewBindings.findChildViewById(rootView, id);
      if (lnView == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvSavePNG;
      TextView tvSavePNG = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePNG == null) {
        break missingId;
      }

      id = R.id.tvView;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means binding a root of another type throws
      // ClassCastException after all ten lookups have succeeded.
      return new LayoutWatermarkFileActionBinding((LinearLayout) rootView, lnChoose, lnDelete,
          lnEdit, lnSavePng, lnView, tvChoose, tvDelete, tvEdit, tvSavePNG, tvView);
    }
    // Reached only through a break. The resource name of the missing ID is looked up for the
    // message, and a NullPointerException is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
