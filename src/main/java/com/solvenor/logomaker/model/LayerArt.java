/*
 * An art layer: the drawable is saved as artName in the design folder.
 */
package com.solvenor.logomaker.model;

public class LayerArt extends LayerSticker {
    public int artAlpha;
    public boolean isUsingColorFilter;
    public boolean isUsingColorLevel;
    public int colorFilter;
    public int colorLevel;
    public String artName;
    public int instrictWidth;
    public int instrictHeight;

    public LayerArt(String name) {
        super(TYPE_ART, name);
    }
}
