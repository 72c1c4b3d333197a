/*
 * Binds the progress dialog layout: a ConstraintLayout root with a progress bar and two text
 * views, one for a message and one for the value. The inflate overloads build the tree and
 * delegate to bind. bind looks up the three children in a fixed order, progress bar first, and
 * constructs the binding only if none is missing. A missing child instead raises a
 * NullPointerException naming the first absent id.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvProgressValue;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view for null.
   */
  private LayoutProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgressText,
      @NonNull TextView tvProgressValue) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvProgressText = tvProgressText;
    this.tvProgressValue = tvProgressValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. Attaching is a separate addView,
    // reached only when attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.layout_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For example, a missing
    // tv_progress_text skips the tvProgressValue check and reports R.id.tv_progress_text.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tvProgressValue;
      TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. A non-ConstraintLayout root fails this
      // cast with ClassCastException.
      return new LayoutProgressDialogBinding((ConstraintLayout) rootView, progressBar,
          tvProgressText, tvProgressValue);
    }
    // getResourceName converts the numeric id into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
