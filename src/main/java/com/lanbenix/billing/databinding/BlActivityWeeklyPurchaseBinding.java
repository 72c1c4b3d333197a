/*
 * Binds the views of the bl_activity_weekly_purchase layout to typed fields for a single-price
 * screen. inflate builds the tree and passes its root to bind, which finds each child by id and
 * hands them to the private constructor. A missing required view makes bind throw with that view's
 * resource name. The image, guideline and the two scroll views are optional and may be null. The
 * nested loading layout is exposed through its own binding.
 */
package com.lanbenix.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.billing.R;

public final class BlActivityWeeklyPurchaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain ImageView here; null when the inflated layout has no bl_imageview.
   */
  @Nullable
  public final ImageView blImageview;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatButton btnPurchase;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView imgGetPro;

  @NonNull
  public final ImageView ivProCrown;

  @NonNull
  public final TextView llDescription;

  @NonNull
  public final LinearLayout llGetPro;

  /**
   * Wraps ll_loading in BlLayoutLoadingBinding; reach the loading views through it rather than
   * through findViewById.
   */
  @NonNull
  public final BlLayoutLoadingBinding llLoading;

  @NonNull
  public final RecyclerView rvAllFeatures;

  /**
   * Optional, like scrollView below; both may be null at once.
   */
  @Nullable
  public final ScrollView scroll;

  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvGetPremium;

  /**
   * Required. Unlike the yearly binding, this layout has a single guide text, a single price and a
   * single sub2 text instead of weekly and yearly pairs.
   */
  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSub2;

  @NonNull
  public final TextView tvSub3;

  @NonNull
  public final View view;

  private BlActivityWeeklyPurchaseBinding(@NonNull View rootView, @Nullable ImageView blImageview,
      @NonNull AppCompatImageView btnCancel, @NonNull AppCompatButton btnPurchase,
      @Nullable Guideline guideline, @NonNull ImageView imgGetPro, @NonNull ImageView ivProCrown,
      @NonNull TextView llDescription, @NonNull LinearLayout llGetPro,
      @NonNull BlLayoutLoadingBinding llLoading, @NonNull RecyclerView rvAllFeatures,
      @Nullable ScrollView scroll, @Nullable ScrollView scrollView, @NonNull TextView tvGetPremium,
      @NonNull TextView tvGuide, @NonNull TextView tvPolicy, @NonNull TextView tvPrice,
      @NonNull TextView tvSub2, @NonNull TextView tvSub3, @NonNull View view) {
    this.rootView = rootView;
    this.blImageview = blImageview;
    this.btnCancel = btnCancel;
    this.btnPurchase = btnPurchase;
    this.guideline = guideline;
    this.imgGetPro = imgGetPro;
    this.ivProCrown = ivProCrown;
    this.llDescription = llDescription;
    this.llGetPro = llGetPro;
    this.llLoading = llLoading;
    this.rvAllFeatures = rvAllFeatures;
    this.scroll = scroll;
    this.scrollView = scrollView;
    this.tvGetPremium = tvGetPremium;
    this.tvGuide = tvGuide;
    this.tvPolicy = tvPolicy;
    this.tvPrice = tvPrice;
    this.tvSub2 = tvSub2;
    this.tvSub3 = tvSub3;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlActivityWeeklyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlActivityWeeklyPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that the inflated root comes back rather than the parent. The
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.bl_activity_weekly_purchase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The root is added before binding,
      // so it stays in the parent if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlActivityWeeklyPurchaseBinding bind(@NonNull View rootView) {
    // Optional views are looked up without a check; a missing required view ends in the throw below.
    int id;
    // The labeled block lets each failed check break out while id still holds the id that was
    // searched for.
    missingId: {
      // Optional lookup with no null test and no write to id, so it can never be the reported
      // view.
      ImageView blImageview = ViewBindings.findChildViewById(rootView, R.id.bl_imageview);

      // Lookups run top to bottom, and the first missing required view ends the search. Any later
      // missing views are not reported.
      id = R.id.btn_cancel;
      AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPurchase;
      AppCompatButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.img_get_pro;
      ImageView imgGetPro = ViewBindings.findChildViewById(rootView, id);
      if (imgGetPro == null) {
        break missingId;
      }

      id = R.id.iv_pro_crown;
      ImageView ivProCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivProCrown == null) {
        break missingId;
      }

      id = R.id.ll_description;
      TextView llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.ll_get_pro;
      LinearLayout llGetPro = ViewBindings.findChildViewById(rootView, id);
      if (llGetPro == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      View llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }
      // Leaves the checking of the loading layout's own children to BlLayoutLoadingBinding.bind.
      BlLayoutLoadingBinding binding_llLoading = BlLayoutLoadingBinding.bind(llLoading);

      id = R.id.rvAllFeatures;
      RecyclerView rvAllFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvAllFeatures == null) {
        break missingId;
      }

      ScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);

      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);

      id = R.id.tv_get_premium;
      TextView tvGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPremium == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sub_2;
      TextView tvSub2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub2 == null) {
        break missingId;
      }

      id = R.id.tv_sub_3;
      TextView tvSub3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub3 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Only reached after all required views were found.
      return new BlActivityWeeklyPurchaseBinding(rootView, blImageview,
          btnCancel, btnPurchase, guideline, imgGetPro, ivProCrown, llDescription, llGetPro,
          binding_llLoading, rvAllFeatures, scroll, scrollView, tvGetPremium, tvGuide, tvPolicy,
          tvPrice, tvSub2, tvSub3, view);
    }
    // getResourceName yields package:type/entry text for the last id recorded.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException whose message carries the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
