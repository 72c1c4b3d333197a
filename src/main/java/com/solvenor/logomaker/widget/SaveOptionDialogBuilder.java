/*
 * Asks how a design is saved: as an image or as an editable design. Tapping an option dismisses
 * the dialog and runs its callback.
 */
package com.solvenor.logomaker.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solvenor.logomaker.databinding.LayoutSaveOptionDialogBinding;

/**
 * Made through with() and opened by show(). Neither option counts as a cancel, and no cancel
 * listener can be set, so back or a tap outside just closes the dialog without a callback.
 */
public class SaveOptionDialogBuilder {
    private final AlertDialog dialog;
    private final LayoutSaveOptionDialogBinding binding;

    private SaveOptionDialogBuilder(Activity activity) {
        binding = LayoutSaveOptionDialogBinding.inflate(activity.getLayoutInflater());
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
    }

    public static SaveOptionDialogBuilder with(Activity activity) {
        return new SaveOptionDialogBuilder(activity);
    }

    public SaveOptionDialogBuilder setOnSaveImageClick(View.OnClickListener listener) {
        binding.tvSaveImage.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the save code runs with the dialog
            // already closed.
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public SaveOptionDialogBuilder setOnSaveDesignerClick(View.OnClickListener listener) {
        binding.tvSaveDesign.setOnClickListener(v -> {
            // Works the same way as the save-image option, but on its own row.
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
