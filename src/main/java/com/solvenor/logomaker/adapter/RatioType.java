/*
 * A crop ratio, width part to height part; 0:0 means free.
 */
package com.solvenor.logomaker.adapter;

public class RatioType {
    private final int width;
    private final int height;

    public RatioType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }
}
