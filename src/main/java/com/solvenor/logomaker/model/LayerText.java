/*
 * A text layer. fontName is set for an asset font, otherwise fontIndex; haveBackground is -1 for
 * none, 0 for a color and 1 for a texture saved as backgroundTexture.
 */
package com.solvenor.logomaker.model;

public class LayerText extends LayerSticker {
    public int textAlpha;
    public String fontName;
    public int fontIndex;
    public int textColor;
    public String text;
    public float textSize;
    public boolean haveShadow;
    public int shadowLevel;
    public int shadowColor;
    public String align;
    public int haveBackground;
    public int backgroundColor;
    public int backgroundAlpha;
    public String backgroundTexture;

    public LayerText(String name) {
        super(TYPE_TEXT, name);
    }
}
