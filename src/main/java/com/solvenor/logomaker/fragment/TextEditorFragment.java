/*
 * Tabbed editing panel for one text sticker, with tabs for controls, fonts, color, shadow,
 * background and 3D rotation. Each tab shows one sub-layout, and every user change is passed on as
 * a call to one of several listener interfaces that the host sets through chained setters. Seek
 * bar progress is converted here into alpha, shadow radius or rotation degrees before it is passed
 * on. Fonts are loaded by an AsyncTask started in onCreate and textures by one started in
 * onViewCreated; both fill adapters. updateUIFromBundle then seeds the controls from the argument
 * keys. Picking a color from the sticker image goes through a separate activity: the current
 * sticker is captured when the picker opens and handed back when the result arrives.
 */
package com.solvenor.logomaker.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.adapter.RVFontsAdapter;
import com.solvenor.logomaker.adapter.TextureAdapter;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.FragmentTextEditorBinding;
import com.solvenor.logomaker.design.ImageColorPickerActivity;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.helper.NumberHelper;
import com.solvenor.logomaker.model.Background;
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity;
import com.solvenor.logomaker.utils.AssetUtils;
import com.solvenor.logomaker.utils.Cache;
import com.xiaopo.flying.sticker.Sticker;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Listeners are plain fields set by the setters below and are not saved state, so a fragment the
 * system recreates has none until the host sets them again. Most UI handlers skip the call when
 * their listener is null.
 */
public class TextEditorFragment extends BaseFragment {
    /**
     * Argument keys read by updateUIFromBundle. Each key is optional, and a missing key leaves its
     * control as it is. KEY_X, KEY_Y and KEY_Z hold float degrees, KEY_FONT_NAME holds a string,
     * and the others hold ints.
     */
    public static final String KEY_BACKGROUND_ALPHA = "key_background_alpha";
    public static final String KEY_FONT_NAME = "key_font_name";
    public static final String KEY_SHADOW_RADIUS = "key_shadow_radius";
    public static final String KEY_TEXT_ALPHA = "key_text_alpha";
    public static final String KEY_X = "key_x";
    public static final String KEY_Y = "key_y";
    public static final String KEY_Z = "key_z";
    private static final long LONG_PRESS_PERIOD = 50;
    /**
     * Milliseconds between the single step on touch-down and the first repeated step of a held
     * move button.
     */
    private static final long LONG_PRESS_THRESHOLD = 500;
    /**
     * Shadow radius reached at seek bar progress 100; both radius conversions divide or multiply
     * by it.
     */
    private static final int MAX_SHADOW_RADIUS = 10;
    /**
     * Request codes for the image color picker. onActivityResult uses them to send the returned
     * color to the text, shadow or background listener.
     */
    private static final int RC_BG_COLOR_PICKER = 2;
    private static final int RC_IMAGE_COLOR_PICKER = 0;
    private static final int RC_SHADOW_COLOR_PICKER = 1;
    /**
     * Milliseconds between repeated move steps once a long press is running, which is about 50
     * steps a second.
     */
    private static final long REPEAT_DELAY = 20;
    private static final int ROTATION_RANGE = 90;
    private static final int ROTATION_Z_RANGE = 180;
    TextColorListener textColorListener;
    TextControlsListener textControlsListener;
    TextFontListener textFontListener;
    TextBackgroundListener textBackgroundListener;
    TextShadowListener textShadowListener;
    Text3DEffectListener text3DEffectListener;
    private FragmentTextEditorBinding binding;
    /**
     * Sticker that was current when an image color picker was opened. It is handed back through
     * setCurrentSticker before the picked color is applied.
     */
    Sticker sticker;
    RVFontsAdapter fontsAdapter;
    TextureAdapter textureAdapter;
    /**
     * Set only by newInstance, so it is null on a fragment built any other way.
     */
    private WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback;
    /**
     * Id of the sub-layout now visible. showLayout hides this id before showing the next one, so
     * it must always name a view in the inflated layout.
     */
    private int currentLayoutID;
    private TextEditorListener mListener;
    private long time;
    /**
     * Rotation angles in degrees, seeded from the arguments and changed by the 3D seek bars. They
     * are the source for both the degree labels and the seek bar positions.
     */
    private float currentXRotation = 0.0f;
    private float currentYRotation = 0.0f;
    private float currentZRotation = 0.0f;
    /**
     * Texture the user tapped that still needs a purchase. It is kept until the purchase screen
     * returns under request code 1001.
     */
    private Background mTmpTexture;
    /**
     * Selected tab. updateToolTabs shows the layout and highlight for this value, and onCreate
     * starts it at CONTROLS.
     */
    TOOL_TYPE toolType;

    /**
     * The fonts adapter exists from construction, so onCreate can attach its select listener and
     * the font task can fill it before any view exists.
     */
    public TextEditorFragment() {
        fontsAdapter = new RVFontsAdapter();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initControlsEditor() {
        setTextMoveControlOnLongPressListeners();
        setControlListeners();
    }

    private void initFontEditor() {
        // Three-column grid of font previews, backed by the adapter that the font task fills.
        binding.layoutTextFonts.recyclerFonts.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.layoutTextFonts.recyclerFonts.setAdapter(fontsAdapter);
    }

    private void initShadowEditor() {
        // Every change on the inline line picker goes straight to the shadow listener, with no
        // confirm step.
        binding.layoutTextShadow.lineTextShadowLinePicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                if (textShadowListener != null) {
                    textShadowListener.onTextShadowColorChange(i);
                }
            }
        });
        binding.layoutTextShadow.sbShadowLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is set before the fromUser check, so it also follows progress set from
                // code, as in updateShadowEditorUI.
                binding.layoutTextShadow.tvShadowLevel.setText(String.valueOf(progress));
                if (fromUser) {
                    // This and the conversion in updateShadowEditorUI must stay inverse. For
                    // example, progress 55 gives 5.5, which truncates to radius 5. Radius 5 maps
                    // back to progress 50.
                    int radius = (int) ((((float) progress) * MAX_SHADOW_RADIUS) / 100.0f);
                    if (textShadowListener != null) {
                        textShadowListener.onTextShadowRadiusChange(radius);
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setShadowListeners();
    }

    private void initText3DEditor() {
        binding.layoutText3d.seekbarXRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags notify the listener. When update3DSeekBar moves the bar from
                // code, fromUser is false here, so seeding from the arguments never echoes back to
                // the sticker.
                if (fromUser) {
                    // Treats progress as 0 to 100: progress 75 gives 0.75 × 90 − 45 = 22.5
                    // degrees, and progress 50 gives 0. update3DSeekBar applies the inverse
                    // mapping.
                    currentXRotation = ((progress / 100.0f) * 90) - 45; // from -45 to 45
                    if (text3DEffectListener != null) {
                        text3DEffectListener.onTextXRotation(currentXRotation);
                    }
                    update3DLabel();
                }
            }
        });
        binding.layoutText3d.seekbarYRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentYRotation = ((progress / 100.0f) * 90) - 45; // from -45 to 45
                    if (text3DEffectListener != null) {
                        text3DEffectListener.onTextYRotation(currentYRotation);
                    }
                    update3DLabel();
                }
            }
        });

        binding.layoutText3d.seekbarZRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Z uses twice the span of X and Y: progress 25 gives 0.25 × 180 − 90 = −45
                    // degrees.
                    currentZRotation = ((progress / 100.0f) * 180) - 90; // from -90 to 90
                    if (text3DEffectListener != null) {
                        text3DEffectListener.onTextZRotation(currentZRotation);
                    }
                    update3DLabel();
                }
            }
        });
    }

    private void initTextBackgroundEditor() {
        // Textures load off the main thread. The background seek bar and line picker listeners are
        // attached only when this task finishes.
        new LoadBackgroundTask(getActivity()).execute();
    }

    private void initTextColorEditor() {
        binding.layoutTextColor.sbTextTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.layoutTextColor.tvTransparent.setText(String.valueOf(progress));
                if (fromUser) {
                    // NumberHelper maps the bar's percentage to the alpha that is passed on.
                    // updateColorEditorUI applies the opposite mapping when seeding the bar.
                    int alpha = NumberHelper.INSTANCE.denormalizeTo255(progress);
                    if (textColorListener != null) {
                        textColorListener.onTextAlphaChange(alpha);
                    }
                }
            }
        });
        binding.layoutTextColor.textColorlinePicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                if (textColorListener != null) {
                    textColorListener.onTextColorChange(i);
                }
            }
        });
    }

    /**
     * Arguments carrying the KEY_ values are not set here. updateUIFromBundle reads whatever
     * arguments the fragment has when its view is created.
     */
    public static TextEditorFragment newInstance(WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback) {
        TextEditorFragment fragment = new TextEditorFragment();
        fragment.closeExpandToolsCallback = closeExpandToolsCallback;
        return fragment;
    }

    private void onBtnAlignCenterClick() {
        if (textControlsListener != null) {
            textControlsListener.onChangeTextAlign(Layout.Alignment.ALIGN_CENTER);
        }
    }

    /**
     * Left maps to ALIGN_NORMAL and right to ALIGN_OPPOSITE, both relative to text direction, so
     * in right-to-left text they swap sides.
     */
    private void onBtnAlignLeftClick() {
        if (textControlsListener != null) {
            textControlsListener.onChangeTextAlign(Layout.Alignment.ALIGN_NORMAL);
        }
    }

    private void onBtnAlignRightClick() {
        if (textControlsListener != null) {
            textControlsListener.onChangeTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
        }
    }

    private void onBtnDuplicateClick() {
        if (textControlsListener != null) {
            textControlsListener.onDuplicateText();
        }
    }

    private void onBtnLayerDownClick() {
        if (textControlsListener != null) {
            textControlsListener.onLayerDown();
        }
    }

    private void onBtnLayerUpClick() {
        if (textControlsListener != null) {
            textControlsListener.onLayerUp();
        }
    }

    private void onBtnTextEditClick() {
        if (textControlsListener != null) {
            textControlsListener.onTextEdit();
        }
    }

    /**
     * Each call is one step; a held press repeats it through the touch listener in
     * setTextMoveLongPressListener.
     */
    private void onImgMoveDownClick() {
        if (textControlsListener != null) {
            textControlsListener.onTextMove(MOVE_DIR.MOV_DOWN);
        }
    }

    private void onImgMoveLeftClick() {
        if (textControlsListener != null) {
            textControlsListener.onTextMove(MOVE_DIR.MOV_LEFT);
        }
    }

    private void onImgMoveRightClick() {
        if (textControlsListener != null) {
            textControlsListener.onTextMove(MOVE_DIR.MOV_RIGHT);
        }
    }

    private void onImgMoveUpClick() {
        if (textControlsListener != null) {
            textControlsListener.onTextMove(MOVE_DIR.MOV_UP);
        }
    }

    private void onImgShadowClPaletteClick() {
        // Dialog id 2 marks a shadow color, 3 a background color and 1 a text color. The palette
        // dialog reports to the activity passed to show, so the id is what tells the receiver
        // which property the color belongs to. Every dialog opens on white.
        ColorPickerDialog.newBuilder().setAllowPresets(false)
                .setAllowCustom(true).setColor(Color.WHITE).setDialogId(2).show(getActivity());
    }

    private void onImgTextBGColorPaletteClick() {
        ColorPickerDialog.newBuilder().setAllowPresets(false)
                .setAllowCustom(true).setColor(Color.WHITE).setDialogId(3).show(getActivity());
    }

    private void onImgTextBGColorPickerClick() {
        // Captures the current sticker first, because the picker result later hands it back. The
        // sticker bitmap goes through the shared bitmap cache under the picker image key, not
        // through the intent.
        sticker = mListener.requestCurrentSticker();
        Bitmap stickerBitmap = mListener.requestStickerBitmap();
        Cache.getInstance().getBitmapCache().put("key_color_picker_image", stickerBitmap);
        startActivityForResult(new Intent(getContext(), ImageColorPickerActivity.class), RC_BG_COLOR_PICKER);
    }

    private void onImgTextBGRemoveTextureClick() {
        if (textBackgroundListener != null) {
            textBackgroundListener.onRemoveTextBackground();
        }
    }

    /**
     * Same flow as the background picker, but under RC_IMAGE_COLOR_PICKER, so the result becomes
     * the text color.
     */
    private void onImgTextColorPickerClick() {
        sticker = mListener.requestCurrentSticker();
        Bitmap stickerBitmap = mListener.requestStickerBitmap();
        Cache.getInstance().getBitmapCache().put("key_color_picker_image", stickerBitmap);
        startActivityForResult(new Intent(getContext(), ImageColorPickerActivity.class), RC_IMAGE_COLOR_PICKER);
    }

    private void onImgTextPalette() {
        ColorPickerDialog.newBuilder().setAllowPresets(false)
                .setAllowCustom(true).setColor(Color.WHITE).setDialogId(1).show(getActivity());
    }

    /**
     * Same flow again under RC_SHADOW_COLOR_PICKER, so the result becomes the shadow color.
     */
    private void onImgTextShadowColorPickerClick() {
        sticker = mListener.requestCurrentSticker();
        Bitmap stickerBitmap = mListener.requestStickerBitmap();
        Cache.getInstance().getBitmapCache().put("key_color_picker_image", stickerBitmap);
        startActivityForResult(new Intent(getContext(), ImageColorPickerActivity.class), RC_SHADOW_COLOR_PICKER);
    }

    private void onTv3DClick() {
        // Tapping the tab that is already selected does nothing; otherwise the layout and the tab
        // highlight are redrawn.
        if (toolType != TOOL_TYPE.D3D) {
            toolType = TOOL_TYPE.D3D;
            updateToolTabs();
        }
    }


    private void onTvBGClick() {
        if (toolType != TOOL_TYPE.BG) {
            toolType = TOOL_TYPE.BG;
            updateToolTabs();
        }
    }

    private void onTvColorClick() {
        if (toolType != TOOL_TYPE.COLOR) {
            toolType = TOOL_TYPE.COLOR;
            updateToolTabs();
        }
    }

    private void onTvControlClick() {
        if (toolType != TOOL_TYPE.CONTROLS) {
            toolType = TOOL_TYPE.CONTROLS;
            updateToolTabs();
        }
    }

    private void onTvFontsClick() {
        if (toolType != TOOL_TYPE.FONTS) {
            toolType = TOOL_TYPE.FONTS;
            updateToolTabs();
        }
    }

    private void onTvShadowClick() {
        if (toolType != TOOL_TYPE.SHADOW) {
            toolType = TOOL_TYPE.SHADOW;
            updateToolTabs();
        }
    }

    private void setBackgroundListeners() {
        binding.layoutTextBackground.imgTextBGColorPalette.setOnClickListener(v -> onImgTextBGColorPaletteClick());
        binding.layoutTextBackground.imgTextBGColorPicker.setOnClickListener(v -> onImgTextBGColorPickerClick());
        binding.layoutTextBackground.imgRemoveTexture.setOnClickListener(v -> onImgTextBGRemoveTextureClick());
    }

    private void setColorListeners() {
        binding.layoutTextColor.imgTextColorPicker.setOnClickListener(v -> onImgTextColorPickerClick());
        binding.layoutTextColor.imgTextPalette.setOnClickListener(v -> onImgTextPalette());
    }

    private void setControlListeners() {
        binding.layoutTextControl.imgMoveUp.setOnClickListener(v -> onImgMoveUpClick());
        binding.layoutTextControl.imgMoveLeft.setOnClickListener(v -> onImgMoveLeftClick());
        binding.layoutTextControl.imgMoveRight.setOnClickListener(v -> onImgMoveRightClick());
        binding.layoutTextControl.imgMoveDown.setOnClickListener(v -> onImgMoveDownClick());
        binding.layoutTextControl.btnAlignLeft.setOnClickListener(v -> onBtnAlignLeftClick());
        binding.layoutTextControl.btnAlignRight.setOnClickListener(v -> onBtnAlignRightClick());
        binding.layoutTextControl.btnAlignCenter.setOnClickListener(v -> onBtnAlignCenterClick());
        binding.layoutTextControl.btnDuplicate.setOnClickListener(v -> onBtnDuplicateClick());
        binding.layoutTextControl.btnEdit.setOnClickListener(v -> onBtnTextEditClick());
        binding.layoutTextControl.btnLayerUp.setOnClickListener(v -> onBtnLayerUpClick());
        binding.layoutTextControl.btnLayerDown.setOnClickListener(v -> onBtnLayerDownClick());
    }

    private void setListeners() {
        // Tab buttons only change toolType and redraw the tabs. All sub-layouts stay inflated and
        // are just shown or hidden.
        binding.tvControls.setOnClickListener(v -> onTvControlClick());
        binding.tvFonts.setOnClickListener(v -> onTvFontsClick());
        binding.tvColors.setOnClickListener(v -> onTvColorClick());
        binding.tvShadow.setOnClickListener(v -> onTvShadowClick());
        binding.tvBG.setOnClickListener(v -> onTvBGClick());
        binding.tv3DEffect.setOnClickListener(v -> onTv3DClick());
        binding.btnClosePanel.setOnClickListener(view -> {
            // A panel the system restored was not made by newInstance and has no callback.
            if (closeExpandToolsCallback != null) closeExpandToolsCallback.onCloseExpandTools();
        });

    }

    private void setShadowListeners() {
        binding.layoutTextShadow.imgTextShadowColorPicker.setOnClickListener(v -> onImgTextShadowColorPickerClick());
        binding.layoutTextShadow.imgTextShadowColorPalette.setOnClickListener(v -> onImgShadowClPaletteClick());
    }

    private void setTextMoveControlOnLongPressListeners() {
        // Only the four move arrows repeat while held; the other control buttons act once per
        // click.
        setTextMoveLongPressListener(binding.layoutTextControl.imgMoveUp, MOVE_DIR.MOV_UP);
        setTextMoveLongPressListener(binding.layoutTextControl.imgMoveLeft, MOVE_DIR.MOV_LEFT);
        setTextMoveLongPressListener(binding.layoutTextControl.imgMoveRight, MOVE_DIR.MOV_RIGHT);
        setTextMoveLongPressListener(binding.layoutTextControl.imgMoveDown, MOVE_DIR.MOV_DOWN);
    }

    /*
     * Set OnLongPressListener for those move controls
     * Supports continuous movement while long pressing
     */
    private void setTextMoveLongPressListener(View view, MOVE_DIR moveDirection) {
        // Each view gets its own handler, runnable and flag, so holding two arrows runs two
        // independent repeats.
        view.setOnTouchListener(new View.OnTouchListener() {
            private Handler handler = new Handler(Looper.getMainLooper());
            private Runnable repeatRunnable;
            private boolean isLongPressActive = false;

            {
                repeatRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Re-posts itself every REPEAT_DELAY while the press lasts. With no
                        // controls listener it stops without re-posting.
                        if (isLongPressActive) {
                            if (textControlsListener != null) {
                                textControlsListener.onTextMove(moveDirection);
                                handler.postDelayed(this, REPEAT_DELAY);
                            }
                        }
                    }
                };
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // A tap moves one step at once. Holding for 1000 ms gives that first step, a
                    // repeat at 500 ms and then one every 20 ms, about 26 steps in all. Returning
                    // true claims the gesture, so the later UP and CANCEL events arrive here.
                    case MotionEvent.ACTION_DOWN:
                        isLongPressActive = true;
                        if (textControlsListener != null) {
                            textControlsListener.onTextMove(moveDirection);
                        }
                        handler.postDelayed(repeatRunnable, LONG_PRESS_THRESHOLD);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Clearing the flag and removing the pending run both stop the repeat. A
                        // release before 500 ms cancels it before the first repeat.
                        isLongPressActive = false;
                        handler.removeCallbacks(repeatRunnable);
                        return true;
                }
                // Other actions, such as moves, are not handled, so a press keeps repeating even
                // if the finger slides off the button, until UP or CANCEL.
                return false;
            }
        });
    }

    private void showLayout(int layoutID) {
        // Hiding the previous layout before showing the new one keeps a single sub-layout visible.
        // Passing the id that is already current hides it and then shows it again, so it stays
        // visible.
        binding.getRoot().findViewById(currentLayoutID).setVisibility(View.GONE);
        binding.getRoot().findViewById(layoutID).setVisibility(View.VISIBLE);
        currentLayoutID = layoutID;
    }

    private void update3DEffectUI() {
        // Values from the arguments replace the current angles, and absent keys keep them. With no
        // arguments the angles stay 0, and each bar sits at progress 50.
        if (getArguments() != null) {
            Bundle data = getArguments();
            if (data.containsKey(KEY_X)) {
                currentXRotation = data.getFloat(KEY_X);
            }
            if (data.containsKey(KEY_Y)) {
                currentYRotation = data.getFloat(KEY_Y);
            }
            if (data.containsKey(KEY_Z)) {
                currentZRotation = data.getFloat(KEY_Z);
            }
        }
        update3DLabel();
        update3DSeekBar();

    }

    private void update3DLabel() {
        // Casting to int truncates toward zero, so −22.5 shows as −22° and 22.5 as 22°. Locale.US
        // keeps ASCII digits whatever the device locale is.
        binding.layoutText3d.tvXRotation.setText(String.format(Locale.US, "%d°", (int) currentXRotation));
        binding.layoutText3d.tvYRotation.setText(String.format(Locale.US, "%d°", (int) currentYRotation));
        binding.layoutText3d.tvZRotation.setText(String.format(Locale.US, "%d°", (int) currentZRotation));
    }

    private void update3DSeekBar() {
        // Inverse of the seek bar listeners: 22.5 degrees gives (22.5 + 45) × 100 / 90 = 75. An
        // angle the bar did not produce, such as 10, gives 61.1 and lands on 61.
        binding.layoutText3d.seekbarXRotation.setProgress((int) ((((currentXRotation + 45) * 100) / 90)));
        binding.layoutText3d.seekbarYRotation.setProgress((int) ((((currentYRotation + 45) * 100) / 90)));
        binding.layoutText3d.seekbarZRotation.setProgress((int) ((((currentZRotation + 90) * 100) / 180)));
    }

    private void updateBackgroundEditorUI() {
        if (getArguments() != null) {
            Bundle data = getArguments();
            // The label is set here directly because the background seek bar's listener is
            // attached only when the texture task finishes, which may be after this runs.
            if (data.containsKey(KEY_BACKGROUND_ALPHA)) {
                int alpha = data.getInt(KEY_BACKGROUND_ALPHA);
                int newProgress = NumberHelper.INSTANCE.normalizeTo100(alpha);
                binding.layoutTextBackground.sbBGTransparent.setProgress(newProgress);
                binding.layoutTextBackground.tvTransparent.setText(String.valueOf(newProgress));
            }
        }
    }

    private void updateColorEditorUI() {
        if (getArguments() != null) {
            Bundle data = getArguments();
            // setProgress from code reaches the listener set in initTextColorEditor with fromUser
            // false, so the percentage label updates but no alpha is sent back.
            if (data.containsKey(KEY_TEXT_ALPHA)) {
                int alpha = data.getInt(KEY_TEXT_ALPHA);
                binding.layoutTextColor.sbTextTransparent.setProgress(NumberHelper.INSTANCE.normalizeTo100(alpha));
            }
        }
    }

    private void updateFontEditorUI() {
        if (getArguments() != null) {
            Bundle data = getArguments();
            if (data.containsKey(KEY_FONT_NAME)) {
                String fontName = data.getString(KEY_FONT_NAME);
                // Selects by font file name, matching the names the font task gives the adapter.
                // setCurrentTypeface selects by Typeface instead.
                fontsAdapter.setSelectedTypeface(fontName);
            }
        }
    }

    private void updateShadowEditorUI() {
        if (getArguments() != null) {
            Bundle data = getArguments();
            if (data.containsKey(KEY_SHADOW_RADIUS)) {
                // Read as an int but held in a float so the division keeps its fractions: radius 3
                // gives 3 / 10 × 100 = 30.
                float radius = data.getInt(KEY_SHADOW_RADIUS);
                int newProgress = (int) (((radius * 1.0f) / MAX_SHADOW_RADIUS) * 100);
                binding.layoutTextShadow.sbShadowLevel.setProgress(newProgress);
            }
        }
    }

    /**
     * Each case shows one layout and paints its tab white with the accent text color, while the
     * other five tabs get a transparent background and black text. The accent color is read
     * through getContext, so this needs the fragment attached.
     */
    void updateToolTabs() {
        switch (toolType) {
            case CONTROLS:
                showLayout(R.id.layoutTextControl);
                binding.tvFonts.setBackgroundColor(Color.TRANSPARENT);
                binding.tvColors.setBackgroundColor(Color.TRANSPARENT);
                binding.tvShadow.setBackgroundColor(Color.TRANSPARENT);
                binding.tvBG.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.TRANSPARENT);
                binding.tvControls.setBackgroundColor(Color.WHITE);
                binding.tvFonts.setTextColor(Color.BLACK);
                binding.tvColors.setTextColor(Color.BLACK);
                binding.tvShadow.setTextColor(Color.BLACK);
                binding.tvBG.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(Color.BLACK);
                binding.tvControls.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                return;
            case FONTS:
                showLayout(R.id.layoutTextFonts);
                binding.tvControls.setBackgroundColor(Color.TRANSPARENT);
                binding.tvColors.setBackgroundColor(Color.TRANSPARENT);
                binding.tvShadow.setBackgroundColor(Color.TRANSPARENT);
                binding.tvBG.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.TRANSPARENT);
                binding.tvFonts.setBackgroundColor(Color.WHITE);
                binding.tvControls.setTextColor(Color.BLACK);
                binding.tvColors.setTextColor(Color.BLACK);
                binding.tvShadow.setTextColor(Color.BLACK);
                binding.tvBG.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(Color.BLACK);
                binding.tvFonts.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                return;
            case COLOR:
                showLayout(R.id.layoutTextColor);
                binding.tvControls.setBackgroundColor(Color.TRANSPARENT);
                binding.tvFonts.setBackgroundColor(Color.TRANSPARENT);
                binding.tvShadow.setBackgroundColor(Color.TRANSPARENT);
                binding.tvBG.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.TRANSPARENT);
                binding.tvColors.setBackgroundColor(Color.WHITE);
                binding.tvControls.setTextColor(Color.BLACK);
                binding.tvFonts.setTextColor(Color.BLACK);
                binding.tvShadow.setTextColor(Color.BLACK);
                binding.tvBG.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(Color.BLACK);
                binding.tvColors.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                return;
            case SHADOW:
                showLayout(R.id.layoutTextShadow);
                binding.tvControls.setBackgroundColor(Color.TRANSPARENT);
                binding.tvFonts.setBackgroundColor(Color.TRANSPARENT);
                binding.tvColors.setBackgroundColor(Color.TRANSPARENT);
                binding.tvBG.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.TRANSPARENT);
                binding.tvShadow.setBackgroundColor(Color.WHITE);
                binding.tvControls.setTextColor(Color.BLACK);
                binding.tvFonts.setTextColor(Color.BLACK);
                binding.tvColors.setTextColor(Color.BLACK);
                binding.tvBG.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(Color.BLACK);
                binding.tvShadow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                return;
            case BG:
                showLayout(R.id.layoutTextBackground);
                binding.tvControls.setBackgroundColor(Color.TRANSPARENT);
                binding.tvFonts.setBackgroundColor(Color.TRANSPARENT);
                binding.tvColors.setBackgroundColor(Color.TRANSPARENT);
                binding.tvShadow.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.TRANSPARENT);
                binding.tvBG.setBackgroundColor(Color.WHITE);
                binding.tvControls.setTextColor(Color.BLACK);
                binding.tvFonts.setTextColor(Color.BLACK);
                binding.tvColors.setTextColor(Color.BLACK);
                binding.tvShadow.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(Color.BLACK);
                binding.tvBG.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                return;
            case D3D:
                showLayout(R.id.layoutText3d);
                binding.tvControls.setBackgroundColor(Color.TRANSPARENT);
                binding.tvFonts.setBackgroundColor(Color.TRANSPARENT);
                binding.tvColors.setBackgroundColor(Color.TRANSPARENT);
                binding.tvShadow.setBackgroundColor(Color.TRANSPARENT);
                binding.tvBG.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.WHITE);
                binding.tvControls.setTextColor(Color.BLACK);
                binding.tvFonts.setTextColor(Color.BLACK);
                binding.tvColors.setTextColor(Color.BLACK);
                binding.tvShadow.setTextColor(Color.BLACK);
                binding.tvBG.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the purchase screen started from the texture list. A picker result without the
        // color extra falls back to black.
        switch (requestCode) {
            case RC_IMAGE_COLOR_PICKER:
                // A cancelled picker changes nothing. On success, the sticker captured at launch
                // is handed back first, and then the color goes to the text listener.
                if (resultCode == Activity.RESULT_OK) {
                    int color = data.getIntExtra("key_color_from_image", Color.BLACK);
                    if (mListener != null) {
                        mListener.setCurrentSticker(sticker);
                    }
                    textColorListener.onTextColorChange(color);
                    return;
                }
                return;
            case RC_SHADOW_COLOR_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    int color = data.getIntExtra("key_color_from_image", Color.BLACK);
                    if (mListener != null) {
                        mListener.setCurrentSticker(sticker);
                    }
                    textShadowListener.onTextShadowColorChange(color);
                    return;
                }
                return;
            // A color picked for the background becomes a solid background color through
            // onTextBGColorChange.
            case RC_BG_COLOR_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    int color = data.getIntExtra("key_color_from_image", Color.BLACK);
                    if (mListener != null) {
                        mListener.setCurrentSticker(sticker);
                    }
                    textBackgroundListener.onTextBGColorChange(color);
                    return;
                }
                return;
            // The purchase result code is not read. Premium status is asked again: a premium user
            // gets the waiting texture applied, otherwise the texture goes to inviteViewAdsReward.
            case 1001:
                if (mListener != null && mTmpTexture != null) {
                    if (mListener.isPremium()) {
                        textBackgroundListener.onTextBGTextureChange(mTmpTexture);
                    } else {
                        mListener.inviteViewAdsReward(mTmpTexture);
                    }
                }
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two must agree, because the first updateToolTabs call in onViewCreated hides
        // currentLayoutID and then shows the CONTROLS layout.
        toolType = TOOL_TYPE.CONTROLS;
        currentLayoutID = R.id.layoutTextControl;
        // load fonts
        new LoadFontTask(getActivity()).execute();
        // The position indexes the adapter's name list, which the font task fills in the same
        // order as the typefaces, so the name passed on belongs to the chosen typeface.
        fontsAdapter.setFontSelectListener((typeface, position) -> {
            if (textFontListener != null) {
                textFontListener.onTextFontChange(typeface, position, fontsAdapter.getNames().get(position));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every UI method goes through this binding, so none of them can run before this point.
        binding = FragmentTextEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are drawn first from toolType, then each editor attaches its listeners.
        // updateUIFromBundle runs last, so the seek bar listeners already exist when it sets
        // progress and can refresh their labels.
        updateToolTabs();
        setListeners();
        initControlsEditor();
        setControlListeners();

        initFontEditor();

        initTextColorEditor();
        setColorListeners();

        initShadowEditor();
        setShadowListeners();

        // Started only once the binding exists, since the task's onPostExecute writes into the
        // background layout.
        initTextBackgroundEditor();
        setBackgroundListeners();

        initText3DEditor();

        updateUIFromBundle();
    }

    public void setCurrentTypeface(Typeface typeface) {
        if (fontsAdapter == null) {
            return;
        }
        // Lets the host mark the selected sticker's font directly. It works before the view exists
        // because the adapter is created with the fragment.
        fontsAdapter.setSelectedTypeface(typeface);
    }

    /**
     * Each setter returns the fragment for chaining, as in
     * newInstance(cb).setTextColorListener(a).setTextFontListener(b).
     */
    public TextEditorFragment setText3DEffectListener(Text3DEffectListener listener) {
        this.text3DEffectListener = listener;
        return this;
    }

    public TextEditorFragment setTextBackgroundListener(TextBackgroundListener listener) {
        this.textBackgroundListener = listener;
        return this;
    }

    public TextEditorFragment setTextColorListener(TextColorListener listener) {
        this.textColorListener = listener;
        return this;
    }

    public TextEditorFragment setTextControlListener(TextControlsListener listener) {
        this.textControlsListener = listener;
        return this;
    }

    public TextEditorFragment setTextEditorListener(TextEditorListener listener) {
        this.mListener = listener;
        return this;
    }

    public TextEditorFragment setTextFontListener(TextFontListener listener) {
        this.textFontListener = listener;
        return this;
    }

    public TextEditorFragment setTextShadowListener(TextShadowListener listener) {
        this.textShadowListener = listener;
        return this;
    }

    @Override
    public void updateUIFromBundle() {
        updateColorEditorUI();
        updateFontEditorUI();
        updateBackgroundEditorUI();
        updateShadowEditorUI();
        update3DEffectUI();
    }

    /**
     * Direction of one movement step passed to onTextMove; the step size is left to the listener.
     */
    public enum MOVE_DIR {MOV_UP, MOV_LEFT, MOV_DOWN, MOV_RIGHT}

    /**
     * Each value maps to one tab and one sub-layout in updateToolTabs; D3D is the 3D rotation tab.
     */
    enum TOOL_TYPE {CONTROLS, FONTS, COLOR, SHADOW, BG, D3D}

    /**
     * Angles arrive in degrees. When they come from the seek bars, X and Y lie within ±45 and Z
     * within ±90.
     */
    public interface Text3DEffectListener {
        void onTextXRotation(float xDegree);

        void onTextYRotation(float yDegree);

        void onTextZRotation(float zDegree);

        float requestCurrentTextStickerXRotation();

        float requestCurrentTextStickerYRotation();

        float requestCurrentTextStickerZRotation();
    }

    /**
     * Alpha arrives already mapped through NumberHelper from the background transparency bar.
     * Textures come from a tap on the texture list or from a purchase result.
     */
    public interface TextBackgroundListener {
        void onRemoveTextBackground();

        void onTextBGAlphaChange(int alpha);

        void onTextBGColorChange(int color);

        void onTextBGTextureChange(Background background);
    }

    /**
     * Color comes from the inline picker or the image picker, and alpha from the transparency bar.
     */
    public interface TextColorListener {
        void onTextAlphaChange(int alpha);

        void onTextColorChange(int color);
    }

    public interface TextControlsListener {
        void onChangeTextAlign(Layout.Alignment alignment);

        void onDuplicateText();

        void onLayerDown();

        void onLayerUp();

        void onTextEdit();

        void onTextMove(MOVE_DIR move_dir);
    }

    /**
     * isPremium is called on the texture task's worker thread as well as on the main thread, so
     * implementations must be able to answer from either.
     */
    public interface TextEditorListener {
        void inviteViewAdsReward(Background background);

        boolean isPremium();

        Sticker requestCurrentSticker();

        Bitmap requestStickerBitmap();

        void setCurrentSticker(Sticker sticker);
    }

    /**
     * fontName is the asset file name under fonts/ for the chosen position.
     */
    public interface TextFontListener {
        void onTextFontChange(Typeface typeface, int position, String fontName);
    }

    /**
     * Radius from the seek bar is progress × 10 / 100, truncated: progress 55 sends 5.
     */
    public interface TextShadowListener {
        void onTextShadowColorChange(int color);

        void onTextShadowRadiusChange(int radius);
    }

    /**
     * Loads the texture list off the main thread, then on the main thread builds the texture
     * adapter and attaches the background seek bar, line picker and purchase handling. The weak
     * reference does not keep the activity alive, and both phases stop early if it is gone or
     * finishing.
     */
    class LoadBackgroundTask extends AsyncTask<String, Integer, List<Background>> {
        WeakReference<Activity> activityRef;
        /**
         * Read in doInBackground and used in onPostExecute; it stays false if no editor listener
         * is set.
         */
        boolean premium;

        LoadBackgroundTask(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected List<Background> doInBackground(String... strings) {
            Activity activity = activityRef.get();
            if (null == activity || activity.isFinishing()) return null;

            if (mListener != null) {
                premium = mListener.isPremium();
            }

            // Starts as an empty list, so an IOException from the asset read gives an empty
            // texture row rather than null.
            List<Background> bgs = new ArrayList<>();
            try {
                if (activity.isFinishing()) {
                    return null;
                }
                bgs = AssetUtils.getInstance(activity).getTextures();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return bgs;
        }

        @Override
        protected void onPostExecute(List<Background> backgrounds) {
            super.onPostExecute(backgrounds);
            Activity activity = activityRef.get();
            if (null == activity || activity.isFinishing()) return;

            // The second argument is the inverse of the premium flag captured in doInBackground.
            textureAdapter = new TextureAdapter(false, !premium);
            textureAdapter.setTextures(backgrounds);
            LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.layoutTextBackground.recyclerTexture.setLayoutManager(layout);
            binding.layoutTextBackground.recyclerTexture.setAdapter(textureAdapter);

            textureAdapter.setListener(new TextureAdapter.TextureAdapterListener() {
                @Override
                public void onTextureClick(Background texture) {
                    if (textBackgroundListener != null) {
                        textBackgroundListener.onTextBGTextureChange(texture);
                    }
                }

                @Override
                public void requestPurchase(Background texture) {
                    // Remembered so that onActivityResult can apply or offer this texture when the
                    // purchase screen returns.
                    mTmpTexture = texture;
                    Intent intent = new Intent(getContext(), ProPurchaseActivity.class);
                    startActivityForResult(intent, 1001);
                }
            });

            binding.layoutTextBackground.sbBGTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    binding.layoutTextBackground.tvTransparent.setText(String.valueOf(progress));
                    if (fromUser) {
                        // Same percentage-to-alpha mapping as the text transparency bar, sent to
                        // the background listener instead.
                        int alpha = NumberHelper.INSTANCE.denormalizeTo255(progress);
                        if (textBackgroundListener != null) {
                            textBackgroundListener.onTextBGAlphaChange(alpha);
                        }
                    }
                }
            });
            binding.layoutTextBackground.lineTextBGLinePicker.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    if (textBackgroundListener != null) {
                        textBackgroundListener.onTextBGColorChange(color);
                    }
                }
            });

        }
    }

    /**
     * Reads font file names from the assets and builds one Typeface per name off the main thread,
     * then gives both lists to the fonts adapter on the main thread. The result type is unused;
     * the results travel in the two list fields.
     */
    class LoadFontTask extends AsyncTask<String, Integer, String> {
        ArrayList<Typeface> typefaces;
        ArrayList<String> names;
        WeakReference<Activity> activityRef;

        public LoadFontTask(Activity activity) {
            typefaces = new ArrayList<>();
            names = new ArrayList<>();
            activityRef = new WeakReference<Activity>(activity);
        }

        protected String doInBackground(String... strings) {
            Activity activity = activityRef.get();
            if (null == activity || activity.isFinishing()) return null;

            String[] fontNames = AssetUtils.getInstance(activity).getFonts();
            // With no font list the task ends here, and onPostExecute still hands the adapter two
            // empty lists.
            if (fontNames == null)
                return null;
            for (String fontName : fontNames) {
                // The name is added before the finishing check, so a stopped run can hold one more
                // name than typefaces. onPostExecute then sees the same finishing activity and
                // hands over neither list.
                names.add(fontName);
                if (activity.isFinishing()) {
                    return null;
                }
                // The asset path is fonts/ followed by the listed name.
                typefaces.add(Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontName));
            }
            return null;
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            Activity activity = activityRef.get();
            if (null == activity || activity.isFinishing()) return;

            // Both lists are handed over together, index for index. The select listener set in
            // onCreate relies on that pairing to look up the font name.
            fontsAdapter.setNames(names);
            fontsAdapter.setTypefaces(typefaces);
        }
    }
}
