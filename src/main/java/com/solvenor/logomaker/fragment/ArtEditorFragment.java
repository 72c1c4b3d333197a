/*
 * Panel that edits the selected art sticker through three tabs: nudge and layer controls, color
 * and opacity, and X/Y/Z rotation. Values read from the fragment arguments place the seek bars and
 * the color picker, and user changes go out through three host-set listener interfaces. Every
 * action checks its listener for null first, so an unset listener turns that control into a no-op.
 * Only one sub-layout is visible at a time: toolType picks the tab, and currentLayoutID records
 * which layout to hide on the next switch. Picking a color from the image is a round trip: the
 * sticker bitmap goes into the shared Cache, a picker activity is launched, and the returned color
 * is applied to the sticker captured before launch.
 */
package com.solvenor.logomaker.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.FragmentArtEditor2Binding;
import com.solvenor.logomaker.design.ImageColorPickerActivity;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.helper.NumberHelper;
import com.solvenor.logomaker.utils.Cache;
import com.xiaopo.flying.sticker.Sticker;

import java.util.Locale;

public class ArtEditorFragment extends BaseFragment {

    /**
     * Argument keys that update3DEffectUI and updateColorsUI read. The value under KEY_COLOR_LEVEL
     * is compared with the picker's colors, so it holds a color, not a progress.
     * KEY_COLOR_PICKER_IMAGE is the Cache key for the bitmap handed to the picker activity.
     */
    public static final String KEY_X = "key_x";
    public static final String KEY_Y = "key_y";
    public static final String KEY_Z = "key_z";
    public static final String KEY_ALPHA = "key_alpha";
    public static final String KEY_COLOR_LEVEL = "key_color_level";
    public static final String KEY_COLOR = "key_color";
    public static final String KEY_COLOR_PICKER_IMAGE = "key_color_picker_image";

    private static final long LONG_PRESS_PERIOD = 50;
    /**
     * Time a move arrow must be held before repeated steps start.
     */
    private static final long LONG_PRESS_THRESHOLD = 500;

    /**
     * Gap between repeated steps while an arrow stays held.
     */
    private static final long REPEAT_DELAY = 20;

    /**
     * Dialog id given to the palette ColorPickerDialog.
     */
    private static final int RC_IMAGE_COLOR_PICKER = 0;


    /**
     * X and Y span 60 degrees, from -30 to +30; Z spans 360, from -180 to +180. Seek bar progress
     * is read as 0 to 100 along that span.
     */
    private static final int ROTATION_RANGE = 60;
    private static final int ROTATION_Z_RANGE = 360;

    /**
     * Rotations in degrees. They are kept in step with the seek bars in both directions, and
     * updateLabel shows them.
     */
    private float currentXRotation = 0;
    private float currentYRotation = 0;
    private float currentZRotation = 0;
    /**
     * Id of the visible sub-layout. showLayout hides it before showing the next one, so it must
     * always name a view in this layout.
     */
    private int currentLayoutID;
    TOOL_TYPE toolType;
    private Art3DEffectListener mArt3DEffectListener;
    private ArtColorsListener mArtColorListener;
    private ArtControlListener mArtControlListener;
    private FragmentArtEditor2Binding binding;
    /**
     * Sticker captured when the image picker launches. The result is applied to this sticker
     * rather than to whatever the listener treats as current on return.
     */
    private Sticker mLastSticker;
    private WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback;
    private long time;
    /**
     * Registered at field initialisation, because result launchers must be registered before the
     * fragment starts. Only RESULT_OK with data counts, and a missing extra falls back to black.
     */
    private final ActivityResultLauncher<Intent> launcherImageColorPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    int color = result.getData().getIntExtra("key_color_from_image", Color.BLACK);
                    if (mArtColorListener != null) {
                        // Current sticker is restored first, so onArtColorChange recolors the
                        // sticker the picker was opened for.
                        mArtColorListener.setCurrentSticker(mLastSticker);
                        mArtColorListener.onArtColorChange(color);
                    }
                }
            });

    /**
     * The callback is kept in a field, not in the arguments, so a fragment the system restores
     * has none; the close button checks for it.
     */
    public static ArtEditorFragment newInstance(WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback) {
        ArtEditorFragment fragment = new ArtEditorFragment();
        fragment.closeExpandToolsCallback = closeExpandToolsCallback;
        return fragment;
    }

    /**
     * All three bars react only when fromUser is true. This means setProgress calls in
     * update3DEffectUI neither re-send rotations to the listener nor refresh labels; updateLabel
     * covers that.
     */
    private void init3DEffectsView() {
        binding.fragmentArt3dEffect.seekbarXRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    // Example: progress 25 gives -30 + 0.25 * 60 = -15 degrees, and progress 100
                    // gives +30.
                    currentXRotation = -ROTATION_RANGE / 2f + i * 1f / 100 * (ROTATION_RANGE);
                    if (mArt3DEffectListener != null) {
                        mArt3DEffectListener.onArtXRotation(currentXRotation);
                    }
                    updateLabel();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.fragmentArt3dEffect.seekbarYRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {

                    currentYRotation = -ROTATION_RANGE / 2f + i * 1f / 100 * (ROTATION_RANGE);
                    if (mArt3DEffectListener != null) {
                        mArt3DEffectListener.onArtYRotation(currentYRotation);
                    }
                    updateLabel();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.fragmentArt3dEffect.seekbarZRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {

                    // Same mapping over 360 degrees. Progress 50 gives -180 + 180 = 0, and
                    // progress 75 gives 90.
                    currentZRotation = -ROTATION_Z_RANGE / 2f + i * 1f / 100 * (ROTATION_Z_RANGE);
                    if (mArt3DEffectListener != null) {
                        mArt3DEffectListener.onArtZRotation(currentZRotation);
                    }
                    updateLabel();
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

    private void initColorsView() {
        binding.fragmentArtColor.seekbarTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label updates even on programmatic changes, so updateColorsUI's setProgress
                // also refreshes the displayed number.
                binding.fragmentArtColor.tvTransparent.setText(String.valueOf(i));
                if (b) {
                    // The 0 to 100 progress goes through NumberHelper.denormalizeTo255, and that
                    // result is what the listener receives.
                    int alpha = NumberHelper.INSTANCE.denormalizeTo255(i);
                    if (mArtColorListener != null) {
                        mArtColorListener.onArtTransparentChange(alpha);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.fragmentArtColor.seekbarColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    if (mArtColorListener != null) {
                        // The raw seek bar progress is forwarded; the listener converts it into a
                        // color.
                        mArtColorListener.onArtColorLevelChange(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Every color chosen on the line picker, from the user or otherwise, is forwarded as is.
        binding.fragmentArtColor.lineColorPicker.setOnColorChangedListener(i -> {
            if (mArtColorListener != null) {
                mArtColorListener.onArtColorChange(i);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initControls() {
        setArtMoveControlOnLongPressListeners();
        setControlListeners();
    }

    private void onBtnDuplicateClick() {
        if (mArtControlListener != null) {
            mArtControlListener.onDuplicateArt();
        }
    }

    /**
     * The bitmap travels through the shared Cache under KEY_COLOR_PICKER_IMAGE instead of in the
     * Intent. Nothing happens without a color listener, because both the sticker and the bitmap
     * come from it.
     */
    private void onImgColorPickerClick() {
        if (mArtColorListener == null) {
            return;
        }
        mLastSticker = mArtColorListener.requestCurrentSticker();
        Bitmap bitmap = mArtColorListener.requestStickerBitmap();
        Cache.getInstance().getBitmapCache().put(KEY_COLOR_PICKER_IMAGE, bitmap);
        Intent intent = new Intent(getContext(), ImageColorPickerActivity.class);
        launcherImageColorPicker.launch(intent);
    }

    private void onImgColorResetClick() {
        if (mArtColorListener == null) {
            return;
        }
        mArtColorListener.resetCurrentStickerColor();
    }

    private void onImgLayerDown() {
        if (mArtControlListener != null) {
            mArtControlListener.onLayerDown();
        }
    }

    private void onImgLayerUp() {
        if (mArtControlListener != null) {
            mArtControlListener.onLayerUp();
        }
    }

    private void onImgMoveDownClick() {
        if (mArtControlListener != null) {
            mArtControlListener.onMoveDown();
        }
    }

    private void onImgMoveLeftClick() {
        if (mArtControlListener != null) {
            mArtControlListener.onMoveLeft();
        }
    }

    private void onImgMoveRightClick() {
        if (mArtControlListener != null) {
            mArtControlListener.onMoveRight();
        }
    }

    private void onImgMoveUpClick() {
        if (mArtControlListener != null) {
            mArtControlListener.onMoveUp();
        }
    }

    /**
     * Needs an attached activity to host the dialog. The dialog opens on white and offers only the
     * custom color view.
     */
    private void onImgPaletteClick() {
        if (getActivity() != null) {
            ColorPickerDialog.newBuilder()
                    .setAllowPresets(false)
                    .setAllowCustom(true)
                    .setColor(Color.WHITE)
                    .setDialogId(RC_IMAGE_COLOR_PICKER)
                    .show(getActivity());
        }
    }

    private void onTv3DEffectClick() {
        // Re-selecting the active tab does nothing, so refreshToolTabs runs only on a real switch.
        if (toolType != TOOL_TYPE.D3D) {
            toolType = TOOL_TYPE.D3D;
            refreshToolTabs();
        }
    }

    private void onTvColorClick() {
        if (toolType != TOOL_TYPE.COLOR) {
            toolType = TOOL_TYPE.COLOR;
            refreshToolTabs();
        }
    }

    private void onTvControlClick() {
        if (toolType != TOOL_TYPE.CONTROLS) {
            toolType = TOOL_TYPE.CONTROLS;
            refreshToolTabs();
        }
    }

    /**
     * Each arrow gets its own touch listener that takes one step per press and keeps stepping
     * while the arrow is held.
     */
    private void setArtMoveControlOnLongPressListeners() {
        setArtMoveLongPressListener(binding.fragmentArtControl.imgMoveLeft,
                () -> {
                    if (mArtControlListener != null) {
                        mArtControlListener.onMoveLeft();
                    }
                });
        setArtMoveLongPressListener(binding.fragmentArtControl.imgMoveUp,
                () -> {
                    if (mArtControlListener != null) {
                        mArtControlListener.onMoveUp();
                    }
                });
        setArtMoveLongPressListener(binding.fragmentArtControl.imgMoveRight,
                () -> {
                    if (mArtControlListener != null) {
                        mArtControlListener.onMoveRight();
                    }
                });
        setArtMoveLongPressListener(binding.fragmentArtControl.imgMoveDown,
                () -> {
                    if (mArtControlListener != null) {
                        mArtControlListener.onMoveDown();
                    }
                });
    }

    /**
     * Each call creates its own Handler and flag, so arrows never share repeat state. Timeline:
     * one step on touch-down, the first repeat after 500 ms, then one every 20 ms until release.
     * Holding for one second gives about 1 + 26 steps.
     */
    private void setArtMoveLongPressListener(View mView, Runnable runnable) {
        mView.setOnTouchListener(new View.OnTouchListener() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private boolean isLongPressActive = false;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips pointer index bits, so a multi-touch down still matches
                // ACTION_DOWN. Moves and other actions fall through to default and are not
                // consumed.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isLongPressActive = true;
                        // A touch-down moves one step at once. Because DOWN and UP are consumed
                        // here, the view's own click handling does not run, so this is the only
                        // step a short tap makes.
                        runnable.run();
                        handler.postDelayed(repeatRunnable, LONG_PRESS_THRESHOLD);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Clearing the flag and removing pending callbacks both stop the repeats.
                        // Cancel is handled like up, so a touch stolen by a parent also ends them.
                        isLongPressActive = false;
                        handler.removeCallbacks(repeatRunnable);
                        return true;
                    default:
                        return false;
                }
            }

            private final Runnable repeatRunnable = new Runnable() {
                @Override
                public void run() {
                    // Repeats stop re-posting once the flag drops or the control listener is gone.
                    if (isLongPressActive && mArtControlListener != null) {
                        runnable.run();
                        // Lặp lại hành động sau 20 mili giây
                        handler.postDelayed(this, REPEAT_DELAY);
                    }
                }
            };
        });
    }

    private void setColorListeners() {
        binding.fragmentArtColor.imgPalette.setOnClickListener(view -> onImgPaletteClick());
        binding.fragmentArtColor.imgColorPicker.setOnClickListener(view -> onImgColorPickerClick());
        binding.fragmentArtColor.imgReset.setOnClickListener(view -> onImgColorResetClick());
    }

    /**
     * Layer and duplicate buttons act on plain clicks. The arrows also get click listeners here,
     * but their touch listeners take the press first.
     */
    private void setControlListeners() {
        binding.fragmentArtControl.imgMoveLeft.setOnClickListener(view -> onImgMoveLeftClick());
        binding.fragmentArtControl.imgMoveRight.setOnClickListener(view -> onImgMoveRightClick());
        binding.fragmentArtControl.imgMoveUp.setOnClickListener(view -> onImgMoveUpClick());
        binding.fragmentArtControl.imgMoveDown.setOnClickListener(view -> onImgMoveDownClick());
        binding.fragmentArtControl.btnDuplicate.setOnClickListener(view -> onBtnDuplicateClick());
        binding.fragmentArtControl.btnLayerUp.setOnClickListener(view -> onImgLayerUp());
        binding.fragmentArtControl.btnLayerDown.setOnClickListener(view -> onImgLayerDown());
    }

    private void setListeners() {
        binding.tvControls.setOnClickListener(view -> onTvControlClick());
        binding.tvColorOpacity.setOnClickListener(view -> onTvColorClick());
        binding.tv3DEffect.setOnClickListener(view -> onTv3DEffectClick());
        // closeExpandToolsCallback is only set through newInstance, so a panel the system restored
        // has none.
        binding.btnClosePanel.setOnClickListener(view -> {
            // Closing the panel is left to the host; without a callback the button does nothing.
            if (closeExpandToolsCallback != null) closeExpandToolsCallback.onCloseExpandTools();
        });
    }

    /**
     * Precondition: both ids resolve to views under the root, or findViewById returns null and
     * this throws. On the first refresh both ids are the same, so that view is hidden and shown
     * again.
     */
    private void showLayout(int layoutId) {
        binding.getRoot().findViewById(currentLayoutID).setVisibility(View.GONE);
        binding.getRoot().findViewById(layoutId).setVisibility(View.VISIBLE);
        currentLayoutID = layoutId;
    }

    /**
     * Inverse of the seek bar mapping, applied only to keys that are present; missing keys leave
     * bars and fields unchanged. Example: X = 15 gives (15 + 30) * 100 / 60 = 75. The int cast
     * truncates, so -29.9 gives 0.
     */
    private void update3DEffectUI() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey(KEY_X)) {
                currentXRotation = bundle.getFloat(KEY_X);
                int x = (int) ((currentXRotation + ROTATION_RANGE / 2f) * 100 / ROTATION_RANGE);
                binding.fragmentArt3dEffect.seekbarXRotation.setProgress(x);
            }
            if (bundle.containsKey(KEY_Y)) {
                currentYRotation = bundle.getFloat(KEY_Y);
                int y = (int) ((currentYRotation + ROTATION_RANGE / 2f) * 100 / ROTATION_RANGE);
                binding.fragmentArt3dEffect.seekbarYRotation.setProgress(y);
            }
            if (bundle.containsKey(KEY_Z)) {
                currentZRotation = bundle.getFloat(KEY_Z);
                int z = (int) ((currentZRotation + ROTATION_Z_RANGE / 2f) * 100 / ROTATION_Z_RANGE);
                binding.fragmentArt3dEffect.seekbarZRotation.setProgress(z);
            }
        }
    }

    /**
     * Unlike the rotations, a missing alpha or level resets its bar to 0. The alpha goes through
     * NumberHelper.normalizeTo100 before it becomes progress.
     */
    private void updateColorsUI() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey(KEY_ALPHA)) {
                int alpha = bundle.getInt(KEY_ALPHA);
                binding.fragmentArtColor.seekbarTransparent.setProgress(NumberHelper.INSTANCE.normalizeTo100(alpha));
            } else {
                binding.fragmentArtColor.seekbarTransparent.setProgress(0);
            }
            if (bundle.containsKey(KEY_COLOR_LEVEL)) {
                int color = bundle.getInt(KEY_COLOR_LEVEL);
                int index = 0;
                // Linear search for the stored color. If nothing matches, index ends at the array
                // length, and the progress computed below goes past 100, which the seek bar clamps
                // to its maximum.
                while (index < binding.fragmentArtColor.lineColorPicker.getColors().length) {
                    if (color == binding.fragmentArtColor.lineColorPicker.getColors()[index]) {
                        break;
                    }
                    index++;
                }
                // The smallest level that the activity's level/100*(length-1) maps back to this
                // index. Example: a match at index 3 of 11 colors gives 30.
                binding.fragmentArtColor.seekbarColor.setProgress((int) Math.ceil(index * 100f / (binding.fragmentArtColor.lineColorPicker.getColors().length - 1)));

            } else {
                binding.fragmentArtColor.seekbarColor.setProgress(0);
            }
            if (bundle.containsKey(KEY_COLOR)) {
                // An exact stored color is selected on the line picker. Without one, the picker is
                // only marked unselected.
                binding.fragmentArtColor.lineColorPicker.setSelectedColor(bundle.getInt(KEY_COLOR));
            } else {
                binding.fragmentArtColor.lineColorPicker.setSelected(false);
            }
        }
    }

    private void updateLabel() {
        // The int cast truncates toward zero, so -15.6 shows as -15°. The default locale decides
        // the digits.
        binding.fragmentArt3dEffect.tvXRotation.setText(String.format(Locale.getDefault(), "%d°", (int) currentXRotation));
        binding.fragmentArt3dEffect.tvYRotation.setText(String.format(Locale.getDefault(), "%d°", (int) currentYRotation));
        binding.fragmentArt3dEffect.tvZRotation.setText(String.format(Locale.getDefault(), "%d°", (int) currentZRotation));
    }

    void refreshToolTabs() {
        // The active tab gets a white background and accent text, and the other two get
        // transparent backgrounds and black text. getContext must be non-null here, which holds
        // while the view exists.
        switch (toolType) {
            case CONTROLS:
                showLayout(R.id.fragmentArtControl);
                binding.tvColorOpacity.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.TRANSPARENT);
                binding.tvControls.setBackgroundColor(Color.WHITE);
                binding.tvColorOpacity.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(Color.BLACK);
                binding.tvControls.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                break;
            case COLOR:
                showLayout(R.id.fragmentArtColor);
                binding.tvControls.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.TRANSPARENT);
                binding.tvColorOpacity.setBackgroundColor(Color.WHITE);
                binding.tvControls.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(Color.BLACK);
                binding.tvColorOpacity.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                break;
            case D3D:

                showLayout(R.id.fragmentArt3dEffect);
                binding.tvColorOpacity.setBackgroundColor(Color.TRANSPARENT);
                binding.tvControls.setBackgroundColor(Color.TRANSPARENT);
                binding.tv3DEffect.setBackgroundColor(Color.WHITE);
                binding.tvColorOpacity.setTextColor(Color.BLACK);
                binding.tvControls.setTextColor(Color.BLACK);
                binding.tv3DEffect.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every creation starts on the Controls tab. currentLayoutID is set to match, so the first
        // showLayout hides and shows the same layout.
        toolType = TOOL_TYPE.CONTROLS;
        currentLayoutID = R.id.fragmentArtControl;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentArtEditor2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab is drawn before listeners are installed. Listeners go in before the update*UI
        // calls, so the transparency label picks up the value set from the arguments.
        refreshToolTabs();
        setListeners();
        // control
        initControls();
        setControlListeners();
        // color
        initColorsView();
        setColorListeners();
        // 3D effects
        init3DEffectsView();
        update3DEffectUI();
        updateColorsUI();
        // Rotation labels need this explicit call, because programmatic progress changes skip the
        // 3D bar listeners.
        updateLabel();
    }

    /**
     * Listeners live only in fields, so a restored fragment has none until the host sets them
     * again. The color and control setters return this for chaining.
     */
    public void setArt3DEffectListener(Art3DEffectListener mArt3DEffectListener) {
        this.mArt3DEffectListener = mArt3DEffectListener;
    }

    public ArtEditorFragment setArtColorListener(ArtColorsListener mArtColorListener) {
        this.mArtColorListener = mArtColorListener;
        return this;
    }

    public ArtEditorFragment setArtControlListener(ArtControlListener mArtControlListener) {
        this.mArtControlListener = mArtControlListener;
        return this;
    }

    /**
     * Re-reads the arguments into the controls after they change. The view binding must already
     * exist.
     */
    @Override
    public void updateUIFromBundle() {
        updateColorsUI();
        update3DEffectUI();
        updateLabel();
    }

    /**
     * D3D is the rotation tab.
     */
    enum TOOL_TYPE {
        CONTROLS, COLOR, D3D
    }

    /**
     * Rotations arrive in degrees: X and Y from -30 to 30, Z from -180 to 180.
     */
    public interface Art3DEffectListener {
        void onArtXRotation(float xRotation);

        void onArtYRotation(float yRotation);

        void onArtZRotation(float zRotation);
    }

    public interface ArtColorsListener {
        /**
         * Receives the value NumberHelper.denormalizeTo255 returned for the transparency progress.
         */
        void onArtTransparentChange(int transparent);

        void onArtColorChange(int color);

        /**
         * Receives the raw color seek bar progress.
         */
        void onArtColorLevelChange(int colorLevelProgress);

        /**
         * requestCurrentSticker and setCurrentSticker bracket the image picker round trip,
         * capturing the sticker before launch and restoring it on result.
         */
        Sticker requestCurrentSticker();

        void setCurrentSticker(Sticker mLastSticker);

        void resetCurrentStickerColor();

        /**
         * The returned bitmap is the image the picker activity receives through the Cache.
         */
        Bitmap requestStickerBitmap();
    }

    public interface ArtControlListener {
        void onLayerUp();

        void onLayerDown();

        void onMoveDown();

        void onMoveLeft();

        void onMoveRight();

        void onMoveUp();

        void onDuplicateArt();
    }

    private interface ActionArtDirectionControlLongPressListener {
        void onMove();
    }

}
