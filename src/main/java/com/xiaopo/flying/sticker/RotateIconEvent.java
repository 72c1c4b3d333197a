package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Dragging the icon turns the sticker about its centre by the angle the finger sweeps.
 */
public class RotateIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.rotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (stickerView.listener != null && sticker != null) {
            stickerView.listener.onStickerRotateFinished(sticker);
        }
    }
}
