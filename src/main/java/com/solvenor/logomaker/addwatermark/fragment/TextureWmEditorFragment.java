/*
 * Binds the tile-watermark editor panel to the StickerView that the host activity supplies, as
 * CrossWmEditorFragment does for the cross watermark: seek bars for scale, rotation, spacing,
 * transparency and color level, the color strip, the palette (dialog id 1), the image color
 * picker and reset. updateColorsUI reads the saved values from the arguments back into the
 * controls.
 */
package com.solvenor.logomaker.addwatermark.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.FragmentTextureWmEditorBinding;
import com.solvenor.logomaker.design.ImageColorPickerActivity;
import com.solvenor.logomaker.utils.Cache;
import com.xiaopo.flying.sticker.StickerView;

public class TextureWmEditorFragment extends BaseFragment {

    /**
     * Request code for ImageColorPickerActivity; onActivityResult acts only on results that carry
     * it.
     */
    private static final int RC_IMAGE_COLOR_PICKER = 0;
    /**
     * The palette dialog reports its color to the host activity, and this id is how that color is
     * told apart from the free and cross palettes' colors.
     */
    private static final int TILE_WM_COLOR_PICKER_DLG_ID = 1;

    /**
     * Argument keys read by updateColorsUI. The color level is stored as a color value and matched
     * against colorArray, while the other progresses are fractions that are multiplied by 100 for
     * the seek bars.
     */
    public static final String KEY_COLOR_LEVEL = "key_color_level";
    public static final String KEY_ALPHA = "key_alpha";
    public static final String KEY_ROTATE_PROGRESS = "key_rotate_progress";
    public static final String KEY_SCALE_PROGRESS = "key_scale_progress";
    public static final String KEY_PADDING_PROGRESS = "key_padding_progress";
    /**
     * A key in the shared bitmap cache, used to hand the screenshot to the picker, not a key in
     * the arguments.
     */
    public static final String KEY_COLOR_PICKER_IMAGE = "key_color_picker_image";

    /**
     * Set in onAttach only when the host implements InterfaceEditorFragment, and cleared in
     * onDetach, so it can be null.
     */
    private InterfaceEditorFragment mListener;
    private FragmentTextureWmEditorBinding binding;
    /**
     * The color levels, indexed by both the color seek bar's callback and updateColorsUI.
     */
    private int[] colorArray;

    public TextureWmEditorFragment() {
        // Required empty public constructor
    }

    public static TextureWmEditorFragment newInstance() {
        return new TextureWmEditorFragment();
    }

    /** The value a seek bar hands to the editor: progress over 100, as the getters report it. */
    private interface TileSetter {
        void set(StickerView editor, float value);
    }

    /**
     * Converts user drags on seekBar into progress/100 and passes that value through the given
     * setter to the editor. For example, progress 35 reaches the setter as 0.35f.
     */
    private void onUserProgress(SeekBar seekBar, TileSetter setter) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic restores from updateColorsUI are not written back to the editor.
                if (fromUser && mListener != null) {
                    StickerView editor = mListener.requestEditor();
                    setter.set(editor, progress / 100.0f);
                    editor.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Every seek bar is wired through onUserProgress. For the color bar with an 11-entry array,
     * progress 55 gives 0.55 * 10 = 5.5, which truncates to index 5.
     */
    private void initColorsView() {
        onUserProgress(binding.sbScale, StickerView::setTileScale);
        onUserProgress(binding.sbRotate, StickerView::setTileRotate);
        onUserProgress(binding.sbPadding, StickerView::setTilePadding);
        onUserProgress(binding.seekbarTransparent, StickerView::setTileAlpha);
        // Progress 0..100 picks a color of the level array by truncation, as in the cross panel.
        onUserProgress(binding.seekbarColor, (editor, percent) ->
                editor.setTileColorLevel(colorArray[(int) (percent * (colorArray.length - 1))]));
        // A color from the strip sets the tile color filter directly and leaves the color-level
        // bar where it is.
        binding.lineColorPicker.setOnColorChangedListener(color -> {
            if (mListener != null) {
                StickerView editor = mListener.requestEditor();
                editor.setTileColorFilter(color);
                editor.invalidate();
            }
        });
    }

    private void setListeners() {
        // The dialog opens at white each time, not at the current tile color. Its result goes to
        // the host activity under dialog id 1, not back to this fragment.
        binding.imgPalette.setOnClickListener(view -> ColorPickerDialog.newBuilder()
                .setAllowPresets(false)
                .setAllowCustom(true)
                .setColor(Color.WHITE)
                .setDialogId(TILE_WM_COLOR_PICKER_DLG_ID)
                .show(getActivity()));
        // Assumes the host implements InterfaceEditorFragment, since mListener is used here
        // without a null check.
        binding.imgColorPicker.setOnClickListener(view -> {
            // The screenshot goes to ImageColorPickerActivity through the shared bitmap cache.
            Cache.getInstance().getBitmapCache().put(KEY_COLOR_PICKER_IMAGE, mListener.requestScreenShot());
            // The chosen color comes back in onActivityResult under RC_IMAGE_COLOR_PICKER.
            startActivityForResult(new Intent(getContext(), ImageColorPickerActivity.class), RC_IMAGE_COLOR_PICKER);
        });
        // Clears the strip selection and the editor's tile settings. The seek bars keep their
        // positions until updateColorsUI runs again.
        binding.imgReset.setOnClickListener(view -> {
            binding.lineColorPicker.unSelected();
            StickerView editor = mListener.requestEditor();
            editor.resetTileWm();
            editor.invalidate();
        });
    }

    /**
     * When the scale, rotate or padding key is missing, that bar stays where it is. When the alpha
     * or color-level key is missing, that bar is set to 0.
     */
    private void updateColorsUI() {
        if (getArguments() == null) return;
        Bundle bundle = getArguments();
        if (bundle.containsKey(KEY_SCALE_PROGRESS)) {
            // A stored 0.42f becomes progress 42, and because the cast truncates, 0.429f also
            // gives 42.
            binding.sbScale.setProgress((int) (bundle.getFloat(KEY_SCALE_PROGRESS) * 100));
        }
        if (bundle.containsKey(KEY_ROTATE_PROGRESS)) {
            binding.sbRotate.setProgress((int) (bundle.getFloat(KEY_ROTATE_PROGRESS) * 100));
        }
        if (bundle.containsKey(KEY_PADDING_PROGRESS)) {
            binding.sbPadding.setProgress((int) (bundle.getFloat(KEY_PADDING_PROGRESS) * 100));
        }
        binding.seekbarTransparent.setProgress(bundle.containsKey(KEY_ALPHA) ? (int) (bundle.getFloat(KEY_ALPHA) * 100) : 0);
        if (bundle.containsKey(KEY_COLOR_LEVEL)) {
            int position = 0;
            // Linear search for the stored color in colorArray. When the color is not there,
            // position ends at colorArray.length.
            while (position < colorArray.length && bundle.getInt(KEY_COLOR_LEVEL) != colorArray[position]) {
                position++;
            }
            // With 11 colors, a match at index 5 gives 5 / 10 * 100 = 50. No match gives length /
            // (length - 1) * 100, which is past the bar's maximum, so SeekBar clamps it.
            binding.seekbarColor.setProgress((int) (position * 1.0f / (colorArray.length - 1) * 100));
        } else {
            binding.seekbarColor.setProgress(0);
        }
    }

    @Override
    public void updateUIFromBundle() {
        updateColorsUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_IMAGE_COLOR_PICKER && resultCode == Activity.RESULT_OK && mListener != null) {
            // Falls back to opaque black when the result carries no "key_color_from_image" extra.
            mListener.requestEditor().setTileColorFilter(data.getIntExtra("key_color_from_image", 0xFF000000));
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
        // Loaded in onCreate, before any view exists, because initColorsView's color callback and
        // updateColorsUI both index the array.
        colorArray = getResources().getIntArray(R.array.lineColorArray);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTextureWmEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Cleared here, so seek bar and strip callbacks that arrive after detaching do nothing.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before updateColorsUI sets progress. Those programmatic changes
        // arrive with fromUser false, so the restored values are not written back into the editor.
        initColorsView();
        updateColorsUI();
        setListeners();
    }
}
