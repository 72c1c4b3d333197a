/*
 * The tool choices of the designer and of the add-watermark editors.
 */
package com.solvenor.logomaker.common;

public class Constants {
    public enum DesignToolType {
        NONE, BACKGROUND, ART, TEXT, EFFECT, IMAGE
    }

    public enum AddWatermarkToolType {
        FREE, TEXTURE, CROSS
    }
}
