/*
 * Asks where photos are saved: in the default "Watermark" folder (its icon or name) or in a
 * new sub-folder (create). Cancel, back or a tap outside cancel the dialog.
 */
package com.solvenor.logomaker.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solvenor.logomaker.databinding.LayoutSaveLocationDialogBinding;

/**
 * Made through with(), set up by chained setters, then opened by show(). Only the cancel path
 * reaches the listener from setOnCancel.
 */
public class SaveLocationDialog {
    private final AlertDialog dialog;
    private final LayoutSaveLocationDialogBinding binding;

    private SaveLocationDialog(Activity activity) {
        binding = LayoutSaveLocationDialogBinding.inflate(activity.getLayoutInflater());
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
        // Uses cancel() rather than dismiss(), so the button runs the setOnCancel listener just as
        // back or a tap outside does.
        binding.btnCancel.setOnClickListener(v -> dialog.cancel());
    }

    public static SaveLocationDialog with(Activity activity) {
        return new SaveLocationDialog(activity);
    }

    public SaveLocationDialog setOnCreateClick(View.OnClickListener listener) {
        binding.btnCreate.setOnClickListener(v -> {
            // Dismissed, not cancelled, so choosing to create a folder does not run the cancel
            // listener.
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public SaveLocationDialog setOnDefaultClick(View.OnClickListener listener) {
        // The icon and the folder name field share this listener. The dialog is dismissed first,
        // so the cancel listener does not run.
        View.OnClickListener click = v -> {
            dialog.dismiss();
            listener.onClick(v);
        };
        binding.imgIcon.setOnClickListener(click);
        binding.edtFolderName.setOnClickListener(click);
        return this;
    }

    public SaveLocationDialog setOnCancel(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
