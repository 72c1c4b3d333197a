/*
 * Builds an Android screen for composing a watermark from text, art and image stickers layered
 * over a configurable canvas background. init and initWidget create the editor fragments and wire
 * every listener; each listener reads the canvas's current sticker, changes it, then invalidates
 * the view. Sticker taps, layer-list clicks and child-activity results all go through
 * loadToEditor, which packs the sticker's state into a Bundle, swaps the matching fragment into
 * the tools frame and slides that frame up; closeTools reverses this. Saving writes either an
 * image or an editable design folder. The "action" intent extra decides whether a save hands the
 * file back to the caller or opens a details screen.
 */
package com.solvenor.logomaker.design;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.lanbenix.adsmodule.InterstitialUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.base.BaseRewardedActivity;
import com.solvenor.logomaker.common.Constants;
import com.solvenor.logomaker.databinding.ActivityLogoDesignBinding;
import com.solvenor.logomaker.fragment.ArtEditorFragment;
import com.solvenor.logomaker.fragment.BackgroundFragment;
import com.solvenor.logomaker.fragment.EffectEditorFragment;
import com.solvenor.logomaker.fragment.TextEditorFragment;
import com.solvenor.logomaker.model.BGShape;
import com.solvenor.logomaker.model.Background;
import com.solvenor.logomaker.model.SimpleLogoTemplate;
import com.solvenor.logomaker.model.watermarkfile.SavedWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;
import com.solvenor.logomaker.mydesign.LogoDetailsActivity;
import com.solvenor.logomaker.task.OpenFileTask;
import com.solvenor.logomaker.task.OpenTemplateTask;
import com.solvenor.logomaker.task.SaveFileTask;
import com.solvenor.logomaker.task.SaveImageTask;
import com.solvenor.logomaker.utils.AssetPackUtils;
import com.solvenor.logomaker.utils.AssetUtils;
import com.solvenor.logomaker.utils.Cache;
import com.solvenor.logomaker.utils.DateTimeUtils;
import com.solvenor.logomaker.utils.GraphicsUtils;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.widget.DesignToolView;
import com.solvenor.logomaker.widget.ExitConfirmDialog;
import com.solvenor.logomaker.widget.GalleryOrCameraDialog;
import com.solvenor.logomaker.widget.LayerListView;
import com.solvenor.logomaker.widget.SaveOptionDialogBuilder;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerConstants;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the listener for the tool bar, the background panel, the color picker dialogs and the
 * effect panel, so all of those widgets call straight back into this activity.
 */
public class WatermarkDesignActivity extends BaseRewardedActivity implements DesignToolView.DesignToolViewListener, BackgroundFragment.BackgroundFragmentListener, ColorPickerDialogListener, EffectEditorFragment.EffectEditorFragmentListener {

    /**
     * Dialog ids that onColorSelected switches on to decide which property of the current sticker
     * receives the picked color; the four values must stay distinct.
     */
    public static final int ART_COLOR_PICKER_DLG_ID = 0;
    public static final int TEXT_COLOR_PICKER_DLG_ID = 1;
    public static final int TEXT_SHADOW_COLOR_PICKER_DLG_ID = 2;
    public static final int TEXT_BG_COLOR_PICKER_DLG_ID = 3;
    /**
     * Nudge step, in view pixels, for one tap of a move arrow. It is applied with postTranslate,
     * so it shifts the sticker along screen axes whatever rotation or scale its matrix already
     * holds.
     */
    private static final float TRANSLATE_DELTA = 1.0f;

    /**
     * Set in createContentView; every other method reaches its widgets through this binding, so it
     * must be inflated before any of them run.
     */
    private ActivityLogoDesignBinding binding;

    /**
     * Extra key that tells ArtImagePickerActivity which source to open: onImageClick sends 1 for
     * the camera button and 0 for the gallery button.
     */
    public static final String KEY_PICK_METHOD = "pick_method";
    /**
     * Reused each time the tools panel is shown or hidden: it is re-cloned from layoutBottom
     * first, so edits never build on stale constraints.
     */
    private ConstraintSet mConstraintSet;
    /**
     * Each editor fragment is created once in init and reused; loadToEditor and the tool clicks
     * only replace its arguments before swapping it back in.
     */
    private BackgroundFragment mBackgroundFragment;
    private ArtEditorFragment mArtEditorFragment;
    private TextEditorFragment mTextEditorFragment;
    private EffectEditorFragment mEffectFragment;
    /**
     * Text sticker sent to TextInputActivity by onTextEdit; launcherEditText writes the returned
     * text into this sticker rather than into whatever is selected when the result arrives.
     */
    private Sticker mLastSticker;
    private SimpleLogoTemplate simpleLogoTemplate;
    /**
     * Palette read from R.array.lineColorArray; the color-level sliders map 0 to 100 onto an index
     * into it.
     */
    private int[] colorArray;
    /**
     * True while the canvas still shows its starting background. The first background change
     * clears it, and most background handlers also force background alpha to 255 at that moment.
     */
    private boolean isDefaultBackground;
    /**
     * Copied from the "action" extra in onCreate. It stays 0 when the extra is absent and becomes
     * -1 when the extra is present but not an int. The value 2 makes both save paths return the
     * file with RESULT_OK and finish.
     */
    private int afterSaveAction;

    /**
     * Handed to each editor fragment so the fragment can ask the activity to close the tools
     * panel; init binds it to closeTools.
     */
    public interface CloseExpandToolsCallback{
        void onCloseExpandTools();
    }

    /**
     * Latest measured size of the sticker view, rewritten on every global layout pass; both stay 0
     * until the first layout completes.
     */
    public int stickerViewWidth = 0;
    public int stickerViewHeight = 0;

    /**
     * Intent action marking a reopened saved design. On exit it relabels the checkbox as update,
     * and after saving it deletes the folder the design was opened from.
     */
    public static final String ACTION_EDIT_WATERMARK_FROM_DESIGN_SAVED = "EDIT_WATERMARK_FROM_DESIGN_SAVED";


    /**
     * Inflates the layout once and keeps the binding, then returns its root as the content view.
     */
    @NonNull
    @Override
    protected View createContentView() {
        binding = ActivityLogoDesignBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void handleInsets(View v, @NotNull WindowInsetsCompat insets) {
        // Combines the system bar and display cutout insets so that content also clears a notch.
        Insets mInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

        // Only the top padding changes; start, end and bottom are read back from the view, so
        // padding set in the layout is kept.
        binding.getRoot().setPadding(
                binding.getRoot().getPaddingStart(),
                mInsets.top, //add top padding
                binding.getRoot().getPaddingEnd(),
                binding.getRoot().getPaddingBottom()
        );
        // The tool bar takes the bottom inset, so its buttons sit above the navigation bar while
        // its background can still reach the screen edge.
        binding.designToolView.setPadding(
                binding.designToolView.getPaddingStart(),
                binding.designToolView.getPaddingTop(),
                binding.designToolView.getPaddingEnd(),
                mInsets.bottom
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
        }
        // init must run before initWidget, because the sticker callbacks registered there call
        // loadToEditor, and loadToEditor uses the fragments that init creates.
        init();
        initWidget();

        // Starts as default. Opening a saved folder marks the background as already chosen, so the
        // first later background edit does not reset alpha to 255.
        isDefaultBackground = true;
        // A saved folder is checked first and wins when both extras are present; with neither
        // extra the canvas starts empty.
        if (getIntent().hasExtra("watermark_folder_path")) {
            File folder = new File(getIntent().getStringExtra("watermark_folder_path"));
            new OpenFileTask(this).execute(folder);
            isDefaultBackground = false;
        }else if (getIntent().hasExtra("key_template")) {
            simpleLogoTemplate = (SimpleLogoTemplate) getIntent().getSerializableExtra("key_template");
            new OpenTemplateTask(this).execute(simpleLogoTemplate);
            isDefaultBackground = true;
        }
        // Read separately from the open extras, so any entry path can ask for the file to be
        // returned after saving.
        if(getIntent().hasExtra("action")){
            afterSaveAction = getIntent().getIntExtra("action", -1);
        }

        binding.imageShowGrid.setOnClickListener(view -> onImageShowGridClick());

        // Back first closes an open tool panel; only when no tool is active does it show the quit
        // dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.designToolView.getCurrentTool() != Constants.DesignToolType.NONE) {
                    closeTools();
                }else{
                    // Mutable holder for the checkbox state, because the dialog lambdas can only
                    // capture effectively final locals. It starts true, so a draft is saved unless
                    // the user unticks the box.
                    AtomicBoolean saveDraftChecked = new AtomicBoolean(true);
                    // Decides both the checkbox label and whether the source folder is deleted
                    // after a successful save.
                    boolean isUpdate = Objects.equals(getIntent().getAction(), ACTION_EDIT_WATERMARK_FROM_DESIGN_SAVED);
                    ExitConfirmDialog.with(WatermarkDesignActivity.this)
                            .showSaveDraft(!binding.stickerView.getStickers().isEmpty())
                            .setMessage(R.string.quit_watermark_design_confirm)
                            .setOnYesClick(view -> InterstitialUtil.getInstance().showInterstitialAd(WatermarkDesignActivity.this, () -> finish()))
                            .setOnSaveDraftCheckedChangeListener((button, checked) -> saveDraftChecked.set(checked))
                            .setCheckedText(getString(isUpdate? R.string.update_design : R.string.save_draft))
                            .setOnYesClick(view -> {
                                // Saves only when the box is ticked and the canvas holds at least
                                // one sticker; otherwise it goes straight to the ad and finish.
                                if(saveDraftChecked.get() && !binding.stickerView.getStickers().isEmpty()){
                                    new SaveFileTask(WatermarkDesignActivity.this, s -> {
                                        // The old folder is removed inside the save callback,
                                        // after the new save has finished, so a failed save never
                                        // reaches this deletion.
                                        if(isUpdate){
                                            String path = getIntent().getStringExtra("watermark_folder_path");
                                            if(path != null){
                                               File folder = new File(path);
                                                if(folder.exists()){
                                                    try {
                                                        // A failed deletion is only logged; the ad and
                                                        // finish still follow.
                                                        InternalFileUtils.getInstance(WatermarkDesignActivity.this).deleteRecursive(folder);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                        // Runs for every completed save, update or not, so the
                                        // screen closes once saving is done.
                                        showInterstitialAdAndFinish();
                                    }).execute();
                                }else{
                                    showInterstitialAdAndFinish();
                                }
                            }).show();

                }
            }
        });
    }

    /**
     * Required by the base class; this screen takes no action when billing is ready.
     */
    @Override
    public void billingSetupSuccess() {
    }


    private void initWidget() {
        binding.designToolView.setDesignToolViewListener(this);
        // Rebuilds the checkerboard at the view's current size on every layout pass. Cells are 10
        // dp, for example 30 px per cell at density 3.
        binding.layoutTransparent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int cellSize = (int) (10 * getResources().getDisplayMetrics().density);
            Bitmap bitmap = GraphicsUtils.createBlackWhiteBackground(binding.layoutTransparent.getWidth(), binding.layoutTransparent.getHeight(), cellSize);
            Drawable bgDrawable = new BitmapDrawable(getResources(), bitmap);
            binding.layoutTransparent.setBackground(bgDrawable);
        });

        // init sticker view
        binding.stickerView.setBgStyle(StickerConstants.BG_STYLE.COLOR);
        // The canvas starts on a plain white color background; later background picks replace the
        // style and color.
        binding.stickerView.setBgColor(Color.WHITE);
        binding.stickerView.setLocked(false);
        binding.stickerView.setConstrained(true);
        binding.stickerView.setDispatchToChild(false);

        // Each icon gets a different position value from 0 to 3 and one event that runs when its
        // handle is touched.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_round_close),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_round_scale),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flip = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_round_flip),
                1);
        flip.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon rotateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_sticker_round_rotate_left),
                2);
        rotateIcon.setIconEvent(new RotateIconEvent());
        // Replaces the view's handle set with these four icons.
        binding.stickerView.setIcons(Arrays.asList(zoomIcon, rotateIcon, flip, deleteIcon));

        binding.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                // The layer list is rebuilt after each addition so the new sticker appears there
                // and becomes the selected row.
                updateLayerListView();
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Both a tap and the end of a drag open the editor for that sticker and mirror the
                // canvas selection in the layer list.
                loadToEditor(sticker);
                binding.layerListView.updateSelectSticker(binding.stickerView.getCurrentSticker());
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // After a deletion the list is rebuilt and the panel is closed, so no editor stays
                // bound to the removed sticker.
                updateLayerListView();
                closeTools();
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                loadToEditor(sticker);
                binding.layerListView.updateSelectSticker(binding.stickerView.getCurrentSticker());
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerRotateFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onNoStickerSelected() {
                // Tapping empty canvas hides the panel and clears the tool bar. The list then
                // takes the canvas's own selection, so the two stay in step.
                showToolExpand(false);
                binding.designToolView.noToolSelect();
                binding.layerListView.updateSelectSticker(binding.stickerView.getCurrentSticker());
            }
        });

        binding.layerListView.setListener(new LayerListView.LayerListViewListener() {
            @Override
            public void lockAll(boolean lock) {
                // Locks or unlocks every sticker, then clears the list selection and closes tools,
                // so no editor stays open on a sticker that just became locked.
                binding.stickerView.setAllLock(lock);
                binding.layerListView.updateLockState();
                binding.stickerView.invalidate();
                binding.layerListView.updateSelectSticker(null);
                closeTools();
            }

            @Override
            public void onLayerClick(Sticker sticker) {
                // Every list click selects the sticker on the canvas, but only an unlocked sticker
                // opens its editor; a locked one closes the panel.
                binding.stickerView.setSelectSticker(sticker);
                binding.stickerView.invalidate();
                if(!sticker.isLocked()){
                    loadToEditor(sticker);
                    binding.layerListView.updateSelectSticker(sticker);
                }else{
                    closeTools();
                }
            }

            @Override
            public void onLayerSwap(int oldPosition, int newPosition) {
                // The list's old and new positions are passed straight to the sticker view, so
                // both keep the same order.
                binding.stickerView.swapLayers(oldPosition, newPosition);
            }

            @Override
            public void onLockToggle(Sticker sticker) {
                // The flip always updates the lock icons. The panel changes only when the toggled
                // sticker is the selected one: locking it closes tools, and unlocking it reopens
                // its editor.
                sticker.setLocked(!sticker.isLocked());
                binding.layerListView.updateLockState();
                binding.stickerView.invalidate();
                if (binding.stickerView.getCurrentSticker() == sticker) {
                    if (sticker.isLocked()) {
                        binding.layerListView.updateSelectSticker(null);
                        closeTools();
                    } else {
                        loadToEditor(sticker);
                    }
                }
            }
        });

        // Publishes the canvas size after every layout into the public fields, so code running
        // outside a layout pass can read it.
        binding.stickerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            stickerViewWidth = binding.stickerView.getWidth();
            stickerViewHeight = binding.stickerView.getHeight();
        });

    }

    private void init() {
        mConstraintSet = new ConstraintSet();

        // A method reference to closeTools, so a close action inside any fragment behaves like
        // Back with a tool open.
        CloseExpandToolsCallback closeExpandToolsCallback = this::closeTools;


        mBackgroundFragment = BackgroundFragment.newInstance(closeExpandToolsCallback);
        mArtEditorFragment = ArtEditorFragment.newInstance(closeExpandToolsCallback);
        mTextEditorFragment = TextEditorFragment.newInstance(closeExpandToolsCallback);
        mEffectFragment = EffectEditorFragment.newInstance(closeExpandToolsCallback);
        // Loaded once here, because onArtColorLevelChange indexes into this array on every slider
        // move.
        colorArray = getResources().getIntArray(R.array.lineColorArray);


        mArtEditorFragment.setArtControlListener(new ArtEditorFragment.ArtControlListener() {
            @Override
            public void onMoveUp() {
                // Each move handler does nothing when no sticker is selected. Otherwise it shifts
                // the sticker's matrix by TRANSLATE_DELTA and redraws.
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker==null) {
                    return;
                }
                Matrix matrix = sticker.getMatrix();
                // A negative y value moves the sticker up, because the canvas y axis grows
                // downward.
                matrix.postTranslate(0f, -TRANSLATE_DELTA);
                sticker.setMatrix(matrix);
                binding.stickerView.invalidate();
            }

            @Override
            public void onMoveLeft() {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker==null){
                    return;
                }
                Matrix matrix = sticker.getMatrix();
                matrix.postTranslate(-TRANSLATE_DELTA, 0f);
                sticker.setMatrix(matrix);
                binding.stickerView.invalidate();
            }

            @Override
            public void onMoveRight() {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker == null) {
                    return;
                }
                Matrix matrix = sticker.getMatrix();
                matrix.postTranslate(TRANSLATE_DELTA, 0f);
                sticker.setMatrix(matrix);
                binding.stickerView.invalidate();
            }

            @Override
            public void onMoveDown() {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker == null) {
                    return;
                }
                Matrix matrix = sticker.getMatrix();
                matrix.postTranslate(0f, TRANSLATE_DELTA);
                sticker.setMatrix(matrix);
                binding.stickerView.invalidate();
            }

            @Override
            public void onLayerUp() {
                // Changes the z-order of the selected sticker, then rebuilds the layer list so its
                // rows match the new order.
                binding.stickerView.upLayerCurrentSticker();
                updateLayerListView();
            }

            @Override
            public void onLayerDown() {
                binding.stickerView.downLayerCurrentSticker();
                updateLayerListView();
            }

            @Override
            public void onDuplicateArt() {
                // Only drawable and bitmap stickers are cloned; a text sticker selected here is
                // ignored, and a clone failure is logged without adding anything.
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker instanceof DrawableSticker) {
                    DrawableSticker artItem = (DrawableSticker) sticker;
                    try {
                        DrawableSticker newArt = artItem.clone();
                        duplicateSticker(newArt);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else if (sticker instanceof BitmapSticker) {
                    BitmapSticker bitmapSticker = (BitmapSticker) sticker;
                    try {
                        BitmapSticker newSticker = bitmapSticker.clone();
                        duplicateSticker(newSticker);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).setArtColorListener(new ArtEditorFragment.ArtColorsListener() {
            @Override
            public void onArtColorChange(int color) {
                // Switches the sticker to flat-color mode. Color level is turned off and the
                // filter turned on, so only one tint mode is recorded as active.
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker ==null){
                    return;
                }
                if(sticker instanceof DrawableSticker){
                    DrawableSticker artItem = (DrawableSticker) sticker;
                    artItem.setUsingColorLevel(false);
                    artItem.setUsingColorFilter(true);
                    artItem.setColorFilter(color);
                    // SRC_ATOP paints the chosen color over every visible pixel while keeping the
                    // drawable's own alpha, so the art keeps its shape but becomes one color.
                    artItem.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }else if(sticker instanceof BitmapSticker){
                    BitmapSticker bitmapSticker = (BitmapSticker) sticker;
                    bitmapSticker.setUsingColorLevel(false);
                    bitmapSticker.setUsingColorFilter(true);
                    bitmapSticker.setColorFilter(color);
                }
                binding.stickerView.invalidate();
            }

            @Override
            public void onArtColorLevelChange(int level) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker ==null){
                    return;
                }
                if(sticker instanceof DrawableSticker){
                    DrawableSticker artItem = (DrawableSticker) sticker;
                    artItem.setUsingColorLevel(true);
                    artItem.setUsingColorFilter(false);

                    // 1f forces float division; without it, level/100 would be 0 for every level
                    // below 100. For example, with 21 colors, level 50 gives (int)(0.5 × 20) = 10,
                    // and level 100 gives 20, the last entry.
                    int index = (int) (1f * level / 100 * (colorArray.length -1));
                    int selectedColor = colorArray[index];
                    artItem.setColorLevel(selectedColor);
                    // MULTIPLY blends the palette color with the drawable's pixels instead of
                    // replacing them, unlike the SRC_ATOP used for a flat color.
                    sticker.getDrawable().setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
                }else if(sticker instanceof BitmapSticker){
                    BitmapSticker bitmapSticker = (BitmapSticker) sticker;
                    bitmapSticker.setUsingColorLevel(true);
                    bitmapSticker.setUsingColorFilter(false);
                    int index = (int) (1f * level / 100 * (colorArray.length -1));
                    // For a bitmap sticker only the chosen color is stored on the sticker; no
                    // drawable filter is set here.
                    bitmapSticker.setColorLevel(colorArray[index]);
                }
                binding.stickerView.invalidate();
            }

            @Override
            public void onArtTransparentChange(final int alpha) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker ==null){
                    return;
                }
                // Alpha is set on the sticker for any sticker type; the art panel later reads it
                // back through loadToEditor.
                sticker.setAlpha(alpha);
                binding.stickerView.invalidate();
            }

            @Override
            public void resetCurrentStickerColor() {
                // Clears both tint flags and restores opacity 255. A drawable sticker also has its
                // drawable's filter and alpha reset, because those were set on the drawable
                // directly, and loadToEditor reads alpha from the drawable.
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker ==null){
                    return;
                }
                if(sticker instanceof DrawableSticker){
                    DrawableSticker artItem = (DrawableSticker) sticker;
                    artItem.setUsingColorFilter(false);
                    artItem.setUsingColorLevel(false);
                    artItem.setAlpha(255);
                    artItem.getDrawable().setAlpha(255);
                    artItem.getDrawable().setColorFilter(null);
                    binding.stickerView.invalidate();
                }else if(sticker instanceof BitmapSticker){
                    BitmapSticker bitmapSticker = (BitmapSticker) sticker;
                    bitmapSticker.setUsingColorLevel(false);
                    bitmapSticker.setUsingColorFilter(false);
                    bitmapSticker.setAlpha(255);
                    binding.stickerView.invalidate();
                }
            }

            @Override
            public void setCurrentSticker(Sticker sticker) {
                // Lets the fragment change the canvas selection; the invalidate redraws the
                // selection frame.
                binding.stickerView.setSelectSticker(sticker);
                binding.stickerView.invalidate();
            }

            @Override
            public Sticker requestCurrentSticker() {
                return binding.stickerView.getCurrentSticker();
            }

            @Override
            public Bitmap requestStickerBitmap() {
                // Gives the fragment a bitmap rendered from the canvas, which the fragment may use
                // for previews.
                return binding.stickerView.createBitmap();
            }
        })
        .setArt3DEffectListener(new ArtEditorFragment.Art3DEffectListener() {

            @Override
            public void onArtXRotation(float angleDegrees) {
                // Each axis handler stores the angle on the selected sticker and redraws; with
                // nothing selected the slider has no effect.
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker==null){
                    return;
                }
                sticker.setXRotation(angleDegrees);
                binding.stickerView.invalidate();
            }

            @Override
            public void onArtYRotation(float angleDegrees) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker==null){
                    return;
                }
                sticker.setYRotation(angleDegrees);
                binding.stickerView.invalidate();
            }

            @Override
            public void onArtZRotation(float angleDegrees) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker==null){
                    return;
                }
                sticker.setZRotation(angleDegrees);
                binding.stickerView.invalidate();
            }

        });

        mTextEditorFragment.setTextEditorListener(new TextEditorFragment.TextEditorListener() {
            @Override
            public void setCurrentSticker(Sticker sticker) {
                binding.stickerView.setSelectSticker(sticker);
                binding.stickerView.invalidate();
            }

            @Override
            public Sticker requestCurrentSticker() {
                return binding.stickerView.getCurrentSticker();
            }

            @Override
            public Bitmap requestStickerBitmap() {
                return binding.stickerView.createBitmap();
            }

            @Override
            public boolean isPremium() {
                // Exposes the base activity's premium state to the text fragment, which uses it to
                // decide when to offer the reward dialog.
                return isPremiumUser();
            }

            @Override
            public void inviteViewAdsReward(final Background background) {
                // Offers a rewarded video in exchange for one use of a premium texture; the dialog
                // cannot be cancelled by tapping outside it.
                AlertDialog.Builder builder = new AlertDialog.Builder(WatermarkDesignActivity.this);
                builder.setTitle(R.string.one_time_use)
                        .setMessage(R.string.use_prenium_art_by_watch_ads)
                        .setCancelable(false)
                        .setPositiveButton(R.string.watch_now, (dialog, which) -> loadRewarded(new ShowRewardedCallback() {
                            @Override
                            public void onRewardedVideoCompleted() {
                               // The texture is applied only after the video completes; closing
                               // the video early leaves the text background unchanged.
                               updateTextBackgroundTexture(background);
                            }

                            @Override
                            public void onRewardedVideoClosed() {

                            }

                            @Override
                            public void onError() {
                                // If the rewarded ad fails while online, an interstitial is shown
                                // and the texture is applied once that ad ends. Offline, an error
                                // dialog appears and nothing is applied.
                                if (AssetPackUtils.isInternetConnected(WatermarkDesignActivity.this)) {
                                    InterstitialUtil.getInstance().showInterstitialAd(WatermarkDesignActivity.this, () -> updateTextBackgroundTexture(background));
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(WatermarkDesignActivity.this);
                                    builder.setTitle(R.string.error)
                                            .setMessage(R.string.error_ads_message)
                                            .show();
                                }
                            }
                        }))
                        .setNegativeButton(R.string.no_thanks, (dialog, which) -> {

                        })
                        .create()
                        .show();
            }
        }).setTextControlListener(new TextEditorFragment.TextControlsListener() {
            @Override
            public void onTextMove(TextEditorFragment.MOVE_DIR moveDir) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker == null){
                    return;
                }
                // The switch only edits the matrix; the single setMatrix after it applies
                // whichever direction was chosen.
                Matrix matrix = sticker.getMatrix();
                switch (moveDir){
                    case MOV_LEFT: {
                        matrix.postTranslate(-TRANSLATE_DELTA, 0f);
                        break;
                    }
                    case MOV_RIGHT: {
                        matrix.postTranslate(TRANSLATE_DELTA, 0f);
                        break;
                    }
                    case MOV_UP: {
                        matrix.postTranslate(0f, -TRANSLATE_DELTA);
                        break;
                    }
                    case MOV_DOWN: {
                        matrix.postTranslate(0f, TRANSLATE_DELTA);
                    }
                }
                sticker.setMatrix(matrix);
                binding.stickerView.invalidate();
            }

            @Override
            public void onChangeTextAlign(Layout.Alignment align) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                // Each text handler acts only on a TextSticker; instanceof is false for null, so
                // an empty selection is ignored too.
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    textSticker.setTextAlign(align);
                    // resizeText is called after each change that affects how the text is laid
                    // out, so the sticker's size is recomputed before the redraw.
                    textSticker.resizeText();
                    binding.stickerView.invalidate();
                }
            }

            @Override
            public void onTextEdit() {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    // The sticker is remembered before launching, because the canvas selection can
                    // change before the result comes back.
                    mLastSticker = sticker;
                    TextSticker textSticker = (TextSticker) sticker;
                    Intent intent = new Intent(WatermarkDesignActivity.this, TextInputActivity.class);
                    intent.putExtra("key_text", textSticker.getText());
                    launcherEditText.launch(intent);
                }
            }

            @Override
            public void onDuplicateText() {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    try {
                        TextSticker newText = textSticker.clone();
                        // When a font name is stored, the face is looked up again by that name and
                        // set on the clone, so the copy uses the same custom font; an empty name
                        // skips the lookup.
                        if (!newText.getTypeFaceName().isEmpty()) {
                            Typeface typeface = AssetUtils.getInstance(WatermarkDesignActivity.this).getTypeFace(newText.getTypeFaceName());
                            newText.setTypeface(typeface);
                        }
                        newText.resizeText();
                        // duplicateSticker adds, selects and repositions the clone, then opens its
                        // editor.
                        duplicateSticker(newText);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLayerUp() {
                binding.stickerView.upLayerCurrentSticker();
                updateLayerListView();
            }

            @Override
            public void onLayerDown() {
                binding.stickerView.downLayerCurrentSticker();
                updateLayerListView();
            }
        }).setTextFontListener((typeface, position, typefaceName) -> {
            // Applies the font chosen in the fragment; position is passed along and typefaceName
            // is stored on the sticker, which lets loadToEditor and onDuplicateText restore the
            // face later.
            Sticker sticker = binding.stickerView.getCurrentSticker();
            if(sticker!=null && sticker instanceof TextSticker){
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setTypeface(typeface, position);
                textSticker.setTypefaceName(typefaceName);
                textSticker.resizeText();
                binding.stickerView.invalidate();
            }
        }).setTextColorListener(new TextEditorFragment.TextColorListener() {

            @Override
            public void onTextColorChange(int color) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker!=null && sticker instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) sticker;
                    // The color is applied, then the text is resized and redrawn.
                    textSticker.setTextColor(color);
                    textSticker.resizeText();
                    binding.stickerView.invalidate();
                }
            }

            @Override
            public void onTextAlphaChange(final int alpha) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker!=null && sticker instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) sticker;
                    // Text alpha goes through the text sticker's setter, and resizeText runs
                    // afterwards, unlike the art alpha handler.
                    textSticker.setAlpha(alpha);
                    textSticker.resizeText();
                    binding.stickerView.invalidate();
                }
            }

        }).setTextShadowListener(new TextEditorFragment.TextShadowListener() {
            @Override
            public void onTextShadowColorChange(int color) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker!=null && sticker instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) sticker;
                    textSticker.setShadowColor(color);
                    textSticker.resizeText();
                    binding.stickerView.invalidate();
                }
            }

            @Override
            public void onTextShadowRadiusChange(final int radius) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker!=null && sticker instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) sticker;
                    textSticker.setShadowRadius(radius);
                    textSticker.resizeText();
                    binding.stickerView.invalidate();
                }
            }
        }).setTextBackgroundListener(new TextEditorFragment.TextBackgroundListener() {
            @Override
            public void onRemoveTextBackground() {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    // Setting the style to NONE hides the background but keeps the stored color
                    // and texture on the sticker.
                    textSticker.setBgStyle(TextSticker.TEXT_BG_STYLE.NONE);
                    binding.stickerView.invalidate();
                }
            }

            @Override
            public void onTextBGColorChange(int color) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    // The color is set before the style is switched to COLOR, so picking a color
                    // also replaces a texture or a NONE background.
                    textSticker.setBgColor(color);
                    textSticker.setBgStyle(TextSticker.TEXT_BG_STYLE.COLOR);
                    textSticker.resizeText();
                    binding.stickerView.invalidate();
                }
            }

            @Override
            public void onTextBGAlphaChange(final int alpha) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    // Changes only the background's opacity, so no resizeText is needed.
                    textSticker.setBgAlpha(alpha);
                    binding.stickerView.invalidate();
                }
            }


            @Override
            public void onTextBGTextureChange(Background background) {
                 // Shares updateTextBackgroundTexture with the reward path, so both apply a
                 // texture the same way.
                 updateTextBackgroundTexture(background);
            }
        }).setText3DEffectListener(new TextEditorFragment.Text3DEffectListener() {
            @Override
            public void onTextXRotation(float angleDegrees) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                // The X axis is applied only to text stickers, while the Y and Z handlers below
                // rotate any selected sticker and resize only text.
                if(sticker!=null && sticker instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) sticker;
                    sticker.setXRotation(angleDegrees);
                    textSticker.resizeText();
                    binding.stickerView.invalidate();
                }
            }

            @Override
            public void onTextYRotation(float angleDegrees) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker ==null){
                    return;
                }
                sticker.setYRotation(angleDegrees);
                if(sticker instanceof TextSticker){
                    ((TextSticker) sticker).resizeText();
                }
                binding.stickerView.invalidate();
            }

            @Override
            public void onTextZRotation(float angleDegrees) {
                Sticker sticker = binding.stickerView.getCurrentSticker();
                if(sticker ==null){
                    return;
                }
                sticker.setZRotation(angleDegrees);
                if(sticker instanceof TextSticker){
                    ((TextSticker) sticker).resizeText();
                }
                binding.stickerView.invalidate();
            }

            @Override
            public float requestCurrentTextStickerXRotation() {
                // Each getter returns 0 when nothing is selected, so the fragment's sliders start
                // at neutral.
                return binding.stickerView.getCurrentSticker()==null ? 0f : binding.stickerView.getCurrentSticker().getXRotation();
            }

            @Override
            public float requestCurrentTextStickerYRotation() {
                return binding.stickerView.getCurrentSticker()==null ? 0f : binding.stickerView.getCurrentSticker().getYRotation();
            }

            @Override
            public float requestCurrentTextStickerZRotation() {
                return binding.stickerView.getCurrentSticker()==null ? 0f : binding.stickerView.getCurrentSticker().getZRotation();
            }

        });
    }

    /**
     * Loads the texture for background.path, passes it through createScaledBitmap at its unchanged
     * width and height, and switches the selected text sticker to TEXTURE style. Any load error
     * leaves the sticker as it was.
     */
    private void updateTextBackgroundTexture(Background background){
        Sticker sticker = binding.stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            try {
                Bitmap textureBitmap = AssetUtils.getInstance(WatermarkDesignActivity.this).getTextureBitmap(background.path);
                Bitmap bitmap = Bitmap.createScaledBitmap(textureBitmap, textureBitmap.getWidth(), textureBitmap.getHeight(), false);
                textSticker.setBgBitmap(bitmap);
                textSticker.setBgStyle(TextSticker.TEXT_BG_STYLE.TEXTURE);
                binding.stickerView.invalidate();
            } catch (RuntimeException | IOException e) {
                // texture could not be loaded; keep the current background
            }
        }
    }


    @Override
    public void onTextureSelect(String material) {
        // The first background edit clears the default flag and raises background alpha to 255
        // before the texture is applied.
        if (isDefaultBackground) {
            isDefaultBackground = false;
            binding.stickerView.setBgAlpha(255);
            binding.stickerView.invalidate();
        }
        try {
            Bitmap textureBitmap = AssetUtils.getInstance(this).getTextureBitmap(material);
            binding.stickerView.setBgStyle(StickerConstants.BG_STYLE.TEXTURE);
            binding.stickerView.setBgMaterial(textureBitmap);
            binding.stickerView.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }

        updateBackgroundFragmentUI();
    }

    @Override
    public void onTextureScaleChange(double newScale) {
        // Only the scale changes; the texture bitmap set by onTextureSelect stays.
        binding.stickerView.setTextureScale(newScale);
        binding.stickerView.invalidate();
    }

    @Override
    public void onBackgroundColorSelect(String colorString) {
        if (isDefaultBackground) {
            isDefaultBackground = false;
            binding.stickerView.setBgAlpha(255);
        }
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
        // anything else.
        binding.stickerView.setBgColor(Color.parseColor(colorString));
        binding.stickerView.setBgStyle(StickerConstants.BG_STYLE.COLOR);
        binding.stickerView.invalidate();
        updateBackgroundFragmentUI();
    }

    @Override
    public void onBgLinearGradientChange(int gradientStyle, int startColor, int endColor, StickerConstants.DIRECTION direction) {
        if (isDefaultBackground) {
            isDefaultBackground = false;
            binding.stickerView.setBgAlpha(255);
        }
        // The style is set before the gradient parameters, so the redraw uses the gradient with
        // all four values in place.
        binding.stickerView.setBgStyle(StickerConstants.BG_STYLE.GRADIENT);
        binding.stickerView.setGradientStyle(gradientStyle);
        binding.stickerView.setBgStartColor(startColor);
        binding.stickerView.setBgEndColor(endColor);
        binding.stickerView.setDirection(direction);
        binding.stickerView.invalidate();
        updateBackgroundFragmentUI();
    }

    @Override
    public void onBgRadialGradientChange(int gradientStyle, int startColor, int endColor, float radius) {
        if (isDefaultBackground) {
            isDefaultBackground = false;
            binding.stickerView.setBgAlpha(255);
        }
        // Same as the linear case, but with a radius percentage instead of a direction.
        binding.stickerView.setBgStyle(StickerConstants.BG_STYLE.GRADIENT);
        binding.stickerView.setGradientStyle(gradientStyle);
        binding.stickerView.setBgStartColor(startColor);
        binding.stickerView.setBgEndColor(endColor);
        binding.stickerView.setGradientRadiusPercent(radius);
        binding.stickerView.invalidate();
        updateBackgroundFragmentUI();
    }

    @Override
    public String requestCurrentBgColor() {
        // Integer.toHexString drops leading zeros. An opaque color always yields eight digits, for
        // example 0xFFFF0000 becomes "#ffff0000", while an alpha below 0x10 gives a shorter
        // string.
        return "#".concat(Integer.toHexString(binding.stickerView.getBgColor()));
    }

    @Override
    public StickerConstants.DIRECTION requestCurrentBgGradientDirection() {
        return binding.stickerView.getBgGradientDirection();
    }

    @Override
    public int requestCurrentBgGradientStyle() {
        return binding.stickerView.getBgGradientStyle();
    }

    @Override
    public float requestCurrentBgGradientRadiusPercent() {
        return binding.stickerView.getGradientRadiusPercent();
    }

    @Override
    public int requestCurrentBgStartColor() {
        return binding.stickerView.getBgStartColor();
    }

    @Override
    public int requestCurrentBgEndColor() {
        return binding.stickerView.getBgEndColor();
    }

    @Override
    public void onBackgroundImageSelect(Uri uri) {
        // Decodes the picked image with Glide; submit() starts the load without a view target, so
        // the result is handled only in the listener.
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the background stays
                        // unchanged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        if (isDefaultBackground) {
                            isDefaultBackground = false;
                            binding.stickerView.setBgAlpha(255);
                        }

                        // The canvas gets its own mutable copy instead of holding Glide's pooled
                        // bitmap. Bitmap.copy returns null when the config cannot be copied, and
                        // that case throws.
                        Bitmap croppedBmp = resource.copy(resource.getConfig(), true);
                        if(croppedBmp==null || croppedBmp.isRecycled()){
                            throw new RuntimeException("cropped bitmap is null!!");
                        }
                        binding.stickerView.setBgStyle(StickerConstants.BG_STYLE.IMAGE);
                        binding.stickerView.setBgMaterial(croppedBmp);
                        binding.stickerView.invalidate();
                        // The fragment refresh is posted to the UI thread, because fragment
                        // transactions and view updates belong there.
                        runOnUiThread(WatermarkDesignActivity.this::updateBackgroundFragmentUI);
                        // Returning false lets Glide also deliver the resource to its own target.
                        return false;
                    }
                })
                .submit();
    }


    @Override
    public void onBackgroundShapeClick(BGShape bgShape) {
        // Only the first shape change refreshes the fragment UI, because only that change also
        // alters alpha.
        if (isDefaultBackground) {
            isDefaultBackground = false;
            binding.stickerView.setBgAlpha(255);
            updateBackgroundFragmentUI();
        }
        binding.stickerView.setBgShape(bgShape.getShape());
        binding.stickerView.invalidate();
    }

    @Override
    public void onBackgroundSelect(String imagePath) {
        if (isDefaultBackground) {
            isDefaultBackground = false;
            binding.stickerView.setBgAlpha(255);
            binding.stickerView.invalidate();
        }

        try {
            // Loads a bundled background image, as opposed to onBackgroundImageSelect, which loads
            // a user image from a Uri.
            Bitmap backgroundBitmap = AssetUtils.getInstance(this).getBackgroundBitmap(imagePath);
            binding.stickerView.setBgStyle(StickerConstants.BG_STYLE.BACKGROUND);
            binding.stickerView.setBgMaterial(backgroundBitmap);
            binding.stickerView.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
        updateBackgroundFragmentUI();
    }

    @Override
    public void onBackgroundTransparentChange(int newTransparent) {
        // Clears the default flag without forcing alpha to 255, because the user is setting alpha
        // directly here.
        if (isDefaultBackground) {
            isDefaultBackground = false;
        }
        binding.stickerView.setBgAlpha(newTransparent);
        binding.stickerView.invalidate();
    }

    @Override
    public void onBackgroundEffectChange(Background background) {
        // The effect is enabled before the bitmap loads; the toast still appears after applying an
        // effect to a TRANSPARENT shape, to warn that it has no visible result there.
        binding.stickerView.enableBackgroudnEffect(true);
        try {
            binding.stickerView.setBackgroundEffect(AssetUtils.getInstance(this).getEffectBitmap(background.path));
            binding.stickerView.invalidate();
            if(binding.stickerView.getBgShape()== StickerConstants.SHAPE.TRANSPARENT){
                Toast.makeText(this, R.string.lb_effect_not_work_with_transparent_background, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackgroundEffectAlphaChange(int alpha) {
        // Changes only the effect's opacity; the effect bitmap stays.
        binding.stickerView.setBackgroudEffectAlpha(alpha);
        binding.stickerView.invalidate();
    }

    @Override
    public void onBackgroundEffectCancel() {
        // Turns the effect off without clearing its bitmap.
        binding.stickerView.enableBackgroudnEffect(false);
        binding.stickerView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateLayerListView() {
        // Rebuilds the rows from the canvas's sticker list, then re-marks the selected sticker,
        // because a rebuild alone would not keep the selection.
        binding.layerListView.updateLayerList(binding.stickerView.getStickers());
        binding.layerListView.updateSelectSticker(binding.stickerView.getCurrentSticker());
    }


    @Override
    public void onDialogDismissed(int dialogId) {

    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        Sticker sticker;
        // dialogId picks the target property; an id outside the four constants is ignored.
        switch (dialogId) {
            case TEXT_COLOR_PICKER_DLG_ID:
                sticker = binding.stickerView.getCurrentSticker();
                if (sticker != null) {
                    if (binding.stickerView.getCurrentSticker() instanceof TextSticker) {
                        TextSticker text = (TextSticker) binding.stickerView.getCurrentSticker();
                        if(text != null){
                            text.setTextColor(color);
                            text.resizeText();
                            binding.stickerView.invalidate();
                        }

                    }
                }
                break;
            case TEXT_SHADOW_COLOR_PICKER_DLG_ID:
                sticker = binding.stickerView.getCurrentSticker();
                if (sticker != null) {
                    if (binding.stickerView.getCurrentSticker() instanceof TextSticker) {
                        TextSticker text = (TextSticker) binding.stickerView.getCurrentSticker();
                        if(text != null){
                            text.setShadowColor(color);
                            text.resizeText();
                            binding.stickerView.invalidate();
                        }

                    }
                }
                break;
            case TEXT_BG_COLOR_PICKER_DLG_ID:
                // instanceof is false for null, so an empty selection skips this case.
                if (binding.stickerView.getCurrentSticker() instanceof TextSticker) {
                    TextSticker text = (TextSticker) binding.stickerView.getCurrentSticker();
                    if(text != null){
                        text.setBgColor(color);
                        text.setBgStyle(TextSticker.TEXT_BG_STYLE.COLOR);
                        text.resizeText();
                        binding.stickerView.invalidate();
                    }
                }
                break;
            case ART_COLOR_PICKER_DLG_ID: {
                Sticker art = binding.stickerView.getCurrentSticker();
                if (art != null) {
                    // Mirrors onArtColorChange: flat-color mode, with SRC_ATOP on the drawable for
                    // drawable stickers.
                    if (art instanceof DrawableSticker) {
                        ((DrawableSticker) art).setUsingColorLevel(false);
                        ((DrawableSticker) art).setUsingColorFilter(true);
                        ((DrawableSticker) art).setColorFilter(color);
                        art.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        binding.stickerView.invalidate();
                    }else if(art instanceof BitmapSticker){
                        BitmapSticker artItem = (BitmapSticker) art;
                        artItem.setUsingColorLevel(false);
                        artItem.setUsingColorFilter(true);
                        artItem.setColorFilter(color);
                        binding.stickerView.invalidate();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onBackgroundClick() {
        // Deselects every sticker, then passes the current background alpha, style and shape to
        // the panel, plus the texture scale only for TEXTURE, so the panel opens showing the
        // canvas state.
        binding.stickerView.unSelectAnySticker();
        Bundle args = new Bundle();
        args.putInt("key_bg_alpha", binding.stickerView.getBgAlpha());
        args.putString("key_bg_style", binding.stickerView.getBgStyle().getLabel());
        args.putString("key_bg_shape", binding.stickerView.getBgShape().getLabel());
        if (binding.stickerView.getBgStyle().equals(StickerConstants.BG_STYLE.TEXTURE)) {
            args.putDouble("key_txt_scale", binding.stickerView.getTextureScale());
        }

        mBackgroundFragment.setArguments(args);
        replaceFragment(mBackgroundFragment);
        showToolExpand(true);
    }

    private static Transition getTransition() {
        Transition transition = new ChangeBounds();
        // A 200 ms bounds animation with easing at both ends, used for each show or hide of the
        // panel.
        transition.setDuration(200);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        return transition;
    }

    private void showToolExpand(boolean visible) {
        // Starts from layoutBottom's current constraints and then moves only frame_tools_expand.
        mConstraintSet.clone(binding.layoutBottom);
        if(visible){
            // Place the tools panel just above the design tool bar
            mConstraintSet.clear(R.id.frame_tools_expand, ConstraintSet.TOP);
            mConstraintSet.connect(R.id.frame_tools_expand, ConstraintSet.BOTTOM, binding.designToolView.getId(), ConstraintSet.TOP);
        }else{
            // Move the tools panel below the bottom edge of the parent
            mConstraintSet.clear(R.id.frame_tools_expand, ConstraintSet.BOTTOM);
            mConstraintSet.connect(R.id.frame_tools_expand, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        }

        // beginDelayedTransition must run before applyTo so that the constraint change is captured
        // and animated instead of jumping.
        TransitionManager.beginDelayedTransition(binding.layoutBottom, getTransition());
        mConstraintSet.applyTo(binding. layoutBottom);
    }


    private void updateBackgroundFragmentUI() {
        Bundle args = new Bundle();
        args.putInt("key_bg_alpha", binding.stickerView.getBgAlpha());
        args.putString("key_bg_style", binding.stickerView.getBgStyle().getLabel());
        args.putString("key_bg_shape", binding.stickerView.getBgShape().getLabel());
        if (binding.stickerView.getBgStyle().equals(StickerConstants.BG_STYLE.TEXTURE)) {
            args.putDouble("key_txt_scale", binding.stickerView.getTextureScale());
        }
        mBackgroundFragment.setArguments(args);
        // An existing view is refreshed in place from the new arguments; otherwise the fragment is
        // swapped into the tools frame without sliding the panel up.
        if (mBackgroundFragment.isViewCreated()) {
            mBackgroundFragment.updateUIFromBundle();
        } else {
            replaceFragment(mBackgroundFragment);
        }
    }

    @Override
    public void onArtClick() {
        // Art, text and image picks open separate activities; their results arrive in the
        // launchers below.
        Intent intent = new Intent(this, ArtGalleryActivity.class);
        launcherPickArt.launch(intent);
    }

    @Override
    public void onTextClick() {
        Intent intent = new Intent(this, TextInputActivity.class);
        launcherTextInput.launch(intent);
    }

    @Override
    public void onEffectClick() {
        // Deselects all stickers so that no art or text editor stays bound while the effect panel
        // is open.
        binding.stickerView.unSelectAnySticker();
        replaceFragment(mEffectFragment);
        showToolExpand(true);
    }

    @Override
    public void onImageClick() {
        // Closes any open tool before the source dialog appears; dismissing the dialog then resets
        // the tool bar to NONE.
        if (binding.designToolView.getCurrentTool() != Constants.DesignToolType.NONE) {
            closeTools();
        }
        GalleryOrCameraDialog.with(this)
                .setMessage(R.string.please_choose_image_source)
                .setOnCameraClick(view -> {
                    Intent intent = new Intent(this, ArtImagePickerActivity.class);
                    intent.putExtra(KEY_PICK_METHOD, 1);
                    launcherPickImageArt.launch(intent);
                })
                .setOnGalleryClick(view -> {
                    Intent intent = new Intent(this, ArtImagePickerActivity.class);
                    intent.putExtra(KEY_PICK_METHOD, 0);
                    launcherPickImageArt.launch(intent);
                })
                .setOnDismiss(dialog -> {
                    binding.designToolView.setCurrentTool(Constants.DesignToolType.NONE);
                })
                .show();
    }

    private void closeTools() {
        // Deselects, clears the tool bar, then hides the panel, leaving the screen with no active
        // editor.
        binding.stickerView.unSelectAnySticker();
        binding.designToolView.noToolSelect();
        showToolExpand(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_designer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnItemSave) {
            // Saving needs at least one sticker. A single sticker that is in the middle of being
            // deleted counts as empty, and in that case a toast explains instead.
            if (!binding.stickerView.getStickers().isEmpty() && !(binding.stickerView.getStickers().size() == 1 && binding.stickerView.isDeletingSticker())) {
                    SaveOptionDialogBuilder.with(this)
                            .setOnSaveImageClick(v -> onSaveImageClick())
                            .setOnSaveDesignerClick(view -> {
                                // Saves the design folder. Only action 2 returns it, as a
                                // SavedWatermarkFile, and finishes; any other action stays on this
                                // screen after saving.
                                new SaveFileTask(WatermarkDesignActivity.this, s -> {
                                    if(afterSaveAction == 2){
                                        SavedWatermarkFile logoFile = new SavedWatermarkFile(new File(s));
                                        Intent intent = new Intent();
                                        intent.putExtra("watermark_file", logoFile);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                }).execute();
                            }).show();
            }else{
                Toast.makeText(WatermarkDesignActivity.this, getString(R.string.lb_cant_not_save_blank_watermark), Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }

    private void onSaveImageClick() {
        saveToPNGFile();
    }


    private void saveToPNGFile() {
        // A timestamp in the name keeps repeated saves from sharing one file name.
        String fileName = "watermark_" + DateTimeUtils.getInstance().getCurrentDateTimeString() + ".png";

        SaveImageTask saveImageTask = new SaveImageTask(true,fileName, -1, WatermarkDesignActivity.this, new SaveImageTask.CallBack() {
            @Override
            public void onFinish(String s) {
                // Action 2 returns the PNG as a WatermarkFile and finishes; any other action opens
                // the details screen and leaves this one on the back stack.
                if(afterSaveAction==2){
                    WatermarkFile logoFile = new WatermarkFile(new File(s));
                    Intent intent = new Intent();
                    intent.putExtra("watermark_file", logoFile);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Intent intent = new Intent(WatermarkDesignActivity.this, LogoDetailsActivity.class);
                    intent.putExtra("key_media_path", s);
                    startActivity(intent);
                }

            }

            @Override
            public void onFailed() {

            }
        });
        saveImageTask.execute();
    }

    private void onImageShowGridClick() {
        // Toggles the persistent grid; the icon then shows the action available next, so turning
        // the grid on shows the grid-off icon.
        boolean show = binding.stickerView.isAlwayShowGrid();
        binding.stickerView.alwayShowGrid(!show);
        if (!show) {
            binding.imageShowGrid.setImageResource(R.drawable.ic_round_grid_off_24);
        } else {
            binding.imageShowGrid.setImageResource(R.drawable.ic_round_grid_on_24);
        }
        binding.stickerView.invalidate();

    }


    private void addArtFromRes(int resId) {
        Drawable tempDrawable = ContextCompat.getDrawable(this, resId);
        // mutate gives this drawable its own state, so a later color filter does not tint other
        // drawables loaded from the same resource.
        Drawable artDrawable = tempDrawable.mutate();
        DrawableSticker tempItem = new DrawableSticker(artDrawable);
        binding.stickerView.addSticker(tempItem);
    }

    private void addArtFromBitmap(Bitmap temp) {
        Drawable artDrawable = new BitmapDrawable(getResources(), temp);
        DrawableSticker tempItem = new DrawableSticker(artDrawable);
        binding.stickerView.addSticker(tempItem);
    }

    private void loadToEditor(Sticker sticker) {
        // Bundle keys differ per editor. For art, a color key is written only for the tint mode in
        // use, so at most one mode is restored; a sticker of any other type opens nothing.
        if (sticker instanceof DrawableSticker) {
            DrawableSticker artItem = (DrawableSticker) sticker;

            Bundle bundle = new Bundle();
            // For drawable art, alpha is read from the drawable, which resetCurrentStickerColor
            // also resets.
            bundle.putInt("key_alpha", artItem.getDrawable().getAlpha());

            if (artItem.isUsingColorLevel()) {
                bundle.putInt("key_color_level", artItem.getColorLevel());
            }
            if (artItem.isUsingColorFilter()) {
                bundle.putInt("key_color", artItem.getColorFilter());
            }

            bundle.putFloat("key_x", artItem.getXRotation());
            bundle.putFloat("key_y", artItem.getYRotation());
            bundle.putFloat("key_z", artItem.getZRotation());

            mArtEditorFragment.setArguments(bundle);
            replaceFragment(mArtEditorFragment);
            showToolExpand(true);
            binding.designToolView.setCurrentTool(Constants.DesignToolType.ART);
        }else if(sticker instanceof TextSticker){
            TextSticker textSticker = (TextSticker) sticker;
            Bundle bundle = new Bundle();
            // The text editor gets alpha, background alpha, shadow radius, rotations and font
            // name, but no color keys.
            bundle.putInt("key_text_alpha", textSticker.getAlpha());
            bundle.putInt("key_background_alpha", textSticker.getBgAlpha());
            bundle.putInt("key_shadow_radius", textSticker.getShadowRadius());
            bundle.putFloat("key_x", textSticker.getXRotation());
            bundle.putFloat("key_y", textSticker.getYRotation());
            bundle.putFloat("key_z", textSticker.getZRotation());
            bundle.putString("key_font_name", textSticker.getTypeFaceName());
            mTextEditorFragment.setArguments(bundle);
            replaceFragment(mTextEditorFragment);
            showToolExpand(true);
            binding.designToolView.setCurrentTool(Constants.DesignToolType.TEXT);
        }else if(sticker instanceof BitmapSticker){
            BitmapSticker artItem = (BitmapSticker) sticker;

            Bundle bundle = new Bundle();
            // Bitmap art stores alpha on the sticker, so it is read from there rather than from a
            // drawable.
            bundle.putInt("key_alpha", artItem.getAlpha());

            if (artItem.isUsingColorLevel()) {
                bundle.putInt("key_color_level", artItem.getColorLevel());
            }
            if (artItem.isUsingColorFilter()) {
                bundle.putInt("key_color", artItem.getColorFilter());
            }

            bundle.putFloat("key_x", artItem.getXRotation());
            bundle.putFloat("key_y", artItem.getYRotation());
            bundle.putFloat("key_z", artItem.getZRotation());

            mArtEditorFragment.setArguments(bundle);
            replaceFragment(mArtEditorFragment);
            showToolExpand(true);
            binding.designToolView.setCurrentTool(Constants.DesignToolType.ART);
        }
    }

    private final ActivityResultLauncher<Intent> launcherEditText = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            // Cancel and missing data are ignored, which leaves the original text untouched.
            if (mLastSticker == null || result.getData() == null) {
                return;
            }
            String text = result.getData().getStringExtra("key_text");
            // The remembered sticker is reselected first, because the edit applies to it even if
            // the selection changed meanwhile.
            binding.stickerView.setSelectSticker(mLastSticker);
            // The cast relies on onTextEdit storing only TextSticker instances in mLastSticker.
            TextSticker textSticker = (TextSticker) mLastSticker;
            textSticker.setText(text);
            textSticker.resizeText();
            binding.stickerView.invalidate();
            loadToEditor(textSticker);
        }
    });

    private final ActivityResultLauncher<Intent> launcherTextInput = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && result.getData()!=null) {
            String text = result.getData().getStringExtra("key_text");
            // A new text sticker starts centred, in the accent color and the normal face, and is
            // resized before being added so that it enters at its measured size.
            TextSticker textSticker = new TextSticker(this);
            textSticker.setText(text);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            textSticker.setTypeFaceType(Typeface.NORMAL);
            textSticker.resizeText();
            binding.stickerView.addSticker(textSticker);
            loadToEditor(textSticker);
        }else{
            // On cancel the text tool is closed if it was active.
            if(binding.designToolView.getCurrentTool() != Constants.DesignToolType.NONE){
                closeTools();
            }
        }
    });

    private final ActivityResultLauncher<Intent> launcherPickArt = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && result.getData()!=null) {
            // KEY_ART_PATH names an asset that createStickerFromRes turns into a drawable sticker;
            // if loading fails, nothing is added and the tool stays open.
            String artPath = result.getData().getStringExtra("KEY_ART_PATH");

            try {
                DrawableSticker artItem = createStickerFromRes(artPath);
                binding.stickerView.addSticker(artItem);
                loadToEditor(artItem);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            closeTools();
        }
    });

    private final ActivityResultLauncher<Intent> launcherPickImageArt = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            // The cropped image comes through the shared cache under key_cropped_bitmap rather
            // than through the intent.
            Bitmap bitmap = Cache.getInstance().getBitmapCache().get("key_cropped_bitmap");
            BitmapSticker artItem = addImageFromBitmap(bitmap);
            binding.stickerView.addSticker(artItem);
            loadToEditor(artItem);
        }else{
            // On cancel only the tool bar is reset; the panel position is left as it is.
            binding.designToolView.noToolSelect();
        }
    });

    private DrawableSticker createStickerFromRes(String artPath) throws IOException {
        Drawable drawable = AssetUtils.getInstance(this).getArtDrawable(artPath);
        // Mutated so a tint applied to this sticker does not leak to other drawables from the same
        // asset.
        return new DrawableSticker(drawable.mutate());
    }

    private BitmapSticker addImageFromBitmap(Bitmap temp) {
        return new BitmapSticker(temp);
    }



    private void duplicateSticker(Sticker tempItem) {
        // Order matters: the clone is added without positioning, selected, and then
        // updateClonedStickerPosition runs with the clone as the selection.
        binding.stickerView.addStickerWithoutSetPosistion(tempItem);
        binding.stickerView.setSelectSticker(tempItem);
        binding.stickerView.updateClonedStickerPosition();
        binding.stickerView.invalidate();
        loadToEditor(tempItem);
        binding.layerListView.updateSelectSticker(tempItem);
    }

    private void replaceFragment(BaseFragment fragment) {
        // A fragment that already has a view re-reads its new arguments first, because the replace
        // below does not change a view that already exists.
        if (fragment.isViewCreated()) {
            fragment.updateUIFromBundle();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_tools_expand, fragment);
        // Each swap is pushed onto the back stack; Back itself is handled by the callback
        // registered in onCreate.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showInterstitialAdAndFinish() {
        // finish runs from the ad's completion callback, so the screen closes only after the ad
        // flow ends.
        InterstitialUtil.getInstance().showInterstitialAd(this, () -> finish());
    }
}
