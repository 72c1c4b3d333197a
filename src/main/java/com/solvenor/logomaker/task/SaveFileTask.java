/*
 * Saves the current watermark design in the background as a new folder holding a JSON description
 * of every layer plus the PNG assets that description names. onPreExecute runs first on the UI
 * thread: it shows the progress dialog, clears the sticker selection and switches off the
 * always-shown grid, keeping the previous grid state. doInBackground then reads the background
 * settings and every sticker from the StickerView into a DesignFile, writes the referenced
 * bitmaps, a preview and a watermark render, and finally the JSON. onPostExecute shows the folder
 * name, restores the grid and hands the folder's absolute path to the optional CallBack.
 */
package com.solvenor.logomaker.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.model.DesignFile;
import com.solvenor.logomaker.model.LayerArt;
import com.solvenor.logomaker.model.LayerBackground;
import com.solvenor.logomaker.model.LayerImage;
import com.solvenor.logomaker.model.LayerSticker;
import com.solvenor.logomaker.model.LayerText;
import com.solvenor.logomaker.model.PosterAtDesignInfo;
import com.solvenor.logomaker.utils.DateTimeUtils;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.widget.LayerListView;
import com.solvenor.logomaker.widget.LoadingDialogBuilder;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerConstants;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveFileTask extends AsyncTask<String, Integer, File> {
    /**
     * Grid state captured in onPreExecute and written back in onPostExecute, so the grid is off
     * while doInBackground renders the preview and watermark bitmaps.
     */
    boolean wasAlwaysShowGrid;
    StickerView stickerView;
    LayerListView layerListView;
    Toolbar toolbar;
    private AlertDialog mProgressDialog;
    private Activity mActivity;
    private WatermarkDesignActivity mDesignerActivity;
    PosterAtDesignInfo posterInfo;
    CallBack callBack;

    public interface CallBack{
        void onFinish(String filePath);
    }

    /**
     * The views are looked up by id on the given activity, so its layout must already contain
     * layerListView, stickerView and toolbar. The cast throws ClassCastException for any activity
     * that is not a WatermarkDesignActivity.
     */
    public SaveFileTask(Activity activity, CallBack callBack) {
        mActivity = activity;
        mDesignerActivity = (WatermarkDesignActivity) activity;
        this.callBack = callBack;
        LoadingDialogBuilder builder = new LoadingDialogBuilder(mActivity);
        builder.setText(R.string.saving_file);
        mProgressDialog = builder.create();
        layerListView = mActivity.findViewById(R.id.layerListView);
        stickerView = mActivity.findViewById(R.id.stickerView);
        toolbar = mActivity.findViewById(R.id.toolbar);
    }

    /**
     * Builds the design folder and returns it even when single writes fail; those failures are
     * only printed, and only a failed JSON write also shows a toast. Every asset name stored in
     * the layers is a bare file name inside this folder, so each recorded name must stay equal to
     * the name passed to the matching save call.
     */
    private File saveToDesignFile() {
        LayerBackground layerBackground = new LayerBackground();
        List<LayerSticker> layerStickers = new ArrayList<>();
        InternalFileUtils fileUtils = InternalFileUtils.getInstance(mActivity);
        // Create WatermarkFile folder
        File rFolder = fileUtils.createFolder(fileUtils.getFileDir(), "WatermarkFile");

        // Create design folder
        String filename = "DS_Watermark_" + DateTimeUtils.getInstance().getCurrentDateTimeString();
        // The same timestamped name is used for the folder and, with ".json" added, for the
        // description file inside it, for example "DS_Watermark_<time>" and
        // "DS_Watermark_<time>.json".
        File designFolder = fileUtils.createFolder(rFolder, filename);

        // Save background info
        StickerConstants.BG_STYLE bgStyle = stickerView.getBgStyle();
        // The style label is always stored; the switch below fills in only the fields that style
        // uses, and the other LayerBackground fields keep their defaults.
        layerBackground.backgroundType = bgStyle.getLabel();
        layerBackground.backgroundShape = stickerView.getBgShape().getLabel();

            switch (bgStyle) {
                case COLOR:
                    layerBackground.backgroundColor = stickerView.getBgColor();
                    layerBackground.backgroundAlpha = stickerView.getBgAlpha();
                    break;
                case GRADIENT:
                    layerBackground.gradientStart = stickerView.getBgStartColor();
                    layerBackground.gradientEnd = stickerView.getBgEndColor();
                    layerBackground.gradientType = stickerView.getBgGradientStyle();
                    layerBackground.backgroundAlpha = stickerView.getBgAlpha();
                    // Gradient style 0 stores a direction label; any other style value stores the
                    // radius percent instead, so exactly one of the two is set.
                    if (stickerView.getBgGradientStyle() == 0) {
                        layerBackground.gradientDirection = stickerView.getBgGradientDirection().getLabel();
                    } else {
                        layerBackground.gradientRadialPercent = stickerView.getGradientRadiusPercent();
                    }

                    break;
                case IMAGE:
                    layerBackground.backgroundAlpha = stickerView.getBgAlpha();
                    // IMAGE and BACKGROUND both use the backgroundImage field, and only the file
                    // name ("image.png" or "background.png") differs, so the type label is needed
                    // to tell them apart.
                    layerBackground.backgroundImage = "image.png";
                    try {
                        fileUtils.saveBitmap2File(designFolder, "image.png", stickerView.getBgMaterial());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case TEXTURE:
                    layerBackground.backgroundAlpha = stickerView.getBgAlpha();
                    layerBackground.backgroundTextureScale = stickerView.getTextureScale();
                    layerBackground.backgroundTexture = "texture.png";
                    try {
                        fileUtils.saveBitmap2File(designFolder, "texture.png", stickerView.getBgMaterial());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case BACKGROUND:
                    layerBackground.backgroundAlpha = stickerView.getBgAlpha();
                    layerBackground.backgroundImage = "background.png";
                    try {
                        fileUtils.saveBitmap2File(designFolder, "background.png", stickerView.getBgMaterial());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }


        // The effect bitmap is saved as its own file with its own alpha, independent of the
        // background style chosen above.
        if (stickerView.isUsingBackgroundEffect()) {
            layerBackground.isUsingEffect = true;
            layerBackground.backgroundEffect = "effect.png";
            layerBackground.backgroundEffectAlpha = stickerView.getBackgroundEffectAlpha();
            try {
                fileUtils.saveBitmap2File(designFolder, "effect.png", stickerView.getBackgroundEffect());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            layerBackground.isUsingEffect = false;
        }

        // Save sticker
        for (int i = 0; i < stickerView.getStickers().size(); i++) {
            // The loop index i goes into every layer name and file name, so the third sticker (i =
            // 2), when it is a DrawableSticker, becomes layer "Art_2" saved as "Art_2.png". The
            // layers list keeps the StickerView's order.
            if (stickerView.getStickers().get(i) instanceof DrawableSticker) {
                // Sticker is LayerArt
                DrawableSticker art = (DrawableSticker) stickerView.getStickers().get(i);
                LayerArt lArt = new LayerArt("Art_" + i);
                // Matrix.getValues copies the nine matrix values into the layer's array, which
                // therefore needs room for at least nine floats.
                art.getMatrix().getValues(lArt.matrix);
                lArt.XRotation = art.getXRotation();
                lArt.YRotation = art.getYRotation();
                lArt.ZRotation = art.getZRotation();
                lArt.artAlpha = art.getDrawable().getAlpha();
                // A color filter takes precedence over a color level; both flags are set
                // explicitly so that at most one of them is ever true.
                if (art.isUsingColorFilter()) {
                    lArt.isUsingColorFilter = true;
                    lArt.isUsingColorLevel = false;
                    lArt.colorFilter = art.getColorFilter();
                } else if (art.isUsingColorLevel()) {
                    lArt.isUsingColorLevel = true;
                    lArt.isUsingColorFilter = false;
                    lArt.colorLevel = art.getColorLevel();
                } else {
                    lArt.isUsingColorFilter = false;
                    lArt.isUsingColorLevel = false;
                }
                lArt.artName = "Art_" + i + ".png";
                lArt.lock = art.isLocked();
                // The drawable is written through saveDrawable2File below, not as a bitmap, so the
                // sticker's width and height are kept alongside it.
                lArt.instrictWidth = art.getWidth();
                lArt.instrictHeight = art.getHeight();



                layerStickers.add(lArt);
                try {
                    fileUtils.saveDrawable2File(designFolder, lArt.artName, art.getDrawable());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (stickerView.getStickers().get(i) instanceof TextSticker) {
                // Sticker is LayerText
                TextSticker text = (TextSticker) stickerView.getStickers().get(i);
                LayerText lText = new LayerText("Text_" + i);
                text.getMatrix().getValues(lText.matrix);
                lText.XRotation = text.getXRotation();
                lText.YRotation = text.getYRotation();
                lText.ZRotation = text.getZRotation();
                lText.textAlpha = text.getAlpha();
                // A non-empty typeface name is stored as fontName; an empty name stores the
                // typeface index instead, so only one of the two identifies the font.
                if (!text.getTypeFaceName().isEmpty()) {
                    lText.fontName = text.getTypeFaceName();
                } else {
                    lText.fontIndex = text.getTypeFaceIndex();
                }
                lText.textColor = text.getTextColor();
                lText.text = text.getText();
                lText.textSize = text.getTextSize();
                // A shadow radius of 0 means no shadow, and the shadow level and color are then
                // left unset.
                if (text.getShadowRadius() == 0) {
                    lText.haveShadow = false;
                } else {
                    lText.haveShadow = true;
                    lText.shadowLevel = text.getShadowRadius();
                    lText.shadowColor = text.getShadowColor();
                }
                lText.align = text.getTextAlign().toString();
                // haveBackground is coded as -1 for none, 0 for a color and 1 for a texture. Any
                // other style leaves the text background fields untouched.
                switch (text.getBgStyle()){
                    case NONE:
                        lText.haveBackground = -1;
                        break;
                    case COLOR:
                        lText.haveBackground = 0;
                        lText.backgroundColor = text.getBgColor();
                        lText.backgroundAlpha = text.getBgAlpha();
                        break;
                    case TEXTURE:
                        lText.haveBackground = 1;
                        lText.backgroundAlpha = text.getBgAlpha();
                        // This name contains a space where the other asset names use an
                        // underscore; for i = 1 it is "Text 1_texture.png".
                        lText.backgroundTexture = "Text " + i + "_texture.png";
                        try {
                            fileUtils.saveBitmap2File(designFolder, lText.backgroundTexture, text.getBgBitmap());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                lText.lock = text.isLocked();
                layerStickers.add(lText);
            } else {
                // Sticker is LayerImage
                BitmapSticker image = (BitmapSticker) stickerView.getStickers().get(i);
                LayerImage lImage = new LayerImage("Image_" + i);
                image.getMatrix().getValues(lImage.matrix);
                lImage.XRotation = image.getXRotation();
                lImage.YRotation = image.getYRotation();
                lImage.ZRotation = image.getZRotation();
                lImage.imageAlpha = image.getAlpha();
                if (image.isUsingColorFilter()) {
                    lImage.isUsingColorFilter = true;
                    lImage.isUsingColorLevel = false;
                    lImage.colorFilter = image.getColorFilter();
                } else if (image.isUsingColorLevel()) {
                    lImage.isUsingColorLevel = true;
                    lImage.isUsingColorFilter = false;
                    lImage.colorLevel = image.getColorLevel();
                } else {
                    lImage.isUsingColorFilter = false;
                    lImage.isUsingColorLevel = false;
                }

                lImage.imageName = "Image_" + i + ".png";
                lImage.lock = image.isLocked();

                layerStickers.add(lImage);

                try {
                    fileUtils.saveBitmap2File(designFolder, lImage.imageName, image.getBitmap());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        /// Save preview image
        ConstraintLayout layoutDesign = mActivity.findViewById(R.id.layout_designer);
        // The preview is taken from the whole designer layout, not only the StickerView, at its
        // current size. RGB_565 has no alpha channel, so the preview is opaque, and a layout with
        // zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(layoutDesign.getWidth(), layoutDesign.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        layoutDesign.draw(canvas);
        try {
            fileUtils.saveBitmap2File(designFolder, "preview.png", bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save Watermark image
        bitmap = stickerView.createBitmap();

        try {
            fileUtils.saveBitmap2File(designFolder, "watermark.png", bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        PosterAtDesignInfo posterInfo = new PosterAtDesignInfo();
        // Records the StickerView size in which the layer matrices above were read.
        posterInfo.editorWidth = stickerView.getWidth();
        posterInfo.editorHeight = stickerView.getHeight();

        DesignFile designFile = new DesignFile();
        designFile.layerBackground = layerBackground;
        designFile.layers = layerStickers;
        designFile.posterAtDesignInfo = posterInfo;
        final GsonBuilder builder = new GsonBuilder();
        // Without this Gson throws IllegalArgumentException on NaN or infinite floating-point
        // values; with it they are written as literals.
        builder.serializeSpecialFloatingPointValues();
        // NaN floats are written as 0, so that the text parses into a JSONObject.
        builder.registerTypeAdapter(Float.class, (JsonSerializer<Float>) (value, type, context) -> new JsonPrimitive(value.isNaN() ? 0f : value));
        Gson gson = builder.create();
        String json = null;
        try {
            json = gson.toJson(designFile);
            // The Gson text is parsed into a JSONObject before it is written; a JSONException
            // skips the write without a toast, and the folder is still returned.
            JSONObject jsonObject = new JSONObject(json);
            try {
                InternalFileUtils.getInstance(mActivity).saveJSONtoFile(jsonObject, filename + ".json", designFolder);
            } catch (IOException e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the toast is posted through
                // runOnUiThread.
                mActivity.runOnUiThread(() -> Toast.makeText(mActivity, R.string.save_failed, Toast.LENGTH_SHORT).show());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return designFolder;
    }

    @Override
    protected File doInBackground(String... strings) {
        // The string parameters are ignored; everything comes from the activity's views.
        return saveToDesignFile();
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // Runs on the UI thread with the folder from doInBackground; the subtitle and toast show
        // the folder name, and the callback receives the folder's absolute path, not the JSON
        // file's.
        toolbar.setSubtitle(file.getName());
        mProgressDialog.dismiss();
        Toast.makeText(mActivity,
                mActivity.getResources().getString(R.string.save_file_as) + file.getName(),
                Toast.LENGTH_LONG).show();
        // Restores the grid setting saved in onPreExecute and redraws.
        stickerView.alwayShowGrid(wasAlwaysShowGrid);
        stickerView.invalidate();
        if (callBack != null){
            callBack.onFinish(file.getAbsolutePath());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the selection is cleared and the grid is
        // hidden before any image is rendered.
        mProgressDialog.show();
        stickerView.unSelectAnySticker();
        wasAlwaysShowGrid = stickerView.isAlwayShowGrid();
        if (wasAlwaysShowGrid) {
            stickerView.alwayShowGrid(false);
            stickerView.invalidate();
        }
    }
}
