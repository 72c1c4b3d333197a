package com.xiaopo.flying.sticker.model;

import android.graphics.Color;

import com.xiaopo.flying.sticker.StickerView;

/**
 * The cross watermark: centred, scaled so its width is scaleFactor of the image's shorter side,
 * turned by rotationAngle degrees, drawn with alpha (0..255) and the colour filter or colour level,
 * with guide lines from the corners (CROSS) or the edge midpoints (PLUS) towards it.
 */
public class CrossWmState implements Cloneable {
    public boolean usingColorFilter;
    public int colorFilter;
    public boolean usingColorLevel;
    public int colorLevel = Color.WHITE;
    public int alpha = 255;
    public float scaleFactor = 0.5f;
    public float rotationAngle;
    public StickerView.CROSS_MODE crossMode = StickerView.CROSS_MODE.CROSS;

    public CrossWmState copy() {
        try {
            return (CrossWmState) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
