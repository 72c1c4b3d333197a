/*
 * Asks for the name of a new folder. Create dismisses the dialog and hands the trimmed name to the
 * submit listener, once a name is typed; cancel dismisses it and runs the cancel listener.
 */
package com.solvenor.logomaker.widget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.solvenor.logomaker.R;

public class CreateFolderDialog {
    private final AlertDialog dialog;
    private final EditText edtFolderName;
    private OnSubmitListener onSubmitListener;
    private View.OnClickListener onCancelListener;

    public interface OnSubmitListener {
        void onSubmit(String folderName);
    }

    private CreateFolderDialog(Activity activity) {
        edtFolderName = new EditText(activity);
        edtFolderName.setSingleLine();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.create_folder)
                .setView(edtFolderName)
                .setPositiveButton(R.string.create_folder, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static CreateFolderDialog with(Activity activity) {
        return new CreateFolderDialog(activity);
    }

    public CreateFolderDialog setOnSubmitListener(OnSubmitListener listener) {
        this.onSubmitListener = listener;
        return this;
    }

    public CreateFolderDialog setOnCancelListener(View.OnClickListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    /**
     * The buttons exist only once the dialog is shown, so their listeners are set afterwards; the
     * create button then keeps the dialog open while the name is empty.
     */
    public void show() {
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = edtFolderName.getText().toString().trim();
            if (name.isEmpty()) {
                return;
            }
            dialog.dismiss();
            if (onSubmitListener != null) {
                onSubmitListener.onSubmit(name);
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (onCancelListener != null) {
                onCancelListener.onClick(v);
            }
        });
    }
}
