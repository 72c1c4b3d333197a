package com.solvenor.logomaker.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Layout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.model.DesignFile;
import com.solvenor.logomaker.model.LayerArt;
import com.solvenor.logomaker.model.LayerBackground;
import com.solvenor.logomaker.model.LayerImage;
import com.solvenor.logomaker.model.LayerSticker;
import com.solvenor.logomaker.model.LayerText;
import com.solvenor.logomaker.model.PosterAtDesignInfo;
import com.solvenor.logomaker.utils.AssetUtils;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerConstants;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens a design folder written by SaveFileTask: reads "<folder name>.json" and the PNGs it names
 * on a worker thread, then rebuilds the background and the layers, in their saved order, in the
 * designer's sticker view. The layer matrices are scaled from the saved editor size to the
 * current one, so the canvas must have been laid out; the rebuild is posted to the view for that.
 */
public class OpenFileTask extends AsyncTask<File, Integer, DesignFile> {
    private final Activity mActivity;
    private final WatermarkDesignActivity mDesignerActivity;
    private final StickerView stickerView;
    private File folder;
    /**
     * The folder's bitmaps by file name, decoded off the main thread.
     */
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public OpenFileTask(Activity activity) {
        mActivity = activity;
        mDesignerActivity = (WatermarkDesignActivity) activity;
        stickerView = mActivity.findViewById(R.id.stickerView);
    }

    @Override
    protected DesignFile doInBackground(File... files) {
        return read(files[0]);
    }

    /**
     * Null when the JSON cannot be read.
     */
    DesignFile read(File folder) {
        this.folder = folder;
        try (Reader reader = new FileReader(new File(folder, folder.getName() + ".json"))) {
            DesignFile designFile = new Gson().fromJson(reader, DesignFile.class);
            LayerBackground background = designFile.layerBackground;
            decode(background.backgroundImage);
            decode(background.backgroundTexture);
            if (background.isUsingEffect) {
                decode(background.backgroundEffect);
            }
            for (LayerSticker layer : designFile.layers) {
                if (layer instanceof LayerArt) {
                    decode(((LayerArt) layer).artName);
                } else if (layer instanceof LayerImage) {
                    decode(((LayerImage) layer).imageName);
                } else {
                    decode(((LayerText) layer).backgroundTexture);
                }
            }
            return designFile;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void decode(String name) {
        if (name != null) {
            bitmaps.put(name, BitmapFactory.decodeFile(new File(folder, name).getAbsolutePath()));
        }
    }

    @Override
    protected void onPostExecute(DesignFile designFile) {
        super.onPostExecute(designFile);
        if (designFile != null) {
            stickerView.post(() -> apply(designFile));
        }
    }

    private void apply(DesignFile designFile) {
        applyBackground(designFile.layerBackground);
        float scale = 1;
        PosterAtDesignInfo info = designFile.posterAtDesignInfo;
        if (info != null && info.editorWidth > 0 && info.editorHeight > 0 && mDesignerActivity.stickerViewWidth > 0) {
            scale = Math.min(1f * mDesignerActivity.stickerViewWidth / info.editorWidth,
                    1f * mDesignerActivity.stickerViewHeight / info.editorHeight);
        }
        for (LayerSticker layer : designFile.layers) {
            Sticker sticker;
            if (layer instanceof LayerArt) {
                sticker = createArt((LayerArt) layer);
            } else if (layer instanceof LayerImage) {
                sticker = createImage((LayerImage) layer);
            } else {
                sticker = createText((LayerText) layer);
            }
            // A layer whose PNG is missing cannot be drawn and is left out.
            if (sticker == null) {
                continue;
            }
            Matrix matrix = new Matrix();
            matrix.setValues(layer.matrix);
            matrix.postScale(scale, scale);
            sticker.setMatrix(matrix);
            sticker.setXRotation(layer.XRotation);
            sticker.setYRotation(layer.YRotation);
            sticker.setZRotation(layer.ZRotation);
            sticker.setLocked(layer.lock);
            stickerView.addStickerWithoutSetPosistion(sticker);
        }
        stickerView.invalidate();
    }

    private void applyBackground(LayerBackground background) {
        StickerConstants.BG_STYLE style = StickerConstants.BG_STYLE.valueOf(background.backgroundType);
        stickerView.setBgStyle(style);
        stickerView.setBgShape(StickerConstants.SHAPE.valueOf(background.backgroundShape));
        stickerView.setBgAlpha(background.backgroundAlpha);
        switch (style) {
            case COLOR:
                stickerView.setBgColor(background.backgroundColor);
                break;
            case GRADIENT:
                stickerView.setGradientStyle(background.gradientType);
                stickerView.setBgStartColor(background.gradientStart);
                stickerView.setBgEndColor(background.gradientEnd);
                if (background.gradientType == 0) {
                    stickerView.setDirection(StickerConstants.DIRECTION.valueOf(background.gradientDirection));
                } else {
                    stickerView.setGradientRadiusPercent(background.gradientRadialPercent);
                }
                break;
            case TEXTURE:
                stickerView.setTextureScale(background.backgroundTextureScale);
                stickerView.setBgMaterial(bitmaps.get(background.backgroundTexture));
                break;
            default:
                // IMAGE and BACKGROUND
                stickerView.setBgMaterial(bitmaps.get(background.backgroundImage));
                break;
        }
        if (background.isUsingEffect) {
            stickerView.setBackgroundEffect(bitmaps.get(background.backgroundEffect));
            stickerView.setBackgroudEffectAlpha(background.backgroundEffectAlpha);
            stickerView.enableBackgroudnEffect(true);
        }
    }

    private Sticker createArt(LayerArt layer) {
        Bitmap bitmap = bitmaps.get(layer.artName);
        if (bitmap == null) {
            return null;
        }
        DrawableSticker art = new DrawableSticker(new BitmapDrawable(mActivity.getResources(), bitmap));
        art.setAlpha(layer.artAlpha);
        if (layer.isUsingColorFilter) {
            art.setUsingColorFilter(true);
            art.setColorFilter(layer.colorFilter);
            art.getDrawable().setColorFilter(layer.colorFilter, PorterDuff.Mode.SRC_ATOP);
        } else if (layer.isUsingColorLevel) {
            art.setUsingColorLevel(true);
            art.setColorLevel(layer.colorLevel);
            art.getDrawable().setColorFilter(layer.colorLevel, PorterDuff.Mode.MULTIPLY);
        }
        return art;
    }

    private Sticker createImage(LayerImage layer) {
        Bitmap bitmap = bitmaps.get(layer.imageName);
        if (bitmap == null) {
            return null;
        }
        BitmapSticker image = new BitmapSticker(bitmap);
        image.setAlpha(layer.imageAlpha);
        image.setUsingColorFilter(layer.isUsingColorFilter);
        image.setColorFilter(layer.colorFilter);
        image.setUsingColorLevel(layer.isUsingColorLevel);
        image.setColorLevel(layer.colorLevel);
        return image;
    }

    private Sticker createText(LayerText layer) {
        TextSticker text = new TextSticker(mActivity);
        text.setText(layer.text);
        text.setTextColor(layer.textColor);
        text.setAlpha(layer.textAlpha);
        // The font name is saved when the text has an asset font; otherwise it keeps the default
        // typeface a new text gets.
        if (layer.fontName != null) {
            text.setTypeface(AssetUtils.getInstance(mActivity).getTypeFace(layer.fontName));
            text.setTypefaceName(layer.fontName);
        } else {
            text.setTypeFaceType(Typeface.NORMAL);
        }
        if (layer.haveShadow) {
            text.setShadowRadius(layer.shadowLevel);
            text.setShadowColor(layer.shadowColor);
        }
        text.setTextAlign(Layout.Alignment.valueOf(layer.align));
        if (layer.haveBackground == 0) {
            text.setBgStyle(TextSticker.TEXT_BG_STYLE.COLOR);
            text.setBgColor(layer.backgroundColor);
            text.setBgAlpha(layer.backgroundAlpha);
        } else if (layer.haveBackground == 1) {
            text.setBgStyle(TextSticker.TEXT_BG_STYLE.TEXTURE);
            text.setBgBitmap(bitmaps.get(layer.backgroundTexture));
            text.setBgAlpha(layer.backgroundAlpha);
        }
        text.resizeText();
        return text;
    }
}
