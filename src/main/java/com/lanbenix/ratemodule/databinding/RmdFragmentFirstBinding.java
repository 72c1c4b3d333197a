/*
 * Binds the first rating section's layout, which holds a message text and three texts with IDs
 * tvBad, tvGood and tvExcellent. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind finds each text view in turn and returns a binding, or throws naming the
 * first ID it could not find. The root ConstraintLayout is exposed twice, through getRoot and
 * through the public rootView field, and both refer to the same object.
 */
package com.lanbenix.ratemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.ratemodule.R;

public final class RmdFragmentFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, because bind passes the one cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBad;

  @NonNull
  public final AppCompatTextView tvExcellent;

  @NonNull
  public final AppCompatTextView tvGood;

  @NonNull
  public final AppCompatTextView tvMessage;

  private RmdFragmentFirstBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvBad,
      @NonNull AppCompatTextView tvExcellent, @NonNull AppCompatTextView tvGood,
      @NonNull AppCompatTextView tvMessage) {
    this.root = root;
    this.rootView = rootView;
    this.tvBad = tvBad;
    this.tvExcellent = tvExcellent;
    this.tvGood = tvGood;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RmdFragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmdFragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately so the returned view
    // is the inflated root rather than parent.
    View root = inflater.inflate(R.layout.rmd_fragment_first, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmdFragmentFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-ID error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Lookups run in the order tvBad, tvExcellent, tvGood, tvMessage. For example, if only
      // tvGood is missing, the first two succeed, id is left at R.id.tvGood and the exception
      // names it.
      id = R.id.tvBad;
      AppCompatTextView tvBad = ViewBindings.findChildViewById(rootView, id);
      if (tvBad == null) {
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

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new RmdFragmentFirstBinding((ConstraintLayout) rootView, root, tvBad, tvExcellent,
          tvGood, tvMessage);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
