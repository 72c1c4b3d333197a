/*
 * A background shape offered by the background panel; the editor applies its shape to the
 * StickerView.
 */
package com.solvenor.logomaker.model;

import com.xiaopo.flying.sticker.StickerConstants;

public class BGShape {
    private final StickerConstants.SHAPE shape;

    public BGShape(StickerConstants.SHAPE shape) {
        this.shape = shape;
    }

    public StickerConstants.SHAPE getShape() {
        return shape;
    }
}
