/*
 * Binds the four required views of the activity_art_gallery layout (a banner, a tab layout, a
 * toolbar and a ViewPager2) to final fields of one object. inflate creates the layout and passes
 * it to bind. bind looks each view up by id and builds the object only when all four exist. A
 * missing view ends binding with a NullPointerException that names its id.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.logomaker.R;

public final class ActivityArtGalleryBinding implements ViewBinding {
  /**
   * The root is stored only once and is not exposed as a public field, so getRoot is the only way
   * to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityArtGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyBannerView lnAds, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.lnAds = lnAds;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArtGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArtGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_art_gallery, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent. The inflater was told not to attach, so this is the
      // single place where the root joins the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArtGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lnAds;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a wrong root type only surfaces when every
      // child was found.
      return new ActivityArtGalleryBinding((ConstraintLayout) rootView, lnAds, tabLayout, toolbar,
          viewPager);
    }
    // Example: if tabLayout is absent, lnAds has already passed and id holds R.id.tabLayout, which
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
