/*
 * Binds the views of the bl_activity_yearly_purchase layout to typed final fields, so callers can
 * reach them without repeated lookups. Both inflate overloads build the layout's view tree and
 * hand its root to bind. bind looks up each child by id, checks that every required one exists,
 * and passes them all to the private constructor. Five fields marked nullable are looked up but
 * never checked, so they may hold null; every other field is non-null once bind returns. A missing
 * required view ends binding with a NullPointerException naming its resource id, and no partial
 * binding object is ever created.
 */
package com.lanbenix.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

public final class BlActivityYearlyPurchaseBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; bind stores exactly the view it was given,
   * at the plain View type.
   */
  @NonNull
  private final View rootView;

  /**
   * Looked up in bind with no null check, so this stays null when the layout has no view with this
   * id; the same holds for guideBarrier, guideline, scroll and scrollView, and callers must check
   * these before use.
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
   * Holds a nested binding built from the view with id ll_loading rather than the raw view, so
   * that view's own children are reached through this object.
   */
  @NonNull
  public final BlLayoutLoadingBinding llLoading;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton rbWeekly;

  @NonNull
  public final AppCompatRadioButton rbYearly;

  @NonNull
  public final RecyclerView rvAllFeatures;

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
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvSub2Weekly;

  @NonNull
  public final AppCompatTextView tvSub2Yearly;

  @NonNull
  public final AppCompatTextView tvSub3;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, after every non-null argument has been checked; it stores each argument
   * unchanged and performs no lookups of its own.
   */
  private BlActivityYearlyPurchaseBinding(@NonNull View rootView,
      @Nullable AppCompatImageView blImageview, @NonNull AppCompatImageView btnCancel,
      @NonNull AppCompatButton btnPurchase, @NonNull ConstraintLayout clBannerPurchase,
      @NonNull ShimmerFrameLayout frameLayoutPurchase, @Nullable Barrier guideBarrier,
      @Nullable Guideline guideline, @NonNull ImageView imgGetPro, @NonNull ImageView ivProCrown,
      @NonNull TextView llDescription, @NonNull LinearLayout llGetPro,
      @NonNull BlLayoutLoadingBinding llLoading, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton rbWeekly, @NonNull AppCompatRadioButton rbYearly,
      @NonNull RecyclerView rvAllFeatures, @Nullable ScrollView scroll,
      @Nullable ScrollView scrollView, @NonNull SwitchCompat swEnableFreeTrial,
      @NonNull TextView tvGetPremium, @NonNull AppCompatTextView tvGuideWeekly,
      @NonNull AppCompatTextView tvGuideYearly, @NonNull AppCompatTextView tvMessageTrial,
      @NonNull AppCompatTextView tvPolicy, @NonNull AppCompatTextView tvSub2Weekly,
      @NonNull AppCompatTextView tvSub2Yearly, @NonNull AppCompatTextView tvSub3,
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
    this.tvPolicy = tvPolicy;
    this.tvSub2Weekly = tvSub2Weekly;
    this.tvSub2Yearly = tvSub2Yearly;
    this.tvSub3 = tvSub3;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the root gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static BlActivityYearlyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it never attaches the root itself; the parent only supplies
   * layout parameters. When attachToParent is true, the root is added with addView, which requires
   * a non-null parent. bind runs after attaching, so if a view is missing the exception is thrown
   * with the root already inside the parent.
   */
  @NonNull
  public static BlActivityYearlyPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bl_activity_yearly_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first and then calls ViewBindings.findChildViewById, which returns null
   * when no view below rootView has that id. On a null for a required view, the break leaves the
   * block with id still naming that view. Required checks run in field order, so if both
   * btn_cancel and btnPurchase are absent, the exception names btn_cancel. Optional lookups never
   * break, so their ids are simply overwritten by the next assignment.
   */
  @NonNull
  public static BlActivityYearlyPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // bl_imageview is optional: its result goes straight to the constructor, and id is
      // reassigned on the next statement before any break could report it.
      id = R.id.bl_imageview;
      AppCompatImageView blImageview = ViewBindings.findChildViewById(rootView, id);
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
      id = R.id.guide_barrier;
      Barrier guideBarrier = ViewBindings.findChildViewById(rootView, id);
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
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
      // ll_loading is first found as a plain View and checked here, then handed to
      // BlLayoutLoadingBinding.bind; any exception thrown from that nested bind passes straight
      // out of this method.
      id = R.id.ll_loading;
      View llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }
      BlLayoutLoadingBinding binding_llLoading = BlLayoutLoadingBinding.bind(llLoading);
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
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
      // scroll and scrollView are both optional and fetched without checks, so one, both or
      // neither may be present in a given layout.
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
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
      // This is the last check; view is declared as a plain View, so a view of any type with this
      // id satisfies it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the cast to View changes nothing,
      // because the root is stored at its declared type.
      return new BlActivityYearlyPurchaseBinding((View) rootView, blImageview, btnCancel,
          btnPurchase, clBannerPurchase, frameLayoutPurchase, guideBarrier, guideline, imgGetPro,
          ivProCrown, llDescription, llGetPro, binding_llLoading, radioGroup, rbWeekly, rbYearly,
          rvAllFeatures, scroll, scrollView, swEnableFreeTrial, tvGetPremium, tvGuideWeekly,
          tvGuideYearly, tvMessageTrial, tvPolicy, tvSub2Weekly, tvSub2Yearly, tvSub3, view);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
