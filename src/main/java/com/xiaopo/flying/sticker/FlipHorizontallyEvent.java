/*
 * Mirrors the current sticker when its flip icon is released; pressing and moving do nothing. It
 * changes the sticker's own matrix, redraws the view and, if a listener is set, tells it.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Releasing the icon mirrors the sticker left to right about its own centre.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        // Pre-scaling about the box centre keeps the sticker in place: a 200x100 box flips about
        // (100, 50).
        sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        stickerView.invalidate();
        if (stickerView.listener != null) {
            stickerView.listener.onStickerFlipped(sticker);
        }
    }
}
