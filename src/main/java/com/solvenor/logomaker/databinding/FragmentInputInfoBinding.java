/*
 * Binds the name and slogan inputs and the industry spinner of the fragment_input_info layout to
 * final fields. inflate builds the view tree and calls bind. bind finds each child by id and
 * either constructs the holder or throws, naming the first missing view. layoutRoot is the root
 * LinearLayout itself, not a separate child.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.logomaker.R;

public final class FragmentInputInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtSlogan;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final Spinner spinnerIndustry;

  private FragmentInputInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText edtName,
      @NonNull EditText edtSlogan, @NonNull LinearLayout layoutRoot,
      @NonNull Spinner spinnerIndustry) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.edtSlogan = edtSlogan;
    this.layoutRoot = layoutRoot;
    this.spinnerIndustry = spinnerIndustry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters. The explicit addView does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_input_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, if edt_name exists but edt_slogan does not, id is R.id.edt_slogan at the break,
    // and that name appears in the message.
    missingId: {
      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_slogan;
      EditText edtSlogan = ViewBindings.findChildViewById(rootView, id);
      if (edtSlogan == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this fails if the root is not a LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.spinner_industry;
      Spinner spinnerIndustry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIndustry == null) {
        break missingId;
      }

      return new FragmentInputInfoBinding((LinearLayout) rootView, edtName, edtSlogan, layoutRoot,
          spinnerIndustry);
    }
    // This runs only after a break, with id still holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
