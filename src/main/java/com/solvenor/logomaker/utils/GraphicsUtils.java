/*
 * Drawing helpers of the editors.
 */
package com.solvenor.logomaker.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class GraphicsUtils {
    /**
     * The checkerboard shown behind transparent content: cells of cellSize px, white and light
     * grey, white at the top left. Returns null while the size is still 0 (before layout).
     */
    public static Bitmap createBlackWhiteBackground(int width, int height, int cellSize) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        for (int row = 0; row * cellSize < height; row++) {
            for (int column = row % 2 == 0 ? 1 : 0; column * cellSize < width; column += 2) {
                canvas.drawRect(column * cellSize, row * cellSize,
                        (column + 1) * cellSize, (row + 1) * cellSize, paint);
            }
        }
        return bitmap;
    }
}
