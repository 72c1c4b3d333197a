/*
 * Binds the text editor panel layout to typed fields: inflate builds the view tree, and bind looks
 * up every required child by id and wraps each included sub-layout in its own binding object. The
 * lookups run in a fixed order, and the first child that is missing ends the search. That child's
 * resource name is then reported in a NullPointerException. Because of this, a returned instance
 * always has every field set. The root view is kept private and is exposed only through getRoot.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class FragmentTextEditorBinding implements ViewBinding {
  /**
   * Held privately. Callers reach this same object only through getRoot, which returns the
   * ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClosePanel;

  /**
   * Holds the binding object of the included sub-layout, not the view itself. It is built in bind
   * from the view that was found by its id. The other Layout*Binding fields work the same way.
   */
  @NonNull
  public final LayoutText3dBinding layoutText3d;

  @NonNull
  public final LayoutTextBackgroundBinding layoutTextBackground;

  @NonNull
  public final LayoutTextColorBinding layoutTextColor;

  @NonNull
  public final LayoutTextControlBinding layoutTextControl;

  /**
   * Unlike the other fields, this one is found by the id layout_text_editor_menu.
   */
  @NonNull
  public final LinearLayout layoutTextEditorMenu;

  @NonNull
  public final LayoutTextFontsBinding layoutTextFonts;

  @NonNull
  public final LayoutTextShadowBinding layoutTextShadow;

  @NonNull
  public final TextView tv3DEffect;

  @NonNull
  public final TextView tvBG;

  @NonNull
  public final TextView tvColors;

  @NonNull
  public final TextView tvControls;

  @NonNull
  public final TextView tvFonts;

  @NonNull
  public final TextView tvShadow;

  /**
   * The constructor is private, so bind is the only path that creates instances, and it passes a
   * non-null value for every parameter.
   */
  private FragmentTextEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClosePanel, @NonNull LayoutText3dBinding layoutText3d,
      @NonNull LayoutTextBackgroundBinding layoutTextBackground,
      @NonNull LayoutTextColorBinding layoutTextColor,
      @NonNull LayoutTextControlBinding layoutTextControl,
      @NonNull LinearLayout layoutTextEditorMenu, @NonNull LayoutTextFontsBinding layoutTextFonts,
      @NonNull LayoutTextShadowBinding layoutTextShadow, @NonNull TextView tv3DEffect,
      @NonNull TextView tvBG, @NonNull TextView tvColors, @NonNull TextView tvControls,
      @NonNull TextView tvFonts, @NonNull TextView tvShadow) {
    this.rootView = rootView;
    this.btnClosePanel = btnClosePanel;
    this.layoutText3d = layoutText3d;
    this.layoutTextBackground = layoutTextBackground;
    this.layoutTextColor = layoutTextColor;
    this.layoutTextControl = layoutTextControl;
    this.layoutTextEditorMenu = layoutTextEditorMenu;
    this.layoutTextFonts = layoutTextFonts;
    this.layoutTextShadow = layoutTextShadow;
    this.tv3DEffect = tv3DEffect;
    this.tvBG = tvBG;
    this.tvColors = tvColors;
    this.tvControls = tvControls;
    this.tvFonts = tvFonts;
    this.tvShadow = tvShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent to resolve layout
    // params, while the attach itself is left to the explicit addView below. This means the view
    // is added at most once.
    View root = inflater.inflate(R.layout.fragment_text_editor, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id in id.
    int id;
    // Before each lookup, its id is stored in id, so a break leaves id naming the first missing
    // view in lookup order. For example, if btnClosePanel and the five sub-layouts are present but
    // layout_text_editor_menu is absent, id stays at that menu's id and the error names it.
    missingId: {
      id = R.id.btnClosePanel;
      ImageView btnClosePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePanel == null) {
        break missingId;
      }

      id = R.id.layoutText3d;
      View layoutText3d = ViewBindings.findChildViewById(rootView, id);
      if (layoutText3d == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups
      // run. If a later view is missing, the bindings built so far are discarded.
      LayoutText3dBinding binding_layoutText3d = LayoutText3dBinding.bind(layoutText3d);

      id = R.id.layoutTextBackground;
      View layoutTextBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextBackground == null) {
        break missingId;
      }
      LayoutTextBackgroundBinding binding_layoutTextBackground = LayoutTextBackgroundBinding.bind(layoutTextBackground);

      id = R.id.layoutTextColor;
      View layoutTextColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextColor == null) {
        break missingId;
      }
      LayoutTextColorBinding binding_layoutTextColor = LayoutTextColorBinding.bind(layoutTextColor);

      id = R.id.layoutTextControl;
      View layoutTextControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextControl == null) {
        break missingId;
      }
      LayoutTextControlBinding binding_layoutTextControl = LayoutTextControlBinding.bind(layoutTextControl);

      id = R.id.layout_text_editor_menu;
      LinearLayout layoutTextEditorMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextEditorMenu == null) {
        break missingId;
      }

      id = R.id.layoutTextFonts;
      View layoutTextFonts = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextFonts == null) {
        break missingId;
      }
      LayoutTextFontsBinding binding_layoutTextFonts = LayoutTextFontsBinding.bind(layoutTextFonts);

      id = R.id.layoutTextShadow;
      View layoutTextShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextShadow == null) {
        break missingId;
      }
      LayoutTextShadowBinding binding_layoutTextShadow = LayoutTextShadowBinding.bind(layoutTextShadow);

      id = R.id.tv3DEffect;
      TextView tv3DEffect = ViewBindings.findChildViewById(rootView, id);
      if (tv3DEffect == null) {
        break missingId;
      }

      id = R.id.tvBG;
      TextView tvBG = ViewBindings.findChildViewById(rootView, id);
      if (tvBG == null) {
        break missingId;
      }

      id = R.id.tvColors;
      TextView tvColors = ViewBindings.findChildViewById(rootView, id);
      if (tvColors == null) {
        break missingId;
      }

      id = R.id.tvControls;
      TextView tvControls = ViewBindings.findChildViewById(rootView, id);
      if (tvControls == null) {
        break missingId;
      }

      id = R.id.tvFonts;
      TextView tvFonts = ViewBindings.findChildViewById(rootView, id);
      if (tvFonts == null) {
        break missingId;
      }

      id = R.id.tvShadow;
      TextView tvShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvShadow == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException instead of the missing view error.
      return new FragmentTextEditorBinding((ConstraintLayout) rootView, btnClosePanel,
          binding_layoutText3d, binding_layoutTextBackground, binding_layoutTextColor,
          binding_layoutTextControl, layoutTextEditorMenu, binding_layoutTextFonts,
          binding_layoutTextShadow, tv3DEffect, tvBG, tvColors, tvControls, tvFonts, tvShadow);
    }
    // getResourceName turns the numeric id left from the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
