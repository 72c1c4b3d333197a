package com.xiaopo.flying.sticker.model;

import android.graphics.Matrix;

/**
 * The free watermark: its matrix in editor pixels, its centre as a fraction of the image's width
 * and height, its alpha (0..255) and its colour filter or colour level.
 */
public class FreeWmState implements Cloneable {
    public Matrix matrix = new Matrix();
    public float x_bias = 0.5f;
    public float y_bias = 0.5f;
    public int alpha = 255;
    public boolean usingColorFilter;
    public int colorFilter;
    public boolean usingColorLevel;
    public int colorLevel;

    /**
     * @return a copy with its own matrix
     */
    public FreeWmState copy() {
        try {
            FreeWmState copy = (FreeWmState) clone();
            copy.matrix = new Matrix(matrix);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
