/*
 * The size of the sticker view when a design was saved; the layer matrices are in that space.
 */
package com.solvenor.logomaker.model;

public class PosterAtDesignInfo {
    public int editorWidth;
    public int editorHeight;
}
