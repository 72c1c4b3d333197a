/*
 * Gives typed access to the views of the activity_logo_design layout, several of which have this
 * program's own widget types or types from other libraries. The inflate overloads load the layout
 * and hand its root to bind. bind finds the eleven child views by id in field order and builds the
 * binding through the private constructor. If any view is absent, it throws, naming the first one.
 * All fields are final, so the binding reflects exactly one view tree.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.widget.DesignToolView;
import com.solvenor.logomaker.widget.LayerListView;
import com.xiaopo.flying.sticker.StickerView;

public final class ActivityLogoDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying id bgDesignArea is accepted.
   */
  @NonNull
  public final View bgDesignArea;

  /**
   * Declared with the DesignToolView type, so the view with id designToolView in the layout must
   * be of that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final DesignToolView designToolView;

  @NonNull
  public final FrameLayout frameToolsExpand;

  @NonNull
  public final ImageView imageShowGrid;

  @NonNull
  public final LayerListView layerListView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutDesigner;

  @NonNull
  public final LinearLayout layoutTransparent;

  /**
   * The field is typed MyBannerView, and bind casts the view with id lnAds to that type.
   */
  @NonNull
  public final MyBannerView lnAds;

  /**
   * The view found under id stickerView must be a StickerView, or the assignment in bind throws.
   */
  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all eleven views already confirmed non-null.
   */
  private ActivityLogoDesignBinding(@NonNull ConstraintLayout rootView, @NonNull View bgDesignArea,
      @NonNull DesignToolView designToolView, @NonNull FrameLayout frameToolsExpand,
      @NonNull ImageView imageShowGrid, @NonNull LayerListView layerListView,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutDesigner,
      @NonNull LinearLayout layoutTransparent, @NonNull MyBannerView lnAds,
      @NonNull StickerView stickerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bgDesignArea = bgDesignArea;
    this.designToolView = designToolView;
    this.frameToolsExpand = frameToolsExpand;
    this.imageShowGrid = imageShowGrid;
    this.layerListView = layerListView;
    this.layoutBottom = layoutBottom;
    this.layoutDesigner = layoutDesigner;
    this.layoutTransparent = layoutTransparent;
    this.lnAds = lnAds;
    this.stickerView = stickerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object passed to bind, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityLogoDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own top view and never the
    // parent. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_logo_design, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoDesignBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups are tried in field order. For example, if layerListView and toolbar are both absent,
    // id still holds R.id.layerListView when the block is left, and only that view is named.
    missingId: {
      id = R.id.bgDesignArea;
      View bgDesignArea = ViewBindings.findChildViewById(rootView, id);
      if (bgDesignArea == null) {
        break missingId;
      }

      id = R.id.designToolView;
      DesignToolView designToolView = ViewBindings.findChildViewById(rootView, id);
      if (designToolView == null) {
        break missingId;
      }

      id = R.id.frame_tools_expand;
      // The lookup uses the underscored id R.id.frame_tools_expand, while the field is named
      // frameToolsExpand.
      FrameLayout frameToolsExpand = ViewBindings.findChildViewById(rootView, id);
      if (frameToolsExpand == null) {
        break missingId;
      }

      id = R.id.imageShowGrid;
      ImageView imageShowGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageShowGrid == null) {
        break missingId;
      }

      id = R.id.layerListView;
      LayerListView layerListView = ViewBindings.findChildViewById(rootView, id);
      if (layerListView == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_designer;
      ConstraintLayout layoutDesigner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesigner == null) {
        break missingId;
      }

      id = R.id.layout_transparent;
      LinearLayout layoutTransparent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransparent == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws if the root is not a
      // ConstraintLayout.
      return new ActivityLogoDesignBinding((ConstraintLayout) rootView, bgDesignArea, designToolView,
          frameToolsExpand, imageShowGrid, layerListView, layoutBottom, layoutDesigner,
          layoutTransparent, lnAds, stickerView, toolbar);
    }
    // getResourceName turns the failing int id into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
