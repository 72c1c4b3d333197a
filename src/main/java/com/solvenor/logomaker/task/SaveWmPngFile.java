/*
 * Saves the StickerView's render as a PNG named fileName in a "WatermarkPNG" folder under
 * InternalFileUtils.getFileDir(). onPreExecute deselects stickers, hides the grid and captures the
 * bitmap on the UI thread; doInBackground writes it and returns null on an IOException;
 * onPostExecute shows a success or failure toast, dismisses the dialog and restores the grid.
 */
package com.solvenor.logomaker.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.widget.LayerListView;
import com.solvenor.logomaker.widget.LoadingDialogBuilder;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;

public class SaveWmPngFile extends AsyncTask<String, Integer, File> {
    boolean wasAlwaysShowGrid;
    /**
     * Set in onPreExecute and written in doInBackground, so it is only valid after the task has
     * been executed.
     */
    Bitmap bitmap;
    String fileName;
    StickerView stickerView;
    LayerListView layerListView;
    Toolbar toolbar;
    private AlertDialog mProgressDialog;
    private Activity mActivity;
    private WatermarkDesignActivity mDesignerActivity;

    public SaveWmPngFile(String fileName, Activity activity) {
        mActivity = activity;
        mDesignerActivity = (WatermarkDesignActivity) activity;
        layerListView = mActivity.findViewById(R.id.layerListView);
        stickerView = mActivity.findViewById(R.id.stickerView);
        toolbar = mActivity.findViewById(R.id.toolbar);
        LoadingDialogBuilder builder = new LoadingDialogBuilder(mActivity);
        builder.setText(R.string.saving_file);
        mProgressDialog = builder.create();
        this.fileName = fileName;
    }

    @Override
    protected File doInBackground(String... strings) {
        InternalFileUtils fileUtils = InternalFileUtils.getInstance(mActivity);
        File rFolder = fileUtils.createFolder(fileUtils.getFileDir(), "WatermarkPNG");
        File watermarkFile = new File(rFolder, fileName);
        try {
            InternalFileUtils.getInstance(mActivity).saveBitmapToPNGFile(watermarkFile, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            // A null result is how onPostExecute tells a failed write apart from a saved file.
            watermarkFile = null;
        }
        return watermarkFile;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);

        if (file != null) {
            // The toast shows only the file name, not the folder.
            Toast.makeText(mActivity,
                    mActivity.getResources().getString(R.string.save_watermark_as) + fileName,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
        mProgressDialog.dismiss();

        stickerView.alwayShowGrid(wasAlwaysShowGrid);
        stickerView.invalidate();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        stickerView.unSelectAnySticker();
        wasAlwaysShowGrid = stickerView.isAlwayShowGrid();
        if (wasAlwaysShowGrid) {
            stickerView.alwayShowGrid(false);
            stickerView.invalidate();
        }
        mProgressDialog.show();

        // Captured after the selection is cleared and the grid is hidden, so neither is present
        // while the render is taken.
        bitmap = stickerView.createBitmap();
    }
}
