/*
 * Binds layout_save_progress_dialog: a LinearLayout root with a ProgressBar, two Buttons and a
 * status TextView looked up by id. The root is stored twice, as the private rootView returned by
 * getRoot() and as the public layoutSaveBottomSheet, so both references name the same object.
 * inflate works detached, attaches with addView only when asked, and then calls bind. bind's
 * lookups abort on the first missing id.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutSaveProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar barSaveProgress;

  @NonNull
  public final Button btnNotifyMe;

  @NonNull
  public final Button btnSaveCancel;

  @NonNull
  public final LinearLayout layoutSaveBottomSheet;

  @NonNull
  public final TextView tvSaveStatus;

  private LayoutSaveProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar barSaveProgress, @NonNull Button btnNotifyMe,
      @NonNull Button btnSaveCancel, @NonNull LinearLayout layoutSaveBottomSheet,
      @NonNull TextView tvSaveStatus) {
    this.rootView = rootView;
    this.barSaveProgress = barSaveProgress;
    this.btnNotifyMe = btnNotifyMe;
    this.btnSaveCancel = btnSaveCancel;
    this.layoutSaveBottomSheet = layoutSaveBottomSheet;
    this.tvSaveStatus = tvSaveStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached guarantees root is the layout's own top view, which bind casts to
    // LinearLayout twice.
    View root = inflater.inflate(R.layout.layout_save_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveProgressDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The id constant uses underscores while the field is camel-case, so a miss here is reported
      // under the underscored resource name.
      id = R.id.bar_save_progress;
      ProgressBar barSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (barSaveProgress == null) {
        break missingId;
      }

      id = R.id.btnNotifyMe;
      Button btnNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifyMe == null) {
        break missingId;
      }

      id = R.id.btnSaveCancel;
      Button btnSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCancel == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself fills this field, so no miss can occur,
      // and a top view that is not a LinearLayout throws ClassCastException instead of the
      // missing-view exception.
      LinearLayout layoutSaveBottomSheet = (LinearLayout) rootView;

      id = R.id.tvSaveStatus;
      TextView tvSaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveStatus == null) {
        break missingId;
      }

      return new LayoutSaveProgressDialogBinding((LinearLayout) rootView, barSaveProgress,
          btnNotifyMe, btnSaveCancel, layoutSaveBottomSheet, tvSaveStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
