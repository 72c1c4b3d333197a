/*
 * Binds the views of the bl_dialog_discount layout to typed final fields, all of them required.
 * The inflate overloads build the tree and pass its root to bind. bind looks up fifteen children
 * by id in field order and either builds the binding or throws a NullPointerException naming the
 * first id it could not find. Unlike the yearly purchase binding, the root here must itself be a
 * ConstraintLayout, because bind casts it before calling the constructor.
 */
package com.lanbenix.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.billing.R;
import com.lanbenix.billing.view.TimerView;

public final class BlDialogDiscountBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return the concrete layout class without callers
   * casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView imgBackground;

  @NonNull
  public final AppCompatImageView imgDiscountText;

  @NonNull
  public final AppCompatImageView ivProCrown;

  @NonNull
  public final TextView llDescription;

  @NonNull
  public final LinearLayout llGetPro;

  /**
   * A TimerView from this library's own view package, found like any other child; bind only stores
   * it and does not configure it.
   */
  @NonNull
  public final TimerView timerView;

  @NonNull
  public final TextView tvGetPremium;

  @NonNull
  public final AppCompatTextView tvLimitedTimeOffer;

  @NonNull
  public final TextView tvOfferExpire;

  @NonNull
  public final AppCompatTextView tvPolicy1;

  @NonNull
  public final AppCompatTextView tvPolicy2;

  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * Called only from bind, once all fifteen lookups have returned non-null views; it copies each
   * reference into its field unchanged.
   */
  private BlDialogDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBuy, @NonNull AppCompatImageView btnClose,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView imgBackground,
      @NonNull AppCompatImageView imgDiscountText, @NonNull AppCompatImageView ivProCrown,
      @NonNull TextView llDescription, @NonNull LinearLayout llGetPro,
      @NonNull TimerView timerView, @NonNull TextView tvGetPremium,
      @NonNull AppCompatTextView tvLimitedTimeOffer, @NonNull TextView tvOfferExpire,
      @NonNull AppCompatTextView tvPolicy1, @NonNull AppCompatTextView tvPolicy2,
      @NonNull AppCompatTextView tvPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.clContent = clContent;
    this.imgBackground = imgBackground;
    this.imgDiscountText = imgDiscountText;
    this.ivProCrown = ivProCrown;
    this.llDescription = llDescription;
    this.llGetPro = llGetPro;
    this.timerView = timerView;
    this.tvGetPremium = tvGetPremium;
    this.tvLimitedTimeOffer = tvLimitedTimeOffer;
    this.tvOfferExpire = tvOfferExpire;
    this.tvPolicy1 = tvPolicy1;
    this.tvPolicy2 = tvPolicy2;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlDialogDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the parent is used only for layout parameters.
   * Passing attachToParent true requires a non-null parent, since addView is called on it before
   * any lookup happens.
   */
  @NonNull
  public static BlDialogDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bl_dialog_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the yearly binding, there are no optional views here: every lookup is followed by a
   * null check. The first absent id in field order therefore ends the block; for example, a layout
   * lacking both timer_view and tv_price reports timer_view.
   */
  @NonNull
  public static BlDialogDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_buy;
      AppCompatButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.img_background;
      AppCompatImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }
      id = R.id.img_discount_text;
      AppCompatImageView imgDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscountText == null) {
        break missingId;
      }
      id = R.id.iv_pro_crown;
      AppCompatImageView ivProCrown = ViewBindings.findChildViewById(rootView, id);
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
      id = R.id.timer_view;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }
      id = R.id.tv_get_premium;
      TextView tvGetPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPremium == null) {
        break missingId;
      }
      id = R.id.tv_limited_time_offer;
      AppCompatTextView tvLimitedTimeOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitedTimeOffer == null) {
        break missingId;
      }
      id = R.id.tv_offer_expire;
      TextView tvOfferExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferExpire == null) {
        break missingId;
      }
      id = R.id.tvPolicy1;
      AppCompatTextView tvPolicy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy1 == null) {
        break missingId;
      }
      id = R.id.tvPolicy2;
      AppCompatTextView tvPolicy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy2 == null) {
        break missingId;
      }
      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new BlDialogDiscountBinding((ConstraintLayout) rootView, btnBuy, btnClose, clContent,
          imgBackground, imgDiscountText, ivProCrown, llDescription, llGetPro, timerView,
          tvGetPremium, tvLimitedTimeOffer, tvOfferExpire, tvPolicy1, tvPolicy2, tvPrice);
    }
    // Only reached through a break, so id holds the resource id of the missing view, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
