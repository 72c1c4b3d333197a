/*
 * Draws text as a sticker whose box is the measured text plus a margin of padding and shadow
 * radius on every side. resizeText() builds a StaticLayout as wide as the widest line and sets
 * width and height, shifting the matrix to keep the centre. drawContent() fills that box with the
 * background, puts colour, alpha and shadow on the shared paint, and draws the layout inset by the
 * same margin. Text, alignment, typeface and shadow radius reach the layout and box size only
 * through resizeText(). Colours, alphas and background are read at each draw.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker that draws its text (lines split at '\n') in its typeface, colour, alpha and alignment,
 * with an optional shadow, over an optional colour or texture background. The text size is fixed;
 * the sticker is scaled through its matrix. resizeText() fits the box to the text and keeps the
 * box centre where it was.
 */
public class TextSticker extends Sticker {

    public enum TEXT_BG_STYLE {
        NONE, COLOR, TEXTURE
    }

    /**
     * The layout from resizeText() keeps this paint, so the colour, alpha and shadow set on it in
     * drawContent() reach the drawn text; clone() gives the copy its own.
     */
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction to a quarter of the text size: 32sp at a scaled density of 2 is 64px,
     * giving 16px.
     */
    private final int padding;
    private StaticLayout layout;
    /**
     * Box size from the last resizeText(); width is 0 only before the first call, which is how
     * resizeText skips the centre shift then.
     */
    private int width;
    private int height;
    private String text = "";
    private Layout.Alignment textAlign = Layout.Alignment.ALIGN_CENTER;
    private int textColor = Color.BLACK;
    private int alpha = 255;
    private int shadowColor = Color.BLACK;
    private int shadowRadius;
    private TEXT_BG_STYLE bgStyle = TEXT_BG_STYLE.NONE;
    private int bgColor = Color.WHITE;
    private int bgAlpha = 255;
    private Bitmap bgBitmap;
    private String typeFaceName = "";
    private int typeFaceIndex;

    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        padding = (int) (textPaint.getTextSize() / 4);
        // Sets a real layout and size for the empty text, so the sticker can be drawn and measured
        // before any text is set.
        resizeText();
    }

    public void resizeText() {
        // Starting at 1 keeps the layout width positive when the text or every line is empty.
        int textWidth = 1;
        // The -1 limit keeps trailing empty strings, so a text ending in '\n' still counts its
        // last line.
        for (String line : text.split("\n", -1)) {
            textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(line)));
        }
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                .setAlignment(textAlign)
                .build();
        // Example: padding 16, shadow radius 8 and a widest line of 200 give a margin of 24 and a
        // width of 248.
        int margin = padding + shadowRadius;
        int newWidth = textWidth + 2 * margin;
        int newHeight = layout.getHeight() + 2 * margin;
        // Moves the content by half the size change in the sticker's own units, so the centre
        // stays put: growing from 248 to 300 wide shifts by -26.
        if (width > 0) {
            getMatrix().preTranslate((width - newWidth) / 2f, (height - newHeight) / 2f);
        }
        width = newWidth;
        height = newHeight;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // TEXTURE without a bitmap draws no background, the same as NONE.
        if (bgStyle == TEXT_BG_STYLE.COLOR || (bgStyle == TEXT_BG_STYLE.TEXTURE && bgBitmap != null)) {
            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (bgStyle == TEXT_BG_STYLE.COLOR) {
                bgPaint.setColor(bgColor);
            } else {
                bgPaint.setShader(new BitmapShader(bgBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
            // Must follow setColor, which also sets alpha from the colour; bgAlpha therefore
            // overrides the colour's own alpha.
            bgPaint.setAlpha(bgAlpha);
            canvas.drawRect(0, 0, width, height, bgPaint);
        }
        textPaint.setColor(textColor);
        // Same order as the background: alpha after colour, or textColor's alpha would win.
        textPaint.setAlpha(alpha);
        if (shadowRadius > 0) {
            // The shadow falls half the radius right and down; radius 0 clears a shadow left on
            // the shared paint by an earlier draw.
            textPaint.setShadowLayer(shadowRadius, shadowRadius / 2f, shadowRadius / 2f, shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
        // Same margin as in resizeText(), so the layout sits inside the padding and the shadow
        // fits in the box.
        int margin = padding + shadowRadius;
        canvas.translate(margin, margin);
        layout.draw(canvas);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    /**
     * The layout still holds the old text until resizeText() runs.
     */
    public void setText(String text) {
        this.text = text;
    }

    public Layout.Alignment getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Layout.Alignment textAlign) {
        this.textAlign = textAlign;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    /**
     * @param style a Typeface style such as Typeface.BOLD, applied to the current typeface
     */
    public void setTypeFaceType(int style) {
        // Applies the style to the current typeface's family.
        textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), style));
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /**
     * @param index the typeface's position in the font list, kept for getTypeFaceIndex()
     */
    public void setTypeface(Typeface typeface, int index) {
        textPaint.setTypeface(typeface);
        typeFaceIndex = index;
    }

    public int getTypeFaceIndex() {
        return typeFaceIndex;
    }

    public String getTypeFaceName() {
        return typeFaceName;
    }

    public void setTypefaceName(String typeFaceName) {
        this.typeFaceName = typeFaceName;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Affects only the text; the background uses bgAlpha.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * @return the shadow's blur radius in pixels; 0 means no shadow
     */
    public int getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Changes both the shadow and the margin; call resizeText() so the box grows with it.
     */
    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public TEXT_BG_STYLE getBgStyle() {
        return bgStyle;
    }

    public void setBgStyle(TEXT_BG_STYLE bgStyle) {
        this.bgStyle = bgStyle;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    /**
     * The copy has its own paint and layout; it shares the background bitmap.
     */
    @Override
    public TextSticker clone() throws CloneNotSupportedException {
        // super.clone() copies fields shallowly, so until the next lines the copy shares the paint
        // and layout.
        TextSticker copy = (TextSticker) super.clone();
        copy.textPaint = new TextPaint(textPaint);
        // With the same text and paint the size comes out unchanged, so the centre-keeping shift
        // is zero unless the original's size was stale.
        copy.resizeText();
        return copy;
    }
}
