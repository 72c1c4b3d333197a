/*
 * Asks the user to confirm leaving a screen. An optional "save draft" check box, checked at start,
 * reports its changes to a listener. Yes dismisses the dialog and runs the last callback set;
 * cancel only dismisses it.
 */
package com.solvenor.logomaker.widget;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.solvenor.logomaker.databinding.LayoutExitConfirmDialogBinding;

/**
 * The binding is inflated once in the constructor, and each setter changes its views directly and
 * returns this, so calls chain before show and also work after it. The yes handler reads
 * onYesClick when it is clicked, so the callback set last before the click is the one that runs.
 */
public class ExitConfirmDialog {
    private final AlertDialog dialog;
    private final LayoutExitConfirmDialogBinding binding;
    private View.OnClickListener onYesClick;

    private ExitConfirmDialog(Activity activity) {
        binding = LayoutExitConfirmDialogBinding.inflate(activity.getLayoutInflater());
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        // Checked before any change listener can be set, so this never reaches one; the box stays
        // hidden until showSaveDraft(true).
        binding.cbSaveDraft.setChecked(true);
        binding.cbSaveDraft.setVisibility(View.GONE);
        binding.btnYes.setOnClickListener(v -> {
            // Dismissing first means the callback, which may finish the activity, runs with the
            // dialog already closed.
            dialog.dismiss();
            if (onYesClick != null) {
                onYesClick.onClick(v);
            }
        });
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
    }

    public static ExitConfirmDialog with(Activity activity) {
        return new ExitConfirmDialog(activity);
    }

    public ExitConfirmDialog setMessage(@StringRes int message) {
        binding.tvConfirm.setText(message);
        return this;
    }

    public ExitConfirmDialog setOnYesClick(View.OnClickListener onYesClick) {
        this.onYesClick = onYesClick;
        return this;
    }

    public ExitConfirmDialog showSaveDraft(boolean show) {
        binding.cbSaveDraft.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ExitConfirmDialog setOnSaveDraftCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        binding.cbSaveDraft.setOnCheckedChangeListener(listener);
        return this;
    }

    public ExitConfirmDialog setCheckedText(String text) {
        binding.cbSaveDraft.setText(text);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
