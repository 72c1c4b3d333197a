/*
 * Builds a non-interactive progress dialog with a message and a progress value line. The views are
 * inflated at construction, so the value line can be handed out before the dialog is created.
 */
package com.solvenor.logomaker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.solvenor.logomaker.databinding.LayoutProgressDialogBinding;

public class LoadingDialogBuilder {
    private final Context context;
    private final LayoutProgressDialogBinding binding;
    private boolean cancelable = true;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
        binding = LayoutProgressDialogBinding.inflate(LayoutInflater.from(context));
    }

    public LoadingDialogBuilder setText(@StringRes int text) {
        binding.tvProgressText.setText(text);
        return this;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TextView getProgressTextView() {
        return binding.tvProgressValue;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setCancelable(cancelable)
                .create();
    }
}
