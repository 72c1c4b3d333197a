package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn from a Drawable at its intrinsic size. Its alpha is the drawable's alpha.
 */
public class DrawableSticker extends Sticker {
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    /**
     * The copy draws from its own drawable, with the same alpha and colour filter.
     */
    @Override
    public DrawableSticker clone() throws CloneNotSupportedException {
        DrawableSticker copy = (DrawableSticker) super.clone();
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            copy.drawable = state.newDrawable().mutate();
            copy.drawable.setAlpha(drawable.getAlpha());
            copy.drawable.setColorFilter(drawable.getColorFilter());
        }
        return copy;
    }
}
