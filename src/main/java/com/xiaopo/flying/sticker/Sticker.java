package com.xiaopo.flying.sticker;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A layer of a StickerView. Its content is drawn in its own box (0,0)-(getWidth(),getHeight()),
 * tilted by its X, Y and Z rotations about the box centre, and placed on the view by its matrix.
 * The colour filter and colour level are stored here; DrawableSticker callers apply them to the
 * drawable themselves, BitmapSticker applies them when it draws.
 */
public abstract class Sticker implements Cloneable {
    private Matrix matrix = new Matrix();
    private boolean locked;
    private float xRotation;
    private float yRotation;
    private float zRotation;
    private boolean usingColorFilter;
    private int colorFilter;
    private boolean usingColorLevel;
    private int colorLevel;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setAlpha(int alpha);

    protected abstract void drawContent(Canvas canvas);

    /**
     * @return the drawable the sticker is drawn from, or null when it is not drawn from one
     */
    public Drawable getDrawable() {
        return null;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (xRotation != 0 || yRotation != 0 || zRotation != 0) {
            Camera camera = new Camera();
            camera.rotateX(xRotation);
            camera.rotateY(yRotation);
            camera.rotateZ(zRotation);
            Matrix tilt = new Matrix();
            camera.getMatrix(tilt);
            tilt.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
            tilt.postTranslate(getWidth() / 2f, getHeight() / 2f);
            canvas.concat(tilt);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * @return whether the view point (x, y) falls inside the sticker's placed box
     */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * @return the placed box corners as x,y pairs, in icon gravity order: left top, right top,
     * left bottom, right bottom
     */
    float[] getMappedCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    PointF getMappedCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /**
     * @return the sticker's own matrix; changes to it move the sticker
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public float getXRotation() {
        return xRotation;
    }

    public void setXRotation(float xRotation) {
        this.xRotation = xRotation;
    }

    public float getYRotation() {
        return yRotation;
    }

    public void setYRotation(float yRotation) {
        this.yRotation = yRotation;
    }

    public float getZRotation() {
        return zRotation;
    }

    public void setZRotation(float zRotation) {
        this.zRotation = zRotation;
    }

    public boolean isUsingColorFilter() {
        return usingColorFilter;
    }

    public void setUsingColorFilter(boolean usingColorFilter) {
        this.usingColorFilter = usingColorFilter;
    }

    public int getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }

    public boolean isUsingColorLevel() {
        return usingColorLevel;
    }

    public void setUsingColorLevel(boolean usingColorLevel) {
        this.usingColorLevel = usingColorLevel;
    }

    public int getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(int colorLevel) {
        this.colorLevel = colorLevel;
    }

    /**
     * The copy gets its own matrix.
     */
    @Override
    protected Sticker clone() throws CloneNotSupportedException {
        Sticker copy = (Sticker) super.clone();
        copy.matrix = new Matrix(matrix);
        return copy;
    }
}
