/*
 * Holds typed references to the views of the activity_add_video_watermark layout, so callers can
 * reach them without repeated lookups. The inflate methods create the layout and hand its root to
 * bind, or a caller passes an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only when all of them are present; otherwise
 * it throws, naming the first missing id. Every field is final and set once in the private
 * constructor, so an instance always reflects the views found at bind time.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.addwatermark.videowatermark.widget.AddVideoWatermarkEditorView;
import com.solvenor.logomaker.widget.AddWatermarkToolView;

public final class ActivityAddVideoWatermarkBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so it is that same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AddVideoWatermarkEditorView editorView;

  @NonNull
  public final FrameLayout frameToolsExpand;

  @NonNull
  public final ImageView imageShowGrid;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final MyBannerView lnAds;

  /**
   * Also the layout root: bind passes the same cast object for this field and for rootView_, so
   * both point to one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AddWatermarkToolView toolView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddVideoWatermarkBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AddVideoWatermarkEditorView editorView, @NonNull FrameLayout frameToolsExpand,
      @NonNull ImageView imageShowGrid, @NonNull ImageView imgTag, @NonNull MyBannerView lnAds,
      @NonNull ConstraintLayout rootView, @NonNull AddWatermarkToolView toolView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.editorView = editorView;
    this.frameToolsExpand = frameToolsExpand;
    this.imageShowGrid = imageShowGrid;
    this.imgTag = imgTag;
    this.lnAds = lnAds;
    this.rootView = rootView;
    this.toolView = toolView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAddVideoWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root takes no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddVideoWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching by hand
    // below means the root passed to bind is always the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_add_video_watermark, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The one-argument inflate passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddVideoWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // editorView is checked first, so when several views are absent the error reports the
      // earliest one in this sequence.
      id = R.id.editorView;
      AddVideoWatermarkEditorView editorView = ViewBindings.findChildViewById(rootView, id);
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

      // The cast runs before the toolView and toolbar lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException even if those views are missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      return new ActivityAddVideoWatermarkBinding((ConstraintLayout) rootView, editorView,
          frameToolsExpand, imageShowGrid, imgTag, lnAds, rootView_, toolView, toolbar);
    }
    // Example: if editorView through imgTag are found but lnAds is not, id still holds R.id.lnAds
    // here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
