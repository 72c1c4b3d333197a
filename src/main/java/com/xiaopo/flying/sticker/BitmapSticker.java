package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * A sticker drawn from a Bitmap at its own size, with its alpha and its colour filter (SRC_ATOP) or
 * colour level (MULTIPLY).
 */
public class BitmapSticker extends Sticker {
    private final Bitmap bitmap;
    private int alpha = 255;

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (isUsingColorFilter()) {
            paint.setColorFilter(new PorterDuffColorFilter(getColorFilter(), PorterDuff.Mode.SRC_ATOP));
        } else if (isUsingColorLevel()) {
            paint.setColorFilter(new PorterDuffColorFilter(getColorLevel(), PorterDuff.Mode.MULTIPLY));
        }
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * The copy shares the bitmap, which no sticker changes.
     */
    @Override
    public BitmapSticker clone() throws CloneNotSupportedException {
        return (BitmapSticker) super.clone();
    }
}
