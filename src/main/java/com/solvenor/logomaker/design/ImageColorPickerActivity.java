package com.solvenor.logomaker.design;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;

import com.solvenor.logomaker.base.BaseActivity;
import com.solvenor.logomaker.databinding.ActivityImageColorPickerBinding;
import com.solvenor.logomaker.fragment.ArtEditorFragment;
import com.solvenor.logomaker.utils.Cache;
import com.solvenor.logomaker.utils.GraphicsUtils;

/**
 * Shows the bitmap the caller left in the shared cache under "key_color_picker_image". A touch on
 * the image picks the pixel under the finger, and a tap on the color bar returns it as
 * "key_color_from_image" with RESULT_OK.
 */
public class ImageColorPickerActivity extends BaseActivity {
    private ActivityImageColorPickerBinding binding;
    private Bitmap mBitmap;
    private int mColor;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageColorPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        mBitmap = Cache.getInstance().getBitmapCache().get(ArtEditorFragment.KEY_COLOR_PICKER_IMAGE);
        if (mBitmap == null) {
            finish();
            return;
        }
        binding.imageView.setImageBitmap(mBitmap);
        // Starts on the center pixel, so the bar shows a color before the first touch.
        selectColor(mBitmap.getPixel(mBitmap.getWidth() / 2, mBitmap.getHeight() / 2));
        binding.imgTransparentGrid.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int cellSize = (int) (10 * getResources().getDisplayMetrics().density);
            binding.imgTransparentGrid.setImageBitmap(GraphicsUtils.createBlackWhiteBackground(
                    binding.imgTransparentGrid.getWidth(), binding.imgTransparentGrid.getHeight(), cellSize));
        });
        binding.imageView.setOnTouchListener((view, event) -> {
            pickColorAt(event.getX(), event.getY());
            return true;
        });
        binding.layoutColorPicker.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("key_color_from_image", mColor));
            finish();
        });
    }

    /**
     * Maps a touch point through the inverse of the image matrix to a bitmap pixel. Points outside
     * the bitmap are ignored.
     */
    private void pickColorAt(float x, float y) {
        Matrix inverse = new Matrix();
        binding.imageView.getImageMatrix().invert(inverse);
        float[] point = {x - binding.imageView.getPaddingLeft(), y - binding.imageView.getPaddingTop()};
        inverse.mapPoints(point);
        int px = (int) point[0];
        int py = (int) point[1];
        if (px >= 0 && py >= 0 && px < mBitmap.getWidth() && py < mBitmap.getHeight()) {
            selectColor(mBitmap.getPixel(px, py));
        }
    }

    private void selectColor(int color) {
        mColor = color;
        binding.bgContent.setBackgroundColor(color);
    }
}
