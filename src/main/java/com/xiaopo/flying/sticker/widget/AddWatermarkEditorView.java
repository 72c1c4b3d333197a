package com.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.model.WmDocument;

/**
 * The photo watermark editor: a StickerView holding the photo as its fixed image, fitted to the
 * photo's aspect and centred in this box.
 */
public class AddWatermarkEditorView extends FrameLayout {
    private final StickerView stickerView;

    public AddWatermarkEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickerView = new StickerView(context, null);
        addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public void setImageBitmap(Bitmap image) {
        stickerView.setFixedImage(image);
    }

    /**
     * Shows the image with the watermark in the document's mode and states, once the editor is laid
     * out for the image, then runs onLoaded on the main thread.
     */
    public void loadDocument(WmDocument document, Bitmap image, DrawableSticker watermark, Runnable onLoaded) {
        setImageBitmap(image);
        stickerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                stickerView.removeOnLayoutChangeListener(this);
                stickerView.post(() -> {
                    stickerView.applyDocument(document, watermark);
                    onLoaded.run();
                });
            }
        });
        stickerView.rebuildFixedImage();
    }
}
