/*
 * Edits the sticker that the host activity currently has selected, through transparency and
 * color-level seek bars, a color strip, a palette dialog and an image color picker. Each control
 * asks the listener for the current sticker, skips the work when there is none, changes it, then
 * asks the listener to redraw. Color level and color filter are mutually exclusive modes, and each
 * handler sets the two flags accordingly. updateColorsUI moves the controls back to values stored
 * in the fragment arguments.
 */
package com.solvenor.logomaker.addwatermark.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.addwatermark.AddPhotoWaterMarkActivity;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.FragmentFreeWmEditorBinding;
import com.solvenor.logomaker.design.ImageColorPickerActivity;
import com.solvenor.logomaker.utils.Cache;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;

public class FreeWmEditorFragment extends BaseFragment {
    private static final int RC_IMAGE_COLOR_PICKER = 0;

    private FragmentFreeWmEditorBinding binding;
    private InterfaceEditorFragment mListener;
    /**
     * Set when the image picker is opened, and used here only to abort when no sticker is
     * selected.
     */
    private Sticker mLastSticker;
    /**
     * Loaded in onCreate. The color-level handler indexes it, so it must be non-empty.
     */
    private int[] colorArray;


    /**
     * Argument keys read by updateColorsUI. KEY_ALPHA holds an int 0..255 here, unlike the float
     * stored by the cross editor.
     */
    public static final String KEY_COLOR_LEVEL = "key_color_level";
    public static final String KEY_ALPHA = "key_alpha";
    public static final String KEY_COLOR = "key_color";

    public static final String KEY_COLOR_PICKER_IMAGE = "key_color_picker_image";



    public FreeWmEditorFragment() {
        // Required empty public constructor
    }

    public static FreeWmEditorFragment newInstance() {
        FreeWmEditorFragment fragment = new FreeWmEditorFragment();
        return fragment;
    }

    /**
     * Registers the value listeners before updateColorsUI runs. The fromUser checks keep
     * programmatic restores from modifying the sticker.
     */
    private void initColorsView() {

        binding.seekbarTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress 0..100 to alpha 0..255 by truncation. For example, progress 50
                    // gives 127.5, which becomes 127.
                    int newAlpha = (int) (progress * 255.0f * 1.0f / 100);
                    Sticker sticker = mListener.requestCurrentSticker();
                    if (sticker == null) return;
                    sticker.setAlpha(newAlpha);
                    mListener.updateSickerView();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.seekbarColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Sticker sticker = mListener.requestCurrentSticker();
                    if (sticker == null) return;

                    // Only DrawableSticker supports color level. For any other sticker type the
                    // view is still refreshed, but nothing changes.
                    if (sticker instanceof DrawableSticker) {
                        DrawableSticker drawableSticker = (DrawableSticker) sticker;
                        // Turning color level on turns the color filter off, so that the two modes
                        // never both apply.
                        drawableSticker.setUsingColorLevel(true);
                        drawableSticker.setUsingColorFilter(false);

                        float colorPercent = (progress * 1.0f) / 100;
                        // Same mapping as the cross editor: for 11 colors, progress 50 gives index
                        // 5 and only progress 100 reaches the last color.
                        int index = (int) (colorPercent
                                * (colorArray.length - 1));


                        int colorLevel = colorArray[index];
                        drawableSticker.setColorLevel(colorLevel);
                        // MULTIPLY scales the drawable's own colors by the level color, so shading
                        // is kept rather than flattened.
                        drawableSticker.getDrawable()
                                .setColorFilter(colorLevel, PorterDuff.Mode.MULTIPLY);
                    }
                    mListener.updateSickerView();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Applies a flat color filter. Both flags are flipped opposite to the color-level handler.
        binding.lineColorPicker.setOnColorChangedListener(color -> {
            if (mListener == null) return;
            Sticker sticker = mListener.requestCurrentSticker();
            if (sticker == null) return;

            if (sticker instanceof DrawableSticker) {
                DrawableSticker drawableSticker = (DrawableSticker) sticker;
                drawableSticker.setUsingColorLevel(false);
                drawableSticker.setUsingColorFilter(true);
                drawableSticker.setColorFilter(color);
                // SRC_ATOP paints the color only where the drawable already has pixels, so
                // transparent areas stay transparent.
                drawableSticker.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else if (sticker instanceof BitmapSticker) {
                BitmapSticker bitmapSticker = (BitmapSticker) sticker;
                bitmapSticker.setUsingColorLevel(false);
                bitmapSticker.setUsingColorFilter(true);
                bitmapSticker.setColorFilter(color);
            }
            mListener.updateSickerView();
        });

    }


    private void onImgColorPickerClick() {
        mLastSticker = mListener.requestCurrentSticker();
        if (mLastSticker == null) return;

        // The screenshot reaches ImageColorPickerActivity through the shared bitmap cache under
        // KEY_COLOR_PICKER_IMAGE, not through the Intent.
        Bitmap screenShotBmp = mListener.requestScreenShot();
        Cache.getInstance().getBitmapCache().put(KEY_COLOR_PICKER_IMAGE, screenShotBmp);

        Intent intent = new Intent(getContext(), ImageColorPickerActivity.class);
        startActivityForResult(intent, RC_IMAGE_COLOR_PICKER);
    }

    /**
     * Clears the strip selection and leaves the color reset itself to the host.
     */
    private void onImgColorResetClick() {
        binding.lineColorPicker.unSelected();
        mListener.resetCurrentStickerColor();
    }

    /**
     * Bắt đầu mở bảng chọn màu
     */
    private void onImgPaletteClick() {

        // Dialog id 0 tells the hosting activity's color callback that the color came from this
        // panel, while the cross editor uses 2.
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setAllowPresets(false)
                .setAllowCustom(true)
                .setDialogId(AddPhotoWaterMarkActivity.FREE_WM_COLOR_PICKER_DLG_ID);
        Sticker sticker = mListener.requestCurrentSticker();
        // The initial color is the current DrawableSticker's filter, and white for any other
        // sticker or for none.
        builder.setColor(sticker instanceof DrawableSticker ? ((DrawableSticker) sticker).getColorFilter() : Color.WHITE)
                .show(getActivity());
    }



    private void setListeners() {
        binding.imgPalette.setOnClickListener(view -> onImgPaletteClick());
        binding.imgColorPicker.setOnClickListener(view -> onImgColorPickerClick());
        binding.imgReset.setOnClickListener(view -> onImgColorResetClick());
    }

    /**
     * Missing keys reset transparency and color level to 0 and clear the strip selection. If the
     * arguments are null, nothing changes.
     */
    private void updateColorsUI() {
        if (getArguments() == null) return;
        BaseBundle bundle = getArguments();
        if (bundle.containsKey(KEY_ALPHA)) {
            // This reverses the alpha mapping with truncation, so a saved 127 gives 127/255*100 =
            // 49.8, which becomes 49, one step below the 50 that produced it.
            binding.seekbarTransparent.setProgress((int) (bundle.getInt(KEY_ALPHA) / 255.0f * 100));
        } else {
            binding.seekbarTransparent.setProgress(0);
        }
        if (bundle.containsKey(KEY_COLOR_LEVEL)) {
            // find the position of the saved color level in the picker's colors
            int position = 0;
            // Linear search for the saved level. A color that is not found leaves position =
            // length.
            while (position < binding.lineColorPicker.getColors().length && bundle.getInt(KEY_COLOR_LEVEL) != binding.lineColorPicker.getColors()[position]) {
                position++;
            }
            // For position 5 of 11 colors this gives 5/10*100 = 50, which the handler maps back to
            // index 5, and a level that was not found is clamped to 100.
            binding.seekbarColor.setProgress((int) (position * 1.0f /  (binding.lineColorPicker.getColors().length - 1) * 100));
        } else {
            binding.seekbarColor.setProgress(0);
        }
        if (bundle.containsKey(KEY_COLOR)) {
            binding.lineColorPicker.setSelectedColor(bundle.getInt(KEY_COLOR));
        } else {
            binding.lineColorPicker.unSelected();
        }
    }

    @Override
    public void updateUIFromBundle() {
        updateColorsUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_IMAGE_COLOR_PICKER && resultCode == Activity.RESULT_OK) {
            // If the extra is missing, opaque black is used. Only a DrawableSticker is recolored,
            // but the view is refreshed in either case.
            int color = data.getIntExtra("key_color_from_image", 0xFF000000);
            Sticker sticker = mListener.requestCurrentSticker();
            if (sticker == null) return;
            if (sticker instanceof DrawableSticker) {
                DrawableSticker drawableSticker = (DrawableSticker) sticker;
                drawableSticker.setUsingColorLevel(false);
                drawableSticker.setUsingColorFilter(true);
                drawableSticker.setColorFilter(color);
                drawableSticker.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

            mListener.updateSickerView();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mListener stays null when the host does not implement InterfaceEditorFragment.
        if (context instanceof InterfaceEditorFragment) {
            mListener = (InterfaceEditorFragment) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the view exists, so the color-level handler can always index it.
        colorArray = getResources().getIntArray(R.array.lineColorArray);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentFreeWmEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Cleared on detach. The strip listener checks for null, and the other handlers assume it
        // is set.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as the cross editor: value listeners, then restoring from the arguments, then
        // click handlers.
        initColorsView();
        updateColorsUI();
        setListeners();
    }
}
