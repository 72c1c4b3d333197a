package com.xiaopo.flying.sticker.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GraphicsUtils {

    /**
     * @return a new bitmap: src with padW transparent pixels left and right and padH above and below
     */
    public static Bitmap addPadding(Bitmap src, int padW, int padH) {
        Bitmap padded = Bitmap.createBitmap(src.getWidth() + 2 * padW, src.getHeight() + 2 * padH, Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(src, padW, padH, null);
        return padded;
    }

    /**
     * @return a new bitmap, src scaled by factor (at least 1x1), even when the factor is 1
     */
    public static Bitmap scaleBitmap(Bitmap src, float factor) {
        Bitmap scaled = Bitmap.createBitmap(Math.max(1, Math.round(src.getWidth() * factor)),
                Math.max(1, Math.round(src.getHeight() * factor)), Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(src, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
