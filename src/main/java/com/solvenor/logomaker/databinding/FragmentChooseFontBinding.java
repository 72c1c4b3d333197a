/*
 * Binds the fragment_choose_font layout: four font-category buttons and a LinearLayout with id
 * linearLayout, under a ConstraintLayout root. inflate builds the tree and calls bind. bind finds
 * the buttons in the order calligraphy, contemporary, handwritten, modern, then the LinearLayout,
 * and fails with a NullPointerException naming the first view not found.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class FragmentChooseFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id btn_font_calligraphy; each button field maps a snake-case id to a
   * camel-case name.
   */
  @NonNull
  public final Button btnFontCalligraphy;

  @NonNull
  public final Button btnFontContemporary;

  @NonNull
  public final Button btnFontHandwritten;

  @NonNull
  public final Button btnFontModern;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private, so instances come only from bind after all five views were found non-null.
   */
  private FragmentChooseFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFontCalligraphy, @NonNull Button btnFontContemporary,
      @NonNull Button btnFontHandwritten, @NonNull Button btnFontModern,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.btnFontCalligraphy = btnFontCalligraphy;
    this.btnFontContemporary = btnFontContemporary;
    this.btnFontHandwritten = btnFontHandwritten;
    this.btnFontModern = btnFontModern;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params that need one are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it afterwards, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_choose_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseFontBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block leaves id holding the view that was not found, for use in
    // the message.
    missingId: {
      id = R.id.btn_font_calligraphy;
      Button btnFontCalligraphy = ViewBindings.findChildViewById(rootView, id);
      if (btnFontCalligraphy == null) {
        break missingId;
      }

      id = R.id.btn_font_contemporary;
      Button btnFontContemporary = ViewBindings.findChildViewById(rootView, id);
      if (btnFontContemporary == null) {
        break missingId;
      }

      id = R.id.btn_font_handwritten;
      Button btnFontHandwritten = ViewBindings.findChildViewById(rootView, id);
      if (btnFontHandwritten == null) {
        break missingId;
      }

      id = R.id.btn_font_modern;
      Button btnFontModern = ViewBindings.findChildViewById(rootView, id);
      if (btnFontModern == null) {
        break missingId;
      }

      // The LinearLayout is checked last, so if it and any button are both missing, the error
      // names the button.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed and throws
      // ClassCastException for another root type.
      return new FragmentChooseFontBinding((ConstraintLayout) rootView, btnFontCalligraphy,
          btnFontContemporary, btnFontHandwritten, btnFontModern, linearLayout);
    }
    // For example, if btn_font_modern is absent, three buttons are found, the break keeps
    // R.id.btn_font_modern, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
