/*
 * The background of a saved design. Only the fields of its style are set; the image, texture and
 * effect fields hold file names inside the design folder.
 */
package com.solvenor.logomaker.model;

public class LayerBackground {
    public String backgroundType;
    public String backgroundShape;
    public int backgroundColor;
    public int backgroundAlpha;
    public int gradientStart;
    public int gradientEnd;
    public int gradientType;
    public String gradientDirection;
    public float gradientRadialPercent;
    public String backgroundImage;
    public double backgroundTextureScale;
    public String backgroundTexture;
    public boolean isUsingEffect;
    public String backgroundEffect;
    public int backgroundEffectAlpha;
}
