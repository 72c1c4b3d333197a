/*
 * Gives typed access to the views of one lp_item_language row. inflate builds the row and passes
 * its root to bind, which finds the checkbox, icon and name views by id. The root is also exposed
 * as rlItem, and any missing child view makes bind throw instead of returning a partly filled
 * binding.
 */
package com.lanbenix.languagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.languagepicker.R;

public final class LpItemLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvName;

  private LpItemLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checkbox, @NonNull AppCompatImageView imgIcon,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgIcon = imgIcon;
    this.rlItem = rlItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added to parent only when asked, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.lp_item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpItemLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is written before each search, so a break reports the view that was absent.
    missingId: {
      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // rlItem needs no lookup or null check: it is the root itself, cast, so rlItem and getRoot()
      // always return the same object and the root must be a RelativeLayout.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached once checkbox, imgIcon and tvName were all found.
      return new LpItemLanguageBinding((RelativeLayout) rootView, checkbox, imgIcon, rlItem,
          tvName);
    }
    // The id of the failed lookup becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
