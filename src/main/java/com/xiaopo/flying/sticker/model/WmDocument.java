package com.xiaopo.flying.sticker.model;

import com.xiaopo.flying.sticker.StickerView;

/**
 * One image's watermark settings: the mode and the state of each mode. The free state is read by
 * its bias and baseWidth/baseHeight until the document is built in the editor (isBiasUpdated), and
 * by its matrix in editorWidth/editorHeight pixels after.
 */
public class WmDocument {
    public StickerView.WM_MODE wmMode = StickerView.WM_MODE.FREE;
    public FreeWmState freeWmState = new FreeWmState();
    public TileWmState tileWmState = new TileWmState();
    public CrossWmState crossWmState = new CrossWmState();
    public int baseWidth;
    public int baseHeight;
    public int editorWidth;
    public int editorHeight;
    public boolean isBiasUpdated;
    public boolean wasOpenInEditor;

    /**
     * Takes src's mode, base size and copies of its states, so that each document is edited on its
     * own afterwards.
     */
    public void copyWmSetting(WmDocument src) {
        wmMode = src.wmMode;
        freeWmState = src.freeWmState.copy();
        tileWmState = src.tileWmState.copy();
        crossWmState = src.crossWmState.copy();
        baseWidth = src.baseWidth;
        baseHeight = src.baseHeight;
    }
}
