/*
 * Provides fields for the action bar, the list and two text labels of the fragment_template_list
 * layout, under a ConstraintLayout root. inflate produces the view tree and bind fills the holder.
 * bind throws if any required child is missing, naming the first one it failed to find. layoutRoot
 * and the private root field both hold the root view.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.widget.CustomConstraintLayout;

public final class FragmentTemplateListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found for layout_action is assigned to this app-specific type, so the layout must use
   * that class for the id or the assignment in bind fails.
   */
  @NonNull
  public final CustomConstraintLayout layoutAction;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEditAndSave;

  @NonNull
  public final TextView tvPrenium;

  private FragmentTemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomConstraintLayout layoutAction, @NonNull ConstraintLayout layoutRoot,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEditAndSave,
      @NonNull TextView tvPrenium) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.layoutRoot = layoutRoot;
    this.recyclerView = recyclerView;
    this.tvEditAndSave = tvEditAndSave;
    this.tvPrenium = tvPrenium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, if layout_action and recyclerView exist but tvEditAndSave is missing, the break
    // leaves id at R.id.tvEditAndSave.
    missingId: {
      id = R.id.layout_action;
      CustomConstraintLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      // The root is cast, not found, so layoutRoot and getRoot() return the same view.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEditAndSave;
      TextView tvEditAndSave = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAndSave == null) {
        break missingId;
      }

      id = R.id.tvPrenium;
      TextView tvPrenium = ViewBindings.findChildViewById(rootView, id);
      if (tvPrenium == null) {
        break missingId;
      }

      // This is reached only after all four lookups have succeeded.
      return new FragmentTemplateListBinding((ConstraintLayout) rootView, layoutAction, layoutRoot,
          recyclerView, tvEditAndSave, tvPrenium);
    }
    // The numeric id of the first missing view is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
