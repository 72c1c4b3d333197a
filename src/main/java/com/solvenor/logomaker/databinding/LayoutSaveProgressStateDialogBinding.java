/*
 * Creates a binding for layout_save_progress_state_dialog whose LinearLayout root is returned by
 * getRoot(). Three TextViews and a RecyclerView are found by id. Callers either inflate, which
 * creates the tree detached and attaches it only when asked, or call bind on a tree they already
 * hold. In both cases every field is non-null, or an exception is thrown.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutSaveProgressStateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as TextView, so this works whether the layout element is a plain TextView or a subclass
   * such as Button.
   */
  @NonNull
  public final TextView btnNotifyMe;

  @NonNull
  public final TextView btnSaveCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvProgress;

  private LayoutSaveProgressStateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNotifyMe, @NonNull TextView btnSaveCancel,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnNotifyMe = btnNotifyMe;
    this.btnSaveCancel = btnSaveCancel;
    this.recyclerView = recyclerView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveProgressStateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveProgressStateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its LayoutParams type to the root even when attachToParent is false, so the
    // root's XML layout_ sizes are kept.
    View root = inflater.inflate(R.layout.layout_save_progress_state_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveProgressStateDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnNotifyMe;
      TextView btnNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifyMe == null) {
        break missingId;
      }

      id = R.id.btnSaveCancel;
      TextView btnSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCancel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new LayoutSaveProgressStateDialogBinding((LinearLayout) rootView, btnNotifyMe,
          btnSaveCancel, recyclerView, tvProgress);
    }
    // The name is looked up only on this failure path, so successful binds do no resource-name
    // lookups; a missing recyclerView, for example, yields a message ending in its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
