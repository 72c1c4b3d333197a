/*
 * Binds the second rating section's layout: three rating texts, two comment texts, three
 * btn-prefixed texts and a Barrier, all under a ConstraintLayout root. inflate produces the view
 * tree from the layout resource and passes the root to bind. bind looks up all nine children in
 * turn and builds the binding, or throws naming the first one not found. The dialog binding calls
 * this bind on its second content view, so any ID missing here also fails the whole dialog bind.
 * The root is exposed both through getRoot and through the public rootView field, which hold the
 * same object.
 */
package com.lanbenix.ratemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.ratemodule.R;

public final class RmdFragmentSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView btnAsk;

  @NonNull
  public final AppCompatTextView btnGive;

  @NonNull
  public final AppCompatTextView btnSend;

  /**
   * Same ConstraintLayout as root, because bind passes one cast view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBad;

  @NonNull
  public final AppCompatTextView tvComment1;

  @NonNull
  public final AppCompatTextView tvComment2;

  @NonNull
  public final AppCompatTextView tvExcellent;

  @NonNull
  public final AppCompatTextView tvGood;

  private RmdFragmentSecondBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull AppCompatTextView btnAsk, @NonNull AppCompatTextView btnGive,
      @NonNull AppCompatTextView btnSend, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBad, @NonNull AppCompatTextView tvComment1,
      @NonNull AppCompatTextView tvComment2, @NonNull AppCompatTextView tvExcellent,
      @NonNull AppCompatTextView tvGood) {
    this.root = root;
    this.barrier = barrier;
    this.btnAsk = btnAsk;
    this.btnGive = btnGive;
    this.btnSend = btnSend;
    this.rootView = rootView;
    this.tvBad = tvBad;
    this.tvComment1 = tvComment1;
    this.tvComment2 = tvComment2;
    this.tvExcellent = tvExcellent;
    this.tvGood = tvGood;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RmdFragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmdFragmentSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root, not parent; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.rmd_fragment_second, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmdFragmentSecondBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step stores the ID in id before looking it up, so the error path after this block can
      // name exactly the child that returned null.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnAsk;
      AppCompatTextView btnAsk = ViewBindings.findChildViewById(rootView, id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.btnGive;
      AppCompatTextView btnGive = ViewBindings.findChildViewById(rootView, id);
      if (btnGive == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast sits between lookups. If btnSend or an earlier child is missing, the method
      // throws the missing-ID error before this cast is reached.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvBad;
      AppCompatTextView tvBad = ViewBindings.findChildViewById(rootView, id);
      if (tvBad == null) {
        break missingId;
      }

      id = R.id.tvComment1;
      AppCompatTextView tvComment1 = ViewBindings.findChildViewById(rootView, id);
      if (tvComment1 == null) {
        break missingId;
      }

      // Example: if tvComment2 is absent, barrier through tvComment1 are found, the break leaves
      // id equal to R.id.tvComment2, and the thrown message ends with that ID's resource name.
      id = R.id.tvComment2;
      AppCompatTextView tvComment2 = ViewBindings.findChildViewById(rootView, id);
      if (tvComment2 == null) {
        break missingId;
      }

      id = R.id.tvExcellent;
      AppCompatTextView tvExcellent = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellent == null) {
        break missingId;
      }

      id = R.id.tvGood;
      AppCompatTextView tvGood = ViewBindings.findChildViewById(rootView, id);
      if (tvGood == null) {
        break missingId;
      }

      // Arguments follow the constructor order: the cast root goes first as root, and the local
      // root fills the rootView position, so both fields point at the same view.
      return new RmdFragmentSecondBinding((ConstraintLayout) rootView, barrier, btnAsk, btnGive,
          btnSend, root, tvBad, tvComment1, tvComment2, tvExcellent, tvGood);
    }
    // getResourceName gives the full package:type/name form, for example
    // com.lanbenix.ratemodule:id/btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    // The message appends the full resource name, so the stack trace shows which required child
    // the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
