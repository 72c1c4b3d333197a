/*
 * Draws a watermark bitmap onto a copy of a background image in one of three layouts picked by the
 * document's wmMode: freely placed, tiled and rotated, or centred with guide lines.
 * renderFromDocument makes the mutable copy and passes it to renderFree, renderTile or
 * renderCross. Each of these builds a Paint from its mode's state (alpha and a color filter) plus
 * a Matrix, then draws through a Canvas. Sizes kept in editor coordinates (editorWidth/Height,
 * baseWidth/Height) are converted to the background's pixel size, so the output matches the
 * preview.
 */
package com.solvenor.logomaker.addwatermark.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;

import com.solvenor.logomaker.addwatermark.model.ExtWmDocument;
import com.xiaopo.flying.sticker.model.CrossWmState;
import com.xiaopo.flying.sticker.model.FreeWmState;
import com.xiaopo.flying.sticker.model.TileWmState;
import com.xiaopo.flying.sticker.utils.GraphicsUtils;

public class SaveUtils {
    private static SaveUtils instance;
    private Context context;

    private SaveUtils(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance and keeps its context. Later calls return that same
     * instance and ignore their context argument.
     */
    public static SaveUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SaveUtils(context);
        }
        return instance;
    }

    /**
     * Centres the watermark so its width equals scaleFactor times the background's shorter side,
     * and rotates it about the background centre. It then draws half-transparent white lines from
     * the image border to the unrotated watermark box.
     */
    private void renderCross(ExtWmDocument document, Bitmap background, Bitmap watermark) {
        // 1. Init State
        CrossWmState crossWmState = document.crossWmState;
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAlpha(128);
        linePaint.setStrokeWidth(8);
        linePaint.setAntiAlias(true);

        // 2. Update Toolbar
        // 2.1 Update Toolbar FilterColor
        if (crossWmState.usingColorFilter) {
            paint.setColorFilter(new PorterDuffColorFilter(crossWmState.colorFilter, PorterDuff.Mode.SRC_ATOP));
        }
        // 2.2 Update Toolbar ColorLevel
        if (crossWmState.usingColorLevel) {
            // A second setColorFilter replaces the first, so when both flags are on only the
            // multiply color level applies. The same precedence holds in renderFree and
            // renderTile.
            paint.setColorFilter(new PorterDuffColorFilter(crossWmState.colorLevel, PorterDuff.Mode.MULTIPLY));
        }
        // 2.3 Update Toolbar Alpha
        paint.setAlpha(crossWmState.alpha);
        // 2.4 Update Toolbar Scale
        Matrix matrix = new Matrix();

        int smallSize = background.getWidth() < background.getHeight() ? background.getWidth() : background.getHeight();
        smallSize = (int) (smallSize * crossWmState.scaleFactor);
        // Example: a 1000x800 background with scaleFactor 0.5 gives smallSize 400. A 200-px-wide
        // watermark then gets scale 2.0 and is drawn 400 px wide.
        float scale = smallSize * 1.0f / watermark.getWidth();
        matrix.postScale(scale, scale, background.getWidth() / 2f, background.getHeight() / 2f);
        // preTranslate acts before the scale. The watermark is first moved to the background
        // centre, so scaling about that centre keeps it centred.
        matrix.preTranslate((background.getWidth() - watermark.getWidth()) / 2f, (background.getHeight() - watermark.getHeight()) / 2f);
        // 2.4 Update Toolbar Rotation
        matrix.postRotate(crossWmState.rotationAngle, background.getWidth() / 2f, background.getHeight() / 2f);


        // 3. Render
        Canvas canvas = new Canvas(background);
        canvas.drawBitmap(watermark, matrix, paint);
        // The base width of 8 is in editor pixels. Scaling it by background width over editorWidth
        // keeps its thickness relative to the image, e.g. 1440 / 720 makes it 16.
        linePaint.setStrokeWidth(linePaint.getStrokeWidth() * background.getWidth() * 1.0f / document.editorWidth);
        float[] valueMatrix = new float[9];
        matrix.getValues(valueMatrix);
        // left and bottom are the horizontal and vertical gaps between the background edges and
        // the scaled, unrotated watermark box, so the lines end at that box even when the mark is
        // rotated. Example: a 1000x800 background and a 200x100 watermark at scale 2 give a
        // 400x200 box, with left 300 and bottom 300.
        int left = (int)((background.getWidth() - watermark.getWidth() * scale)/2);
        int bottom = (int)((background.getHeight() - watermark.getHeight() * scale)/2);
        switch (crossWmState.crossMode) {
            case CROSS: {
                // 0,0 -> top|left
                canvas.drawLine(0, 0, left, bottom, linePaint);
                // w,0 -> top|rigth
                canvas.drawLine(background.getWidth(), 0, background.getWidth() - left, bottom, linePaint);
                // 0,h -> bottom|left
                canvas.drawLine(0, background.getHeight(), left, background.getHeight() - bottom, linePaint);
                // w,h -> bottom|rigth
                canvas.drawLine(background.getWidth(), background.getHeight(),
                        background.getWidth() - left, background.getHeight() - bottom, linePaint);
                break;
            }
            // Joins the middle of each border edge to the facing side of the box; any crossMode
            // other than these two draws no lines.
            case PLUS: {
                // w/2, 0 -> centerX()|top
                canvas.drawLine((background.getWidth()) / 2f, 0,
                        (background.getWidth()) / 2f, bottom, linePaint);
                // w,h/2 -> siteH()|centerY()
                canvas.drawLine(background.getWidth(), background.getHeight() / 2f,
                        background.getWidth() - left, background.getHeight() / 2f, linePaint);
                // w/2,h -> centerX()|siteV()
                canvas.drawLine((background.getWidth()) / 2f, background.getHeight(),
                        (background.getWidth()) / 2f, background.getHeight() - bottom, linePaint);
                // 0,h/2 -> left|centerY()
                canvas.drawLine(0, background.getHeight() / 2f,
                        left, background.getHeight() / 2f, linePaint);
                break;
            }
        }
    }

    /**
     * Starts from the matrix saved in the free-mode state and maps it from editor coordinates to
     * background pixels.
     */
    private void renderFree(ExtWmDocument document, Bitmap background, Bitmap watermark) {
        // 1. Init State
        Paint paint = new Paint();
        Matrix matrix = new Matrix(document.freeWmState.matrix);
        FreeWmState freeWmState = document.freeWmState;
        // 2. Update Toolbar
        if (!document.isBiasUpdated) {
            // only retransform first time
            float xBias = freeWmState.x_bias * background.getWidth();
            float yBias = freeWmState.y_bias * background.getHeight();
            // First-time path. x_bias and y_bias are fractions of the background size that mark
            // the watermark centre. The saved matrix is scaled uniformly by the smaller
            // background-to-base ratio. Example: a 2000x1000 background with a 1000x1000 base
            // gives scale min(2, 1) = 1, and x_bias 0.5 puts the centre at x = 1000.
            float scale = Math.min(background.getWidth() * 1.0f / document.baseWidth, background.getHeight() * 1.0f / document.baseHeight);
            matrix.postScale(scale, scale);
            float[] values = new float[9];
            matrix.getValues(values);
            float w = watermark.getWidth() * values[Matrix.MSCALE_X];
            float h = watermark.getHeight() * values[Matrix.MSCALE_Y];
            // The translation is overwritten so that the scaled watermark's centre, not its
            // corner, lands on the bias point.
            values[Matrix.MTRANS_X] = xBias - (w / 2f);
            values[Matrix.MTRANS_Y] = yBias - (h / 2f);
            matrix.setValues(values);
        } else {
            // Each axis is scaled separately by background size over editor size. A background
            // whose aspect differs from the editor's therefore stretches the saved placement.
            matrix.postScale(background.getWidth() * 1.0f / document.editorWidth, background.getHeight() * 1.0f / document.editorHeight);
        }
        // 2.1 Update Toolbar FilterColor
        if (freeWmState.usingColorFilter) {
            paint.setColorFilter(new PorterDuffColorFilter(freeWmState.colorFilter, PorterDuff.Mode.SRC_ATOP));
        }
        // 2.2 Update Toolbar ColorLevel
        if (freeWmState.usingColorLevel) {
            paint.setColorFilter(new PorterDuffColorFilter(freeWmState.colorLevel, PorterDuff.Mode.MULTIPLY));
        }
        // 2.3 Update Toolbar Alpha
        paint.setAlpha(freeWmState.alpha);

        // 3. Render
        Canvas canvas = new Canvas(background);
        canvas.drawBitmap(watermark, matrix, paint);
    }

    /**
     * Builds one tile from the padded watermark, sized for the background. It then fills the whole
     * background with that tile repeated and rotated about the centre.
     */
    private void renderTile(ExtWmDocument document, Bitmap background, Bitmap watermark) {
        // 1. Prepare tiles pattern
        // 1.1 Scale To BackGround
        int scaledWidth = (int) (watermark.getWidth() * background.getWidth() * 1.0f / document.editorWidth);
        int scaledHeight = (int) (watermark.getHeight() * background.getHeight() * 1.0f / document.editorHeight);
        TileWmState tileWmState = document.tileWmState;
        // 1.2 Add padding To WM
        int paddingWidth = (int) (watermark.getWidth() * tileWmState.paddingPercent);
        int paddingHeight = (int) (watermark.getHeight() * tileWmState.paddingPercent);
        // Padding is paddingPercent of the unscaled watermark size. The padded bitmap is then
        // squeezed into scaledWidth x scaledHeight, so more padding shrinks the mark inside a tile
        // of unchanged size.
        Bitmap paddedWatermark = GraphicsUtils.addPadding(watermark, paddingWidth, paddingHeight);
        // 1.3 Scaled bitmap
        Bitmap scaledWatermark = Bitmap.createScaledBitmap(paddedWatermark, scaledWidth, scaledHeight, true);
        // Each intermediate bitmap is recycled once the next one exists.
        paddedWatermark.recycle();
        // 1.4 Scale to Toolbar
        Bitmap scaledPaddedBitmap = GraphicsUtils.scaleBitmap(scaledWatermark, tileWmState.scaleFactor);
        scaledWatermark.recycle();

        Paint paint = new Paint();
        // REPEAT on both axes tiles the bitmap over the whole drawing area, starting at the canvas
        // origin.
        paint.setShader(new BitmapShader(scaledPaddedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        // 2. render for tiles
        // 2.1 Update Toolbar Alpha
        paint.setAlpha(tileWmState.alpha);
        // 2.2 Update Toolbar FilterColor
        if (tileWmState.usingColorFiler) {
            paint.setColorFilter(new PorterDuffColorFilter(tileWmState.colorFilter, PorterDuff.Mode.SRC_ATOP));
        }
        // 2.3 Update Toolbar ColorLevel
        if (tileWmState.usingColorLevel) {
            paint.setColorFilter(new PorterDuffColorFilter(tileWmState.colorLevel, PorterDuff.Mode.MULTIPLY));
        }

        // 3. Canvas Save
        Canvas canvas = new Canvas(background);
        Matrix matrix = new Matrix();
        matrix.postRotate(tileWmState.rotatioAngle, background.getWidth() / 2f, background.getHeight() / 2f);
        canvas.save();
        canvas.setMatrix(matrix);
        // drawPaint fills the entire clip, so the rotated tiling covers the background with no
        // bare corners. restore then removes the rotation.
        canvas.drawPaint(paint);
        canvas.restore();
        // The shader reads this bitmap, so it can only be recycled after drawing.
        scaledPaddedBitmap.recycle();
    }

    /**
     * @return new bitmap ready to save
     */
    public Bitmap renderFromDocument(ExtWmDocument document, Bitmap background, Bitmap watermark) {
        // The three modes each draw into this mutable copy, and any other mode returns it undrawn.
        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        switch (document.wmMode) {
            case FREE:
                renderFree(document, bitmap, watermark);
                break;
            case TILE:
                renderTile(document, bitmap, watermark);
                break;
            case CROSS:
                renderCross(document, bitmap, watermark);
                break;
        }
        return bitmap;
    }
}
