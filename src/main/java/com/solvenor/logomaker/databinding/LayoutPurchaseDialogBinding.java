/*
 * Binds the purchase dialog layout: a LinearLayout root with four buttons (monthly, yearly,
 * one-time, no thanks), a table row, four detail texts and two more labels. Both inflate overloads
 * inflate the layout and pass the tree to bind, which performs eleven id lookups in a fixed order.
 * bind builds the binding only after every lookup succeeds. The first absent view ends the search
 * with a NullPointerException carrying its resource name, so a returned binding never has a null
 * field.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class LayoutPurchaseDialogBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to LinearLayout only after all eleven children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMonthly;

  @NonNull
  public final Button btnNoThanks;

  @NonNull
  public final Button btnOneTime;

  @NonNull
  public final Button btnYearly;

  @NonNull
  public final TableRow rowPack1;

  @NonNull
  public final TextView tvDetail1;

  @NonNull
  public final TextView tvDetail2;

  @NonNull
  public final TextView tvDetail3;

  @NonNull
  public final TextView tvDetail4;

  @NonNull
  public final TextView tvEverything;

  @NonNull
  public final TextView tvPrenium;

  /**
   * Private and reached only from bind, whose null checks guarantee that every argument is
   * non-null.
   */
  private LayoutPurchaseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnMonthly,
      @NonNull Button btnNoThanks, @NonNull Button btnOneTime, @NonNull Button btnYearly,
      @NonNull TableRow rowPack1, @NonNull TextView tvDetail1, @NonNull TextView tvDetail2,
      @NonNull TextView tvDetail3, @NonNull TextView tvDetail4, @NonNull TextView tvEverything,
      @NonNull TextView tvPrenium) {
    this.rootView = rootView;
    this.btnMonthly = btnMonthly;
    this.btnNoThanks = btnNoThanks;
    this.btnOneTime = btnOneTime;
    this.btnYearly = btnYearly;
    this.rowPack1 = rowPack1;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
    this.tvDetail3 = tvDetail3;
    this.tvDetail4 = tvDetail4;
    this.tvEverything = tvEverything;
    this.tvPrenium = tvPrenium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater pick matching layout params without attaching. The addView
    // below does the attaching, and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.layout_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if row_pack_1
    // is absent, the four detail texts and the last two labels are never searched, and id stays
    // R.id.row_pack_1 for the error message.
    missingId: {
      id = R.id.btnMonthly;
      Button btnMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthly == null) {
        break missingId;
      }

      id = R.id.btn_no_thanks;
      Button btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btnOneTime;
      Button btnOneTime = ViewBindings.findChildViewById(rootView, id);
      if (btnOneTime == null) {
        break missingId;
      }

      id = R.id.btnYearly;
      Button btnYearly = ViewBindings.findChildViewById(rootView, id);
      if (btnYearly == null) {
        break missingId;
      }

      // The only TableRow child. It is checked before the detail texts, so its absence is reported
      // ahead of any missing detail view.
      id = R.id.row_pack_1;
      TableRow rowPack1 = ViewBindings.findChildViewById(rootView, id);
      if (rowPack1 == null) {
        break missingId;
      }

      id = R.id.tvDetail1;
      TextView tvDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail1 == null) {
        break missingId;
      }

      id = R.id.tvDetail2;
      TextView tvDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail2 == null) {
        break missingId;
      }

      id = R.id.tvDetail3;
      TextView tvDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail3 == null) {
        break missingId;
      }

      id = R.id.tvDetail4;
      TextView tvDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail4 == null) {
        break missingId;
      }

      id = R.id.tvEverything;
      TextView tvEverything = ViewBindings.findChildViewById(rootView, id);
      if (tvEverything == null) {
        break missingId;
      }

      id = R.id.tvPrenium;
      TextView tvPrenium = ViewBindings.findChildViewById(rootView, id);
      if (tvPrenium == null) {
        break missingId;
      }

      // Reached after all eleven views are found. A root that is not a LinearLayout fails this
      // cast with ClassCastException rather than the missing-view exception.
      return new LayoutPurchaseDialogBinding((LinearLayout) rootView, btnMonthly, btnNoThanks,
          btnOneTime, btnYearly, rowPack1, tvDetail1, tvDetail2, tvDetail3, tvDetail4, tvEverything,
          tvPrenium);
    }
    // Turns the id left by the failed step into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
