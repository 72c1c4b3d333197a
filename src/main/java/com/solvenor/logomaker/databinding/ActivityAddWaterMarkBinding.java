/*
 * Gives typed access to the views of the activity_add_water_mark layout, including a document list
 * and its bar alongside the editor and tool views. inflate builds the layout without attaching it,
 * optionally adds it to a parent, then delegates to bind. bind resolves ten children in a fixed
 * order and stops at the first absent one, throwing an exception that carries that id's resource
 * name. Only when all ten resolve does it call the private constructor. The root is stored twice:
 * as the private rootView_ returned by getRoot, and as the public rootView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.widget.AddWatermarkToolView;
import com.xiaopo.flying.sticker.widget.AddWatermarkEditorView;

public final class ActivityAddWaterMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Typed as plain View, so any view carrying this id satisfies bind.
   */
  @NonNull
  public final View bgDesignArea;

  @NonNull
  public final AddWatermarkEditorView editorView;

  @NonNull
  public final FrameLayout frameToolsExpand;

  @NonNull
  public final ImageView imageShowGrid;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final LinearLayout lnDocumentBar;

  /**
   * Same object as rootView_, because bind fills both from one cast of the root it receives.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final AddWatermarkToolView toolView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddWaterMarkBinding(@NonNull ConstraintLayout rootView_,
      @NonNull View bgDesignArea, @NonNull AddWatermarkEditorView editorView,
      @NonNull FrameLayout frameToolsExpand, @NonNull ImageView imageShowGrid,
      @NonNull ImageView imgTag, @NonNull MyBannerView lnAds, @NonNull LinearLayout lnDocumentBar,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvDocuments,
      @NonNull AddWatermarkToolView toolView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.bgDesignArea = bgDesignArea;
    this.editorView = editorView;
    this.frameToolsExpand = frameToolsExpand;
    this.imageShowGrid = imageShowGrid;
    this.imgTag = imgTag;
    this.lnAds = lnAds;
    this.lnDocumentBar = lnDocumentBar;
    this.rootView = rootView;
    this.rvDocuments = rvDocuments;
    this.toolView = toolView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller gets a detached root and must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params here. It is attached explicitly
    // afterwards, so the root passed to bind is always the inflated layout.
    View root = inflater.inflate(R.layout.activity_add_water_mark, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWaterMarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order. The first one that returns null decides which id appears in the
      // exception, even if later views are missing too.
      id = R.id.bgDesignArea;
      View bgDesignArea = ViewBindings.findChildViewById(rootView, id);
      if (bgDesignArea == null) {
        break missingId;
      }

      id = R.id.editorView;
      AddWatermarkEditorView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.frame_tools_expand;
      FrameLayout frameToolsExpand = ViewBindings.findChildViewById(rootView, id);
      if (frameToolsExpand == null) {
        break missingId;
      }

      id = R.id.imageShowGrid;
      ImageView imageShowGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageShowGrid == null) {
        break missingId;
      }

      id = R.id.imgTag;
      ImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.ln_document_bar;
      LinearLayout lnDocumentBar = ViewBindings.findChildViewById(rootView, id);
      if (lnDocumentBar == null) {
        break missingId;
      }

      // The root is cast before rvDocuments, toolView and toolbar are checked. A root of the wrong
      // type therefore fails with ClassCastException rather than with a missing-view message for
      // those ids.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.toolView;
      AddWatermarkToolView toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView_. Both casts apply to the same object, so
      // the two fields cannot disagree.
      return new ActivityAddWaterMarkBinding((ConstraintLayout) rootView, bgDesignArea, editorView,
          frameToolsExpand, imageShowGrid, imgTag, lnAds, lnDocumentBar, rootView_, rvDocuments,
          toolView, toolbar);
    }
    // Example: with every view present except ln_document_bar, six checks pass and the seventh
    // exits with id equal to R.id.ln_document_bar, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
