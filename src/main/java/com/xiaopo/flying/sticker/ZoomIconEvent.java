package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Dragging the icon scales the sticker about its centre by the change of the finger's distance
 * from that centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (stickerView.listener != null && sticker != null) {
            stickerView.listener.onStickerZoomFinished(sticker);
        }
    }
}
