/*
 * Gives the timer code typed references to the views of an inflated bl_timer_view tree, so it
 * needs no lookups of its own. inflate inflates the layout detached, attaches it to parent only
 * when asked, and hands the root to bind. bind finds each required id in a fixed order and either
 * builds the binding or throws naming the first id not found. A built binding keeps the same view
 * objects and holds no other state.
 */
package com.lanbenix.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.billing.R;

/**
 * Binds bl_timer_view: a day, hour, minute and second unit, each two digit cells over a title,
 * with a separator after every unit but the seconds. Every field is required.
 */
public final class BlTimerViewBinding implements ViewBinding {
  /**
   * bind casts the root, so a layout whose root is not a LinearLayout fails with
   * ClassCastException even when every id is found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four unit containers; findChildViewById does no type check, so a view of another type with
   * one of these ids fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout lnDay;

  @NonNull
  public final LinearLayout lnHr;

  @NonNull
  public final LinearLayout lnMin;

  @NonNull
  public final LinearLayout lnSec;

  /**
   * Digit cells of the day unit; the hour, minute and second units each have a pair of their own
   * below.
   */
  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDayTitle;

  /**
   * The hour title is named tvHourTitle while its digits are tvHr1 and tvHr2, so the names do not
   * share one prefix.
   */
  @NonNull
  public final TextView tvHourTitle;

  @NonNull
  public final TextView tvHr1;

  @NonNull
  public final TextView tvHr2;

  @NonNull
  public final TextView tvMin1;

  @NonNull
  public final TextView tvMin2;

  @NonNull
  public final TextView tvMinTitle;

  @NonNull
  public final TextView tvSec1;

  @NonNull
  public final TextView tvSec2;

  @NonNull
  public final TextView tvSecTitle;

  /**
   * Three separators, after the day, hour and minute units; the seconds unit has none.
   */
  @NonNull
  public final TextView tvSeparatorDay;

  @NonNull
  public final TextView tvSeparatorHr;

  @NonNull
  public final TextView tvSeparatorMin;

  /**
   * Private: only bind calls it, and only after every lookup succeeded, so no field is ever null.
   */
  private BlTimerViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lnDay, @NonNull
      LinearLayout lnHr, @NonNull LinearLayout lnMin, @NonNull LinearLayout lnSec, @NonNull
      TextView tvDay1, @NonNull TextView tvDay2, @NonNull TextView tvDayTitle, @NonNull TextView
      tvHourTitle, @NonNull TextView tvHr1, @NonNull TextView tvHr2, @NonNull TextView tvMin1,
      @NonNull TextView tvMin2, @NonNull TextView tvMinTitle, @NonNull TextView tvSec1, @NonNull
      TextView tvSec2, @NonNull TextView tvSecTitle, @NonNull TextView tvSeparatorDay, @NonNull
      TextView tvSeparatorHr, @NonNull TextView tvSeparatorMin) {
    this.rootView = rootView;
    this.lnDay = lnDay;
    this.lnHr = lnHr;
    this.lnMin = lnMin;
    this.lnSec = lnSec;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDayTitle = tvDayTitle;
    this.tvHourTitle = tvHourTitle;
    this.tvHr1 = tvHr1;
    this.tvHr2 = tvHr2;
    this.tvMin1 = tvMin1;
    this.tvMin2 = tvMin2;
    this.tvMinTitle = tvMinTitle;
    this.tvSec1 = tvSec1;
    this.tvSec2 = tvSec2;
    this.tvSecTitle = tvSecTitle;
    this.tvSeparatorDay = tvSeparatorDay;
    this.tvSeparatorHr = tvSeparatorHr;
    this.tvSeparatorMin = tvSeparatorMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlTimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root is the layout's own root rather than parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bl_timer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlTimerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run in this order, so with several ids missing the message names the earliest;
      // with tvHr1 and tvSec2 both missing, id is R.id.tvHr1 at the break.
      id = R.id.lnDay;
      LinearLayout lnDay = ViewBindings.findChildViewById(rootView, id);
      if (lnDay == null) {
        break missingId;
      }
      id = R.id.lnHr;
      LinearLayout lnHr = ViewBindings.findChildViewById(rootView, id);
      if (lnHr == null) {
        break missingId;
      }
      id = R.id.lnMin;
      LinearLayout lnMin = ViewBindings.findChildViewById(rootView, id);
      if (lnMin == null) {
        break missingId;
      }
      id = R.id.lnSec;
      LinearLayout lnSec = ViewBindings.findChildViewById(rootView, id);
      if (lnSec == null) {
        break missingId;
      }
      id = R.id.tvDay1;
      TextView tvDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }
      id = R.id.tvDay2;
      TextView tvDay2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }
      id = R.id.tvDayTitle;
      TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTitle == null) {
        break missingId;
      }
      id = R.id.tvHourTitle;
      TextView tvHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTitle == null) {
        break missingId;
      }
      id = R.id.tvHr1;
      TextView tvHr1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHr1 == null) {
        break missingId;
      }
      id = R.id.tvHr2;
      TextView tvHr2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHr2 == null) {
        break missingId;
      }
      id = R.id.tvMin1;
      TextView tvMin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMin1 == null) {
        break missingId;
      }
      id = R.id.tvMin2;
      TextView tvMin2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMin2 == null) {
        break missingId;
      }
      id = R.id.tvMinTitle;
      TextView tvMinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTitle == null) {
        break missingId;
      }
      id = R.id.tvSec1;
      TextView tvSec1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSec1 == null) {
        break missingId;
      }
      id = R.id.tvSec2;
      TextView tvSec2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSec2 == null) {
        break missingId;
      }
      id = R.id.tvSecTitle;
      TextView tvSecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecTitle == null) {
        break missingId;
      }
      id = R.id.tvSeparatorDay;
      TextView tvSeparatorDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparatorDay == null) {
        break missingId;
      }
      id = R.id.tvSeparatorHr;
      TextView tvSeparatorHr = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparatorHr == null) {
        break missingId;
      }
      id = R.id.tvSeparatorMin;
      TextView tvSeparatorMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparatorMin == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the code after this block runs only
      // on a miss.
      return new BlTimerViewBinding((LinearLayout) rootView, lnDay, lnHr, lnMin, lnSec, tvDay1,
          tvDay2, tvDayTitle, tvHourTitle, tvHr1, tvHr2, tvMin1, tvMin2, tvMinTitle, tvSec1,
          tvSec2, tvSecTitle, tvSeparatorDay, tvSeparatorHr, tvSeparatorMin);
    }
    // getResourceName gives package:type/entry, so for that example the message ends in id/tvHr1.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
