package com.solvenor.logomaker.addwatermark.fragment;

import android.graphics.Bitmap;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * What the watermark editor panels ask of the activity that hosts them; the panels take it from
 * their context in onAttach.
 */
public interface InterfaceEditorFragment {
    StickerView requestEditor();

    Sticker requestCurrentSticker();

    Bitmap requestScreenShot();

    void updateSickerView();

    void resetCurrentStickerColor();
}
