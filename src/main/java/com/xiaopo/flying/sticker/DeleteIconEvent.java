package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Releasing the icon removes the selected sticker. From the press to the release the view reports
 * isDeletingSticker().
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        stickerView.deleting = true;
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.deleting = false;
        stickerView.removeCurrentSticker();
    }
}
