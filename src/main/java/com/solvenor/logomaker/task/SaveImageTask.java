/*
 * Exports the StickerView's render as a PNG into the shared Pictures/Watermark folder, or into its
 * Watermark_Logo_PNG subfolder. onPreExecute deselects stickers, hides the grid and captures the
 * bitmap on the UI thread; doInBackground optionally scales it and writes it through MediaStore on
 * Android Q and above, or straight to a file below Q. A null Uri from doInBackground marks
 * failure; onPostExecute then shows a failure toast, otherwise it shows the saved path, asks the
 * media scanner to index the image and resolves a file path for the CallBack. The grid state is
 * restored on both outcomes.
 */
package com.solvenor.logomaker.task;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.utils.AppUtil;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.widget.LayerListView;
import com.solvenor.logomaker.widget.LoadingDialogBuilder;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImageTask extends AsyncTask<String, Integer, Uri> {
    boolean wasAlwaysShowGrid;
    /**
     * Captured in onPreExecute and consumed in doInBackground, so it is only valid after the task
     * has been executed.
     */
    Bitmap bitmap;
    boolean useLogoSubfolder;
    String fileName;
    StickerView stickerView;
    LayerListView layerListView;
    Toolbar toolbar;
    /**
     * -1 keeps the captured size; any other value produces a square of that side, for example 512
     * gives 512 by 512 whatever the original aspect ratio. Zero or negative values other than -1
     * make createScaledBitmap throw.
     */
    int scaleSize;
    private AlertDialog mProgressDialog;
    private Activity mActivity;
    private WatermarkDesignActivity mDesignerActivity;
    CallBack callBack;

    public interface CallBack {
        void onFinish(String imagePath);

        void onFailed();
    }

    /**
     * This constructor leaves useLogoSubfolder false and callBack null, so the result is reported
     * only by toast.
     */
    public SaveImageTask(String fileName, int scaleSize, Activity activity) {
        mActivity = activity;
        mDesignerActivity = (WatermarkDesignActivity) activity;
        layerListView = mActivity.findViewById(R.id.layerListView);
        stickerView = mActivity.findViewById(R.id.stickerView);
        toolbar = mActivity.findViewById(R.id.toolbar);
        LoadingDialogBuilder builder = new LoadingDialogBuilder(mActivity);
        builder.setText(R.string.saving_file);
        mProgressDialog = builder.create();
        this.fileName = fileName;
        this.scaleSize = scaleSize;
        this.useLogoSubfolder = false;
    }

    @Override
    protected Uri doInBackground(String... strings) {
        Uri imageUri = null;
        // -1 keeps the original size
        if(scaleSize != -1){
            bitmap = Bitmap.createScaledBitmap (bitmap, scaleSize, scaleSize, true);
        }
        if (AppUtil.isAndroid_Q_AndAbove()) {
            ContentResolver resolver = mActivity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The MIME type is always PNG; fileName is used unchanged as the display name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

            // The relative path must match the one rebuilt in onPostExecute, because the toast
            // shows that rebuilt text rather than anything read back from MediaStore.
            String path = Environment.DIRECTORY_PICTURES + File.separator
                    + "Watermark";
            if (useLogoSubfolder) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        path + File.separator + "Watermark_Logo_PNG");
            } else {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
            }
            imageUri = resolver.insert(MediaStore.Images.Media.getContentUri("external"), contentValues);
            // A failed insert gives no uri, which onPostExecute reports as a failure.
            if (imageUri != null) try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } else {
                    // A null bitmap also clears imageUri, so the result reads as a failure even
                    // though the insert succeeded.
                    imageUri = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                imageUri = null;
            }
        } else {
            // Below Q the public Pictures directory is used, falling back to the external storage
            // root when it is null.
            File appPicturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (appPicturesFolder == null) {
                appPicturesFolder = Environment.getExternalStorageDirectory();
            }

            // Create sub folder save file if it not existed
            File saveFolder = new File(appPicturesFolder, "Watermark");
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }

            File saveFile;

            if (useLogoSubfolder) {
                File saveLogoFolder = new File(saveFolder, "Watermark_Logo_PNG");
                if (!saveLogoFolder.exists())
                    saveLogoFolder.mkdirs();
                saveFile = new File(saveLogoFolder, fileName);

            } else {
                saveFile = new File(saveFolder, fileName);

            }

            try {
                InternalFileUtils.getInstance(mActivity).saveBitmapToPNGFile(saveFile, bitmap);
                // The Uri is assigned only after the write succeeds, so an IOException leaves it
                // null and onPostExecute reports a failure.
                imageUri = Uri.fromFile(saveFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return imageUri;
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);

        if (uri != null) {

            // On Q and above the uri is a content uri with no file path, so the shown path is
            // rebuilt from the same pieces used for RELATIVE_PATH, for example
            // "Pictures/Watermark/logo.png".
            if (AppUtil.isAndroid_Q_AndAbove()) {
                String path = Environment.DIRECTORY_PICTURES + File.separator
                        + "Watermark";
                if (useLogoSubfolder) {
                    path += File.separator + "Watermark_Logo_PNG";
                }
                path += File.separator + fileName;
                Toast.makeText(mActivity,
                        mActivity.getResources().getString(R.string.save_image_at) + " " + path,
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mActivity,
                        mActivity.getResources().getString(R.string.save_image_at) + " " + uri.getPath(),
                        Toast.LENGTH_LONG).show();
            }
            // Send broadcast to scan file
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (callBack != null) {
                if (AppUtil.isAndroid_Q_AndAbove()) {
                    // On Q and above the file path for the callback is read from the DATA column;
                    // a missing row or any exception while reading it calls onFailed instead.
                    Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        try {
                            String realPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            callBack.onFinish(realPath);
                        } catch (Exception e) {
                            callBack.onFailed();
                        }
                        cursor.close();
                    } else {
                        if (cursor != null) cursor.close();
                        callBack.onFailed();
                    }
                } else {
                    // Below Q the uri came from Uri.fromFile, so its path is the file path.
                    callBack.onFinish(uri.getPath());
                }
            }

        } else {
            Toast.makeText(mActivity, R.string.save_failed, Toast.LENGTH_LONG).show();
            if (callBack != null) {
                callBack.onFailed();
            }
        }
        // The dialog is dismissed and the grid restored on both success and failure.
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

        // Rendered after the grid is hidden and the selection cleared, on the UI thread, before
        // doInBackground uses it.
        bitmap = stickerView.createBitmap();
    }

    /**
     * The only constructor that sets a CallBack and can choose the logo subfolder.
     */
    public SaveImageTask(boolean useLogoSubfolder, String fileName, int scaleSize, Activity activity, CallBack callBack) {
        mActivity = activity;
        mDesignerActivity = (WatermarkDesignActivity) activity;
        this.useLogoSubfolder = useLogoSubfolder;
        this.callBack = callBack;

        layerListView = mActivity.findViewById(R.id.layerListView);
        stickerView = mActivity.findViewById(R.id.stickerView);
        toolbar = mActivity.findViewById(R.id.toolbar);
        LoadingDialogBuilder builder = new LoadingDialogBuilder(mActivity);
        builder.setText(R.string.saving_file);
        mProgressDialog = builder.create();
        this.fileName = fileName;
        this.scaleSize = scaleSize;
    }
}
