/*
 * Binds the views of the bl_activity_new_yearly_purchase layout to typed fields, so a screen can
 * reach its buttons, texts, radio buttons, switch and feature list without repeated lookups.
 * Either inflate call builds the view tree and hands the root to bind, which looks up each child
 * by id and then calls the private constructor with what it found. Most views are required and
 * make bind throw when absent. The image, barrier, guideline and both scroll views may be missing
 * and are then left null. The nested loading layout is bound through its own binding class rather
 * than kept as a bare view.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.billing.R;
import com.lanbenix.billing.view.ShimmerFrameLayout;

public final class BlActivityNewYearlyPurchaseBinding implements ViewBinding {
  /**
   * The view that was passed to bind, which getRoot returns. On the inflate paths it is the
   * freshly inflated layout root.
   */
  @NonNull
  private final View rootView;

  /**
   * Null whenever the layout has no bl_imageview, because bind looks it up without a check. Test
   * for null before touching it.
   */
  @Nullable
  public final AppCompatImageView blImageview;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatButton btnPurchase;

  @NonNull
  public final ConstraintLayout clBannerPurchase;

  @NonNull
  public final ShimmerFrameLayout frameLayoutPurchase;

  @Nullable
  public final Barrier guideBarrier;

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
   * Holds a binding rather than a view. bind finds the ll_loading view and wraps it with
   * BlLayoutLoadingBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final BlLayoutLoadingBinding llLoading;

  /**
   * Declared as a LinearLayout, so only LinearLayout behaviour is available through this field.
   */
  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final AppCompatRadioButton rbWeekly;

  @NonNull
  public final AppCompatRadioButton rbYearly;

  @NonNull
  public final RecyclerView rvAllFeatures;

  /**
   * Both scroll fields are optional. Either, both or neither may be non-null, depending on which
   * ids the inflated layout contains.
   */
  @Nullable
  public final ScrollView scroll;

  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat swEnableFreeTrial;

  @NonNull
  public final TextView tvGetPremium;

  @NonNull
  public final AppCompatTextView tvGuideWeekly;

  @NonNull
  public final AppCompatTextView tvGuideYearly;

  @NonNull
  public final AppCompatTextView tvMessageTrial;

  @NonNull
  public final AppCompatTextView tvPerWeek;

  @NonNull
  public final AppCompatTextView tvPerYear;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvSub2Weekly;

  @NonNull
  public final AppCompatTextView tvSub2Yearly;

  @NonNull
  public final AppCompatTextView tvSub3;

  @NonNull
  public final AppCompatTextView tvThen;

  @NonNull
  public final AppCompatTextView tvWeeklyPlan;

  @NonNull
  public final AppCompatTextView tvWeeklyPrice;

  @NonNull
  public final AppCompatTextView tvYearlyPrice;

  @NonNull
  public final View view;

  /**
   * Only stores the references and makes no checks of its own. It relies on bind having already
   * rejected missing required views.
   */
  private BlActivityNewYearlyPurchaseBinding(@NonNull View rootView,
      @Nullable AppCompatImageView blImageview, @NonNull AppCompatImageView btnCancel,
      @NonNull AppCompatButton btnPurchase, @NonNull ConstraintLayout clBannerPurchase,
      @NonNull ShimmerFrameLayout frameLayoutPurchase, @Nullable Barrier guideBarrier,
      @Nullable Guideline guideline, @NonNull ImageView imgGetPro, @NonNull ImageView ivProCrown,
      @NonNull TextView llDescription, @NonNull LinearLayout llGetPro,
      @NonNull BlLayoutLoadingBinding llLoading, @NonNull LinearLayout radioGroup,
      @NonNull AppCompatRadioButton rbWeekly, @NonNull AppCompatRadioButton rbYearly,
      @NonNull RecyclerView rvAllFeatures, @Nullable ScrollView scroll,
      @Nullable ScrollView scrollView, @NonNull SwitchCompat swEnableFreeTrial,
      @NonNull TextView tvGetPremium, @NonNull AppCompatTextView tvGuideWeekly,
      @NonNull AppCompatTextView tvGuideYearly, @NonNull AppCompatTextView tvMessageTrial,
      @NonNull AppCompatTextView tvPerWeek, @NonNull AppCompatTextView tvPerYear,
      @NonNull AppCompatTextView tvPolicy, @NonNull AppCompatTextView tvSub2Weekly,
      @NonNull AppCompatTextView tvSub2Yearly, @NonNull AppCompatTextView tvSub3,
      @NonNull AppCompatTextView tvThen, @NonNull AppCompatTextView tvWeeklyPlan,
      @NonNull AppCompatTextView tvWeeklyPrice, @NonNull AppCompatTextView tvYearlyPrice,
      @NonNull View view) {
    this.rootView = rootView;
    this.blImageview = blImageview;
    this.btnCancel = btnCancel;
    this.btnPurchase = btnPurchase;
    this.clBannerPurchase = clBannerPurchase;
    this.frameLayoutPurchase = frameLayoutPurchase;
    this.guideBarrier = guideBarrier;
    this.guideline = guideline;
    this.imgGetPro = imgGetPro;
    this.ivProCrown = ivProCrown;
    this.llDescription = llDescription;
    this.llGetPro = llGetPro;
    this.llLoading = llLoading;
    this.radioGroup = radioGroup;
    this.rbWeekly = rbWeekly;
    this.rbYearly = rbYearly;
    this.rvAllFeatures = rvAllFeatures;
    this.scroll = scroll;
    this.scrollView = scrollView;
    this.swEnableFreeTrial = swEnableFreeTrial;
    this.tvGetPremium = tvGetPremium;
    this.tvGuideWeekly = tvGuideWeekly;
    this.tvGuideYearly = tvGuideYearly;
    this.tvMessageTrial = tvMessageTrial;
    this.tvPerWeek = tvPerWeek;
    this.tvPerYear = tvPerYear;
    this.tvPolicy = tvPolicy;
    this.tvSub2Weekly = tvSub2Weekly;
    this.tvSub2Yearly = tvSub2Yearly;
    this.tvSub3 = tvSub3;
    this.tvThen = tvThen;
    this.tvWeeklyPlan = tvWeeklyPlan;
    this.tvWeeklyPrice = tvWeeklyPrice;
    this.tvYearlyPrice = tvYearlyPrice;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root on every call; the binding keeps no other state.
    return rootView;
  }

  @NonNull
  public static BlActivityNewYearlyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-generated layout params and is not
    // attached anywhere. The caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlActivityNewYearlyPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, because
    // LayoutInflater would otherwise return the parent instead of the layout root. The parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.bl_activity_new_yearly_purchase, parent, false);
    if (attachToParent) {
      // Adds the root by hand. parent must be non-null whenever attachToParent is true, otherwise
      // this call throws a NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so a bind failure leaves the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static BlActivityNewYearlyPurchaseBinding bind(@NonNull View rootView) {
    // Optional views are looked up without a check; a missing required view ends in the throw below.
    int id;
    // Every required lookup writes its resource id into id before searching. A break out of this
    // labeled block therefore leaves id pointing at the view that was missing.
    missingId: {
      // Optional view, with no id bookkeeping and no null test; if it is missing it just stays
      // null.
      AppCompatImageView blImageview = ViewBindings.findChildViewById(rootView, R.id.bl_imageview);

      // Checks run in this order and stop at the first absent view. If both btn_cancel and
      // btnPurchase are missing, only btn_cancel is named in the exception.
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

      id = R.id.clBannerPurchase;
      ConstraintLayout clBannerPurchase = ViewBindings.findChildViewById(rootView, id);
      if (clBannerPurchase == null) {
        break missingId;
      }

      id = R.id.frameLayoutPurchase;
      ShimmerFrameLayout frameLayoutPurchase = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPurchase == null) {
        break missingId;
      }

      Barrier guideBarrier = ViewBindings.findChildViewById(rootView, R.id.guide_barrier);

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
      // Looked up as a plain View because only its presence is checked here; its contents are
      // bound on the next step.
      View llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }
      // Any missing view inside the loading layout is handled by BlLayoutLoadingBinding.bind, not
      // by the checks in this method.
      BlLayoutLoadingBinding binding_llLoading = BlLayoutLoadingBinding.bind(llLoading);

      id = R.id.radioGroup;
      LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbWeekly;
      AppCompatRadioButton rbWeekly = ViewBindings.findChildViewById(rootView, id);
      if (rbWeekly == null) {
        break missingId;
      }

      id = R.id.rbYearly;
      AppCompatRadioButton rbYearly = ViewBindings.findChildViewById(rootView, id);
      if (rbYearly == null) {
        break missingId;
      }

      id = R.id.rvAllFeatures;
      RecyclerView rvAllFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvAllFeatures == null) {
        break missingId;
      }

      ScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);

      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);

      id = R.id.swEnableFreeTrial;
      SwitchCompat swEnableFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (swEnableFreeTrial == null) {
        break missingId;
      }

      id = R.id.tv_get_premium;
      TextView tvGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPremium == null) {
        break missingId;
      }

      id = R.id.tv_guide_weekly;
      AppCompatTextView tvGuideWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideWeekly == null) {
        break missingId;
      }

      id = R.id.tv_guide_yearly;
      AppCompatTextView tvGuideYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideYearly == null) {
        break missingId;
      }

      id = R.id.tvMessageTrial;
      AppCompatTextView tvMessageTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTrial == null) {
        break missingId;
      }

      id = R.id.tvPerWeek;
      AppCompatTextView tvPerWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvPerWeek == null) {
        break missingId;
      }

      id = R.id.tvPerYear;
      AppCompatTextView tvPerYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPerYear == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      AppCompatTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_sub_2_weekly;
      AppCompatTextView tvSub2Weekly = ViewBindings.findChildViewById(rootView, id);
      if (tvSub2Weekly == null) {
        break missingId;
      }

      id = R.id.tv_sub_2_yearly;
      AppCompatTextView tvSub2Yearly = ViewBindings.findChildViewById(rootView, id);
      if (tvSub2Yearly == null) {
        break missingId;
      }

      id = R.id.tv_sub_3;
      AppCompatTextView tvSub3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub3 == null) {
        break missingId;
      }

      id = R.id.tvThen;
      AppCompatTextView tvThen = ViewBindings.findChildViewById(rootView, id);
      if (tvThen == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPlan;
      AppCompatTextView tvWeeklyPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPlan == null) {
        break missingId;
      }

      id = R.id.tvWeeklyPrice;
      AppCompatTextView tvWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyPrice == null) {
        break missingId;
      }

      id = R.id.tvYearlyPrice;
      AppCompatTextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; returning here skips the error code
      // after the block.
      return new BlActivityNewYearlyPurchaseBinding(rootView, blImageview,
          btnCancel, btnPurchase, clBannerPurchase, frameLayoutPurchase, guideBarrier, guideline,
          imgGetPro, ivProCrown, llDescription, llGetPro, binding_llLoading, radioGroup, rbWeekly,
          rbYearly, rvAllFeatures, scroll, scrollView, swEnableFreeTrial, tvGetPremium,
          tvGuideWeekly, tvGuideYearly, tvMessageTrial, tvPerWeek, tvPerYear, tvPolicy,
          tvSub2Weekly, tvSub2Yearly, tvSub3, tvThen, tvWeeklyPlan, tvWeeklyPrice, tvYearlyPrice,
          view);
    }
    // Turns the id recorded at the failed lookup into its resource name, in the package:type/entry
    // form. The message then names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as an unchecked NullPointerException, so callers are not
    // forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
