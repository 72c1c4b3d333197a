/*
 * Gives typed access to the views of the lp_dialog_language_picker layout. inflate builds the view
 * tree and hands its root to bind, which finds the title, language list, button row, cancel and
 * confirm texts and exit view by id. The constructor is private, so every instance comes from bind
 * with all fields set and non-null, and a missing view stops binding with an exception.
 */
package com.lanbenix.languagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.languagepicker.R;

public final class LpDialogLanguagePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RecyclerView rcLanguage;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout viewExit;

  private LpDialogLanguagePickerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llBtn, @NonNull RecyclerView rcLanguage, @NonNull TextView txtCancel,
      @NonNull TextView txtConfirm, @NonNull TextView txtTitle,
      @NonNull RelativeLayout viewExit) {
    this.rootView = rootView;
    this.llBtn = llBtn;
    this.rcLanguage = rcLanguage;
    this.txtCancel = txtCancel;
    this.txtConfirm = txtConfirm;
    this.txtTitle = txtTitle;
    this.viewExit = viewExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpDialogLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpDialogLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so root stays the layout's own top
    // view; it is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lp_dialog_language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpDialogLanguagePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that was not found, and the first miss in this order wins.
    missingId: {
      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.rc_language;
      RecyclerView rcLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rcLanguage == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_confirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_exit;
      RelativeLayout viewExit = ViewBindings.findChildViewById(rootView, id);
      if (viewExit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast needs the layout's top view to be a
      // FrameLayout.
      return new LpDialogLanguagePickerBinding((FrameLayout) rootView, llBtn, rcLanguage,
          txtCancel, txtConfirm, txtTitle, viewExit);
    }
    // Turns the numeric id into its full resource name, so a missing txt_cancel is reported by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
