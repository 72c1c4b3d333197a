/*
 * Binds the font-list panel, a LinearLayout whose one required child is a RecyclerView. inflate
 * creates the layout and passes its root to bind, which casts the root and looks up that child,
 * throwing if it is absent.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutTextFontsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, kept as a second typed field.
   */
  @NonNull
  public final LinearLayout layoutTextFonts;

  @NonNull
  public final RecyclerView recyclerFonts;

  private LayoutTextFontsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTextFonts, @NonNull RecyclerView recyclerFonts) {
    this.rootView = rootView;
    this.layoutTextFonts = layoutTextFonts;
    this.recyclerFonts = recyclerFonts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextFontsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextFontsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's top view; addView below attaches it when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_text_fonts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextFontsBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of another type fails with ClassCastException
    // before any missing-view check.
    LinearLayout layoutTextFonts = (LinearLayout) rootView;

    int id = R.id.recyclerFonts;
    RecyclerView recyclerFonts = ViewBindings.findChildViewById(rootView, id);
    // With only one required view no labelled block is needed; the throw names recyclerFonts
    // directly.
    if (recyclerFonts == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutTextFontsBinding((LinearLayout) rootView, layoutTextFonts, recyclerFonts);
  }
}
