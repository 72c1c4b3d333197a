package com.xiaopo.flying.sticker;

/**
 * Background settings of a StickerView. Each label is the constant's name, so valueOf(label) reads
 * a stored label back.
 */
public class StickerConstants {

    public enum BG_STYLE {
        COLOR, GRADIENT, IMAGE, TEXTURE, BACKGROUND;

        public String getLabel() {
            return name();
        }
    }

    /**
     * The outline the background fills. TRANSPARENT draws no background and no effect.
     */
    public enum SHAPE {
        RECTANGLE, CIRCLE, TRANSPARENT;

        public String getLabel() {
            return name();
        }
    }

    /**
     * Where a linear gradient runs to, from its start colour to its end colour.
     */
    public enum DIRECTION {
        DOWN, RIGHT, DOWN_LEFT, DOWN_RIGHT;

        public String getLabel() {
            return name();
        }
    }
}
