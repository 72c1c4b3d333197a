/*
 * Holds typed references to the views of the fragment_art_editor_2 layout, so callers never repeat
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each required child by id in a fixed order and builds the three nested panel bindings through
 * their own bind methods. The object is constructed only when every lookup succeeds; otherwise a
 * NullPointerException names the first id that was not found. All fields are final and set once,
 * so an instance reflects the tree as it was at bind time.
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

public final class FragmentArtEditor2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClosePanel;

  /**
   * Nested binding for the view with id fragmentArt3dEffect; the panel's own views are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final FragmentArt3dEffectBinding fragmentArt3dEffect;

  @NonNull
  public final FragmentArtColorBinding fragmentArtColor;

  @NonNull
  public final FragmentArtControlBinding fragmentArtControl;

  @NonNull
  public final LinearLayout layoutArtEditorMenu;

  @NonNull
  public final TextView tv3DEffect;

  @NonNull
  public final TextView tvColorOpacity;

  @NonNull
  public final TextView tvControls;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentArtEditor2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClosePanel, @NonNull FragmentArt3dEffectBinding fragmentArt3dEffect,
      @NonNull FragmentArtColorBinding fragmentArtColor,
      @NonNull FragmentArtControlBinding fragmentArtControl,
      @NonNull LinearLayout layoutArtEditorMenu, @NonNull TextView tv3DEffect,
      @NonNull TextView tvColorOpacity, @NonNull TextView tvControls) {
    this.rootView = rootView;
    this.btnClosePanel = btnClosePanel;
    this.fragmentArt3dEffect = fragmentArt3dEffect;
    this.fragmentArtColor = fragmentArtColor;
    this.fragmentArtControl = fragmentArtControl;
    this.layoutArtEditorMenu = layoutArtEditorMenu;
    this.tv3DEffect = tv3DEffect;
    this.tvColorOpacity = tvColorOpacity;
    this.tvControls = tvControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtEditor2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters that need a parent are not applied
    // on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtEditor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches afterwards with addView, so the inflated
    // view itself stays the root; parent still supplies layout params. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_art_editor_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtEditor2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Reaching the return inside the block means every view was present.
    missingId: {
      id = R.id.btnClosePanel;
      ImageView btnClosePanel = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePanel == null) {
        break missingId;
      }

      id = R.id.fragmentArt3dEffect;
      View fragmentArt3dEffect = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArt3dEffect == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found; if that panel lacks a view, its
      // own exception is thrown before the later ids here are checked.
      FragmentArt3dEffectBinding binding_fragmentArt3dEffect = FragmentArt3dEffectBinding.bind(fragmentArt3dEffect);

      id = R.id.fragmentArtColor;
      View fragmentArtColor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtColor == null) {
        break missingId;
      }
      FragmentArtColorBinding binding_fragmentArtColor = FragmentArtColorBinding.bind(fragmentArtColor);

      id = R.id.fragmentArtControl;
      View fragmentArtControl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtControl == null) {
        break missingId;
      }
      FragmentArtControlBinding binding_fragmentArtControl = FragmentArtControlBinding.bind(fragmentArtControl);

      // The lookup uses the resource id layout_art_editor_menu, not the camel-case field name.
      id = R.id.layout_art_editor_menu;
      LinearLayout layoutArtEditorMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutArtEditorMenu == null) {
        break missingId;
      }

      id = R.id.tv3DEffect;
      TextView tv3DEffect = ViewBindings.findChildViewById(rootView, id);
      if (tv3DEffect == null) {
        break missingId;
      }

      id = R.id.tvColorOpacity;
      TextView tvColorOpacity = ViewBindings.findChildViewById(rootView, id);
      if (tvColorOpacity == null) {
        break missingId;
      }

      id = R.id.tvControls;
      TextView tvControls = ViewBindings.findChildViewById(rootView, id);
      if (tvControls == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all children are found; a root of another
      // type throws ClassCastException here.
      return new FragmentArtEditor2Binding((ConstraintLayout) rootView, btnClosePanel,
          binding_fragmentArt3dEffect, binding_fragmentArtColor, binding_fragmentArtControl,
          layoutArtEditorMenu, tv3DEffect, tvColorOpacity, tvControls);
    }
    // Converts the numeric id left by the break into its resource name for the message. For
    // example, if only tvControls is absent, seven lookups pass and the message ends in
    // id/tvControls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
