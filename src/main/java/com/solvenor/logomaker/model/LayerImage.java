/*
 * A photo layer: the bitmap is saved as imageName in the design folder.
 */
package com.solvenor.logomaker.model;

public class LayerImage extends LayerSticker {
    public int imageAlpha;
    public boolean isUsingColorFilter;
    public boolean isUsingColorLevel;
    public int colorFilter;
    public int colorLevel;
    public String imageName;

    public LayerImage(String name) {
        super(TYPE_IMAGE, name);
    }
}
