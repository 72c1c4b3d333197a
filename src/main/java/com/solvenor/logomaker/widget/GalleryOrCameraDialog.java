/*
 * Asks where an image comes from: the camera or the gallery. Tapping either icon or its label
 * dismisses the dialog and runs that source's callback.
 */
package com.solvenor.logomaker.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.solvenor.logomaker.databinding.LayoutGalleryOrCameraDialogBinding;

/**
 * Made through with(), set up by chained setters that each return this, then opened by show(). The
 * binding and the dialog are built once in the constructor and reused by every setter.
 */
public class GalleryOrCameraDialog {
    private final AlertDialog dialog;
    private final LayoutGalleryOrCameraDialogBinding binding;

    private GalleryOrCameraDialog(Activity activity) {
        binding = LayoutGalleryOrCameraDialogBinding.inflate(activity.getLayoutInflater());
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).create();
    }

    public static GalleryOrCameraDialog with(Activity activity) {
        return new GalleryOrCameraDialog(activity);
    }

    public GalleryOrCameraDialog setMessage(@StringRes int message) {
        binding.tvMessage.setText(message);
        return this;
    }

    public GalleryOrCameraDialog setOnCameraClick(View.OnClickListener listener) {
        // The icon and its label share one wrapped listener, so a tap on either does the same
        // thing.
        View.OnClickListener click = dismissThen(listener);
        binding.imgCamera.setOnClickListener(click);
        binding.tvLbCamera.setOnClickListener(click);
        return this;
    }

    public GalleryOrCameraDialog setOnGalleryClick(View.OnClickListener listener) {
        View.OnClickListener click = dismissThen(listener);
        binding.imgGallery.setOnClickListener(click);
        binding.tvLbGallery.setOnClickListener(click);
        return this;
    }

    public GalleryOrCameraDialog setOnDismiss(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * The dialog is dismissed before the callback runs, so a callback that opens the camera or
     * another screen starts with this dialog already closed. Dismissing also fires any listener
     * given to setOnDismiss, before this callback.
     */
    private View.OnClickListener dismissThen(View.OnClickListener listener) {
        return v -> {
            dialog.dismiss();
            listener.onClick(v);
        };
    }

    /**
     * A row with no callback set does nothing when tapped.
     */
    public void show() {
        dialog.show();
    }
}
