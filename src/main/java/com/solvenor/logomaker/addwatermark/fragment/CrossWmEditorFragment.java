/*
 * Binds the cross-watermark editor panel to the StickerView that the host activity supplies. Seek
 * bars for scale, rotation, transparency and color level, plus a color strip, push their values
 * into the editor and redraw it. Cross and plus buttons switch the watermark mode and restyle
 * themselves. The image color picker works by caching a screenshot, opening a picker activity and
 * applying the color it returns. updateColorsUI reads saved values from the fragment arguments
 * back into the controls.
 */
package com.solvenor.logomaker.addwatermark.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.addwatermark.AddPhotoWaterMarkActivity;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.FragmentCrossWmEditorBinding;
import com.solvenor.logomaker.design.ImageColorPickerActivity;
import com.solvenor.logomaker.utils.Cache;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

public class CrossWmEditorFragment extends BaseFragment {

    /**
     * Request code used to match the result of the image color picker activity in
     * onActivityResult.
     */
    private static final int RC_IMAGE_COLOR_PICKER = 0;

    /**
     * Fetched again from the listener before every use instead of being kept from onAttach, so it
     * always refers to the editor the host currently provides.
     */
    private StickerView mEditor;
    private InterfaceEditorFragment mListener;
    private FragmentCrossWmEditorBinding binding;

    /**
     * Colors for the color-level seek bar, loaded in onCreate. It must be non-empty, because the
     * seek bar indexes it directly.
     */
    private int[] colorArray;

    /**
     * Argument keys that the host fills and updateColorsUI reads. KEY_CROSS_TYPE is 0 for cross
     * and any other value for plus.
     */
    public static final String KEY_COLOR_LEVEL = "key_color_level";
    public static final String KEY_ALPHA = "key_alpha";
    public static final String KEY_COLOR = "key_color";
    public static final String KEY_ROTATE_PROGRESS = "key_rotate_progress";
    public static final String KEY_SCALE_PROGRESS = "key_scale_progress";
    public static final String KEY_PADDING_PROGRESS = "key_padding_progress";
    public static final String KEY_COLOR_PICKER_IMAGE = "key_color_picker_image";
    public static final String KEY_CROSS_TYPE = "cross_type";

    public CrossWmEditorFragment() {
        // Required empty public constructor
    }

    /**
     * Installs the value listeners. It runs before updateColorsUI so that the controls exist with
     * their handlers before saved progress is written into them.
     */
    private void initColorsView() {

        binding.sbScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores programmatic setProgress calls from updateColorsUI,
                // so restoring the UI never writes back to the editor.
                if (fromUser) {
                    mEditor = mListener.requestEditor();
                    // divide by 100.0 as a floating point
                    float scale = progress / 100.0f;
                    mEditor.setCrossWmScale(scale);
                    mEditor.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.sbRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mEditor = mListener.requestEditor();
                    // Rotation uses the same progress/100 mapping as scale, so progress 250 gives
                    // 2.5f. How the editor reads that value is decided inside StickerView.
                    float rotate = progress / 100.0f;
                    mEditor.setCrossWmRotate(rotate);
                    mEditor.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.seekbarTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mEditor = mListener.requestEditor();
                    // Progress 0..100 maps to alpha 0.0..1.0, so 40 gives 0.4f.
                    float alpha = progress / 100.0f;
                    mEditor.setCrossWmAlpha(alpha);
                    mEditor.invalidate();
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
                    mEditor = mListener.requestEditor();
                    // Maps progress 0..100 onto indices 0..length-1 by truncation. For an 11-color
                    // array, progress 50 gives 0.5*10=5, progress 99 gives (int)9.9=9, and only
                    // progress 100 reaches index 10.
                    float colorPercent = (progress * 1.0f) / 100;
                    int index = (int) (colorPercent
                            * (colorArray.length - 1));


                    int colorLevel = colorArray[index];
                    mEditor.setCrossWmColorLevel(colorLevel);
                    mEditor.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Guarded on mListener because the strip can fire after onDetach has cleared it. The seek
        // bar handlers have no such guard.
        binding.lineColorPicker.setOnColorChangedListener(color -> {
            if (mListener != null) {
                mEditor = mListener.requestEditor();
                mEditor.setCrossWmColorFilter(color);
                mEditor.invalidate();
            }
        });
    }

    public static CrossWmEditorFragment newInstance() {
        CrossWmEditorFragment fragment = new CrossWmEditorFragment();
        return fragment;
    }

    /**
     * Switches the editor to CROSS mode and restyles the pair of buttons so that exactly one of
     * them looks selected.
     */
    private void onCrossClick() {
        mEditor = mListener.requestEditor();
        mEditor.setCurremWmCrossMode(StickerView.CROSS_MODE.CROSS);
        mEditor.invalidate();
        updateButtonCross(true);
        updateButtonPlus(false);
    }

    private void onImgColorPickerClick() {

        // The screenshot is handed over through the shared bitmap cache under
        // KEY_COLOR_PICKER_IMAGE instead of through the Intent, and ImageColorPickerActivity is
        // expected to read it from there.
        Bitmap screenShotBmp = mListener.requestScreenShot();
        Cache.getInstance().getBitmapCache().put(KEY_COLOR_PICKER_IMAGE, screenShotBmp);

        Intent intent = new Intent(getContext(), ImageColorPickerActivity.class);
        // The result arrives in onActivityResult under RC_IMAGE_COLOR_PICKER.
        startActivityForResult(intent, RC_IMAGE_COLOR_PICKER);
    }

    /**
     * Clears the strip selection and asks the editor to reset its cross-watermark settings. The
     * seek bar positions are left as they are.
     */
    private void onImgColorResetClick() {
        binding.lineColorPicker.unSelected();
        mEditor = mListener.requestEditor();
        mEditor.resetCrossWm();
        mEditor.invalidate();
    }

    /**
     * Bắt đầu mở bảng chọn màu
     */
    private void onImgPaletteClick() {
        // Opens a custom-only color dialog. The dialog id 2 identifies this dialog in the color
        // callback that the hosting activity receives.
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
            builder.setAllowPresets(false)
                    .setAllowCustom(true);
            Sticker sticker = mListener.requestCurrentSticker();
            // Starts from the current sticker's color filter when it is a DrawableSticker, and
            // from white in every other case, including a null sticker.
            builder.setColor(sticker instanceof DrawableSticker ? ((DrawableSticker) sticker).getColorFilter() : Color.WHITE)
                        .setDialogId(AddPhotoWaterMarkActivity.CROSS_WM_COLOR_PICKER_DLG_ID).show(getActivity());

    }

    private void onPlusClick() {
        mEditor = mListener.requestEditor();
        mEditor.setCurremWmCrossMode(StickerView.CROSS_MODE.PLUS);
        mEditor.invalidate();
        updateButtonCross(false);
        updateButtonPlus(true);

    }


    private void setListeners() {
        binding.imgPalette.setOnClickListener(view -> onImgPaletteClick());
        binding.imgColorPicker.setOnClickListener(view -> onImgColorPickerClick());
        binding.imgReset.setOnClickListener(view -> onImgColorResetClick());
        binding.flCross.setOnClickListener(view -> onCrossClick());
        binding.flPlus.setOnClickListener(view -> onPlusClick());
    }


    /**
     * The color argument is a color resource id, not a color value. Each non-null compound
     * drawable (left, top, right, bottom) is tinted with SRC_IN so that only its shape keeps the
     * color.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Selected state uses the selected background with purple text and icon. Unselected state uses
     * the unselect background with black text and icon.
     */
    private void updateButtonCross(boolean isSelected) {
        if (isSelected) {
            binding.flCross.setBackgroundResource(R.color.bg_cross_plush_selected);
            binding.tvCross.setTextColor(ContextCompat.getColor(binding.tvCross.getContext(), R.color.primary_purple));
            setTextViewDrawableColor(binding.tvCross, R.color.primary_purple);
        } else {
            binding.flCross.setBackgroundResource(R.color.bg_cross_plush_unselect);
            binding.tvCross.setTextColor(ContextCompat.getColor(binding.tvCross.getContext(), R.color.black_new));
            setTextViewDrawableColor(binding.tvCross, R.color.black_new);
        }
    }

    private void updateButtonPlus(boolean isSelected) {
        if (isSelected) {
            binding.flPlus.setBackgroundResource(R.color.bg_cross_plush_selected);
            binding.tvPlus.setTextColor(ContextCompat.getColor(binding.tvPlus.getContext(), R.color.primary_purple));
            setTextViewDrawableColor(binding.tvPlus, R.color.primary_purple);
        } else {
            binding.flPlus.setBackgroundResource(R.color.bg_cross_plush_unselect);
            binding.tvPlus.setTextColor(ContextCompat.getColor(binding.tvPlus.getContext(), R.color.black_new));
            setTextViewDrawableColor(binding.tvPlus, R.color.black_new);
        }
    }

    /**
     * Restores control positions from the arguments. With no arguments nothing changes, and
     * missing transparency, color level or color keys reset their controls to 0 or unselected.
     */
    private void updateColorsUI() {
        if (getArguments() == null) return;
        Bundle bundle = getArguments();

        if (bundle.containsKey(CrossWmEditorFragment.KEY_SCALE_PROGRESS)) {
            // Scale and rotation are saved as floats and turned back into progress by ×100 with
            // truncation, so 0.755f becomes 75.
            binding.sbScale.setProgress((int) (bundle.getFloat(KEY_SCALE_PROGRESS) * 100));
        }
        if (bundle.containsKey(CrossWmEditorFragment.KEY_ROTATE_PROGRESS)) {
            binding.sbRotate.setProgress((int) (bundle.getFloat(KEY_ROTATE_PROGRESS) * 100));
        }
        if (bundle.containsKey(KEY_ALPHA)) {
            binding.seekbarTransparent.setProgress((int) (bundle.getFloat(KEY_ALPHA) * 100));
        } else {
            binding.seekbarTransparent.setProgress(0);
        }
        if (bundle.containsKey(KEY_COLOR_LEVEL)) {
            // find the position of the saved color level in the picker's colors
            int position = 0;
            // Linear search for the saved color level in the strip's colors. If the color is not
            // present, position ends at length.
            while (position < binding.lineColorPicker.getColors().length && bundle.getInt(KEY_COLOR_LEVEL) != binding.lineColorPicker.getColors()[position]) {
                position++;
            }
            // Turns the found position back into progress, the inverse of the seek bar handler's
            // mapping. For position 5 of 11 colors, 5/10*100 = 50. A color that was not found gives
            // position = length, which the seek bar clamps to progress 100.
            binding.seekbarColor.setProgress((int)(position * 1.0f /  (binding.lineColorPicker.getColors().length - 1) * 100));
        } else {
            binding.seekbarColor.setProgress(0);
        }
        if (bundle.containsKey(KEY_COLOR)) {
            binding.lineColorPicker.setSelectedColor(bundle.getInt(KEY_COLOR));
        } else {
            binding.lineColorPicker.unSelected();
        }
        // Without this key the button styling is left untouched. Value 0 selects cross, and any
        // other value selects plus.
        if (bundle.containsKey(CrossWmEditorFragment.KEY_CROSS_TYPE)) {
            if (bundle.getInt(CrossWmEditorFragment.KEY_CROSS_TYPE) == 0) {
                updateButtonCross(true);
                updateButtonPlus(false);
            } else {
                updateButtonCross(false);
                updateButtonPlus(true);
            }
        }
    }

    @Override
    public void updateUIFromBundle() {
        updateColorsUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_IMAGE_COLOR_PICKER && resultCode == Activity.RESULT_OK) {
            int color = data.getIntExtra("key_color_from_image", 0xFF000000);
            mEditor = mListener.requestEditor();
            mEditor.setCrossWmColorFilter(color);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof InterfaceEditorFragment) {
            mListener = (InterfaceEditorFragment) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here rather than in onCreateView so that the array exists before any seek bar
        // callback can run.
        colorArray = getResources().getIntArray(R.array.lineColorArray);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is used by every UI method, so they may only run between this call and the
        // view's destruction.
        binding = FragmentCrossWmEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Cleared so that the fragment does not hold the activity after detaching.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: listeners first, then restore, then click handlers. Restored progress is
        // set programmatically, so fromUser is false and the editor is not touched.
        initColorsView();
        updateColorsUI();
        setListeners();
    }
}
