/*
 * Lists the actions offered for one saved watermark: choose, edit, delete, save as PNG and view.
 * Every row is shown unless its allow flag is turned off. Tapping a row dismisses the dialog and
 * runs that row's callback.
 */
package com.solvenor.logomaker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solvenor.logomaker.databinding.LayoutWatermarkFileActionBinding;

/**
 * Each action has a pair of setters: allowX sets whether its row is visible and setOnX sets what
 * its row does. Both go through the two private helpers and return this, so calls can be chained
 * in any order before show().
 */
public class WatermarkFileActionDialog {
    private final AlertDialog dialog;
    private final LayoutWatermarkFileActionBinding binding;

    /**
     * Takes any Context, which is used both to inflate the layout and to build the AlertDialog.
     */
    private WatermarkFileActionDialog(Context context) {
        binding = LayoutWatermarkFileActionBinding.inflate(LayoutInflater.from(context));
        dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).create();
    }

    public static WatermarkFileActionDialog with(Context context) {
        return new WatermarkFileActionDialog(context);
    }

    public WatermarkFileActionDialog allowChoose(boolean allow) {
        return allow(binding.lnChoose, allow);
    }

    public WatermarkFileActionDialog allowEdit(boolean allow) {
        return allow(binding.lnEdit, allow);
    }

    public WatermarkFileActionDialog allowDelete(boolean allow) {
        return allow(binding.lnDelete, allow);
    }

    public WatermarkFileActionDialog allowSavePNG(boolean allow) {
        return allow(binding.lnSavePng, allow);
    }

    public WatermarkFileActionDialog allowView(boolean allow) {
        return allow(binding.lnView, allow);
    }

    public WatermarkFileActionDialog setOnChooseListener(View.OnClickListener listener) {
        return onClick(binding.lnChoose, listener);
    }

    public WatermarkFileActionDialog setOnEditClick(View.OnClickListener listener) {
        return onClick(binding.lnEdit, listener);
    }

    public WatermarkFileActionDialog setOnDeleteClick(View.OnClickListener listener) {
        return onClick(binding.lnDelete, listener);
    }

    public WatermarkFileActionDialog setOnSavePNGClick(View.OnClickListener listener) {
        return onClick(binding.lnSavePng, listener);
    }

    public WatermarkFileActionDialog setOnViewClick(View.OnClickListener listener) {
        return onClick(binding.lnView, listener);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row takes no space and the rows below it move up.
     */
    private WatermarkFileActionDialog allow(View row, boolean allow) {
        row.setVisibility(allow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Replaces any earlier click listener on the row. The dialog is dismissed before the callback,
     * so the action runs with the dialog already closed.
     */
    private WatermarkFileActionDialog onClick(View row, View.OnClickListener listener) {
        row.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    /**
     * Rows keep whatever visibility and callbacks were set; a row with no callback does nothing
     * when tapped.
     */
    public void show() {
        dialog.show();
    }
}
