package com.xiaopo.flying.sticker.model;

import android.graphics.Color;

/**
 * The tiled watermark. Each tile is the watermark at scaleFactor times its editor size, with
 * paddingPercent of its width and height added as a transparent margin on each side inside the
 * tile. The tiles are turned by rotatioAngle degrees about the image centre and drawn with alpha
 * (0..255) and the colour filter or colour level.
 */
public class TileWmState implements Cloneable {
    public float paddingPercent = 0.25f;
    public float scaleFactor = 1f;
    public int alpha = 255;
    public boolean usingColorFiler;
    public int colorFilter;
    public boolean usingColorLevel;
    public int colorLevel = Color.WHITE;
    public float rotatioAngle;

    public TileWmState copy() {
        try {
            return (TileWmState) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
