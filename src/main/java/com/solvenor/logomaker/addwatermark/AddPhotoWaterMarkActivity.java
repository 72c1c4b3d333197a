/*
 * Runs the screen where one watermark is laid over a batch of photos picked earlier, then saved as
 * new images. On start it reads the picked images and one watermark file from the launching
 * Intent, makes one ExtWmDocument per image, shows the first photo in the editor and adds the
 * watermark as a sticker. The tool bar switches the StickerView between free, tile and cross
 * modes, and each mode opens its own reusable editor fragment in a panel that slides over the tool
 * bar. After "apply", the settings from the first photo are copied to every document, and a
 * horizontal list lets the user move between photos and tune each one. Saving hands the documents
 * to SaveDesignService through Cache and follows its progress through local broadcasts.
 */
package com.solvenor.logomaker.addwatermark;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.lanbenix.adsmodule.InterstitialUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.darsh.multipleimageselect.models.Image;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.solvenor.logomaker.MainMenuActivity;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.addwatermark.adapter.DocumentAdapter;
import com.solvenor.logomaker.addwatermark.broadcast.SaveBroadcastReceiver;
import com.solvenor.logomaker.addwatermark.fragment.CrossWmEditorFragment;
import com.solvenor.logomaker.addwatermark.fragment.FreeWmEditorFragment;
import com.solvenor.logomaker.addwatermark.fragment.InterfaceEditorFragment;
import com.solvenor.logomaker.addwatermark.fragment.TextureWmEditorFragment;
import com.solvenor.logomaker.addwatermark.model.ExtWmDocument;
import com.solvenor.logomaker.addwatermark.service.SaveDesignService;
import com.solvenor.logomaker.addwatermark.widget.SaveStatusDialog;
import com.solvenor.logomaker.base.BaseActivity;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.common.Constants;
import com.solvenor.logomaker.databinding.ActivityAddWaterMarkBinding;
import com.solvenor.logomaker.model.watermarkfile.SavedWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.TemplateWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;
import com.solvenor.logomaker.mydesign.MyAlbumActivity;
import com.solvenor.logomaker.mydesign.MyWatermarkActivity;
import com.solvenor.logomaker.utils.Cache;
import com.solvenor.logomaker.utils.LogEventUtil;
import com.solvenor.logomaker.widget.AddWatermarkToolView;
import com.solvenor.logomaker.widget.CreateFolderDialog;
import com.solvenor.logomaker.widget.ExitConfirmDialog;
import com.solvenor.logomaker.widget.LoadingDialogBuilder;
import com.solvenor.logomaker.widget.SaveLocationDialog;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerConstants;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xiaopo.flying.sticker.model.WmDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the editor fragments and gives them the StickerView through InterfaceEditorFragment; color
 * picker results from those fragments come back through ColorPickerDialogListener.
 */
public class AddPhotoWaterMarkActivity extends BaseActivity implements ColorPickerDialogListener, InterfaceEditorFragment {
    /**
     * Request code for the watermark picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int RC_PICK_WATERMARK = 0;
    /**
     * Dialog ids that the editor fragments give their color pickers; onColorSelected chooses which
     * part of the editor to tint by them.
     */
    public static final int FREE_WM_COLOR_PICKER_DLG_ID = 0;
    public static final int TILE_WM_COLOR_PICKER_DLG_ID = 1;
    public static final int CROSS_WM_COLOR_PICKER_DLG_ID = 2;
    private static final long WAIT_FOR_INIT = 50;
    /**
     * Milliseconds the save dialog stays open after the service reports it has finished, before
     * the album screen opens.
     */
    private static final long DELAY_TO_RESULT = 500;
    private ActivityAddWaterMarkBinding binding;
    StickerView stickerView;

    /**
     * Each editor fragment is made once in init and reused; its arguments are replaced before
     * every display.
     */
    private FreeWmEditorFragment mFreeWmEditorFrag;
    private TextureWmEditorFragment mTextureWmEditorFrag;
    private CrossWmEditorFragment mCrossWmEditorFrag;
    /**
     * True while the tool panel is slid open; the back handler uses it to close the panel before
     * asking to quit.
     */
    private boolean isShowTool = false;
    /**
     * Blocking loading dialog shown across every chain of image and watermark loads; each chain
     * dismisses it on both success and failure.
     */
    private AlertDialog dlgLoading;


    /**
     * One document per picked image, in the order the picker returned them. The same list object
     * goes to the DocumentAdapter in initWidget, before loadImageAndWatermark fills it.
     */
    private List<ExtWmDocument> documents = new ArrayList<>();


    /**
     * Edit means a single shared setup with the photo list hidden; Apply_Edit means the setup has
     * been copied to all photos and each one can be changed separately. The state decides which
     * menu items show and how a new watermark is applied.
     */
    public enum EditorState {
        Edit("Edit"),
        Apply_Edit("Apply_Edit");

        private String label;

        EditorState(String label) {
            this.label = label;
        }

        /**
         * An overload that takes an EditorState, not an override of Object.equals; it compares
         * labels. The rest of this class compares states with == and switch.
         */
        public boolean equals(EditorState state) {
            return label.equals(state.getLabel());
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Starts in Edit; only the Apply dialog moves it to Apply_Edit, and nothing here moves it
     * back.
     */
    private EditorState editorState = EditorState.Edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddWaterMarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        init();
        initWidget();
        updateEditorState();
        setListeners();
        // Shared by the system back key and the toolbar Up button, which is routed here in
        // onOptionsItemSelected.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When the panel is open, the first back press only clears the selection and
                // slides the panel away.
                if (isShowTool) {
                    closeTools();
                } else {
                    // The activity finishes only after confirmation and after the interstitial
                    // call returns through its callback.
                    ExitConfirmDialog.with(AddPhotoWaterMarkActivity.this)
                            .setMessage(R.string.quit_confirm)
                            .setOnYesClick(v -> InterstitialUtil.getInstance().showInterstitialAd(AddPhotoWaterMarkActivity.this, () -> AddPhotoWaterMarkActivity.this.finish()))
                            .show();
                }
            }
        });
    }

    /**
     * Only a click on a sticker or a tap on empty space changes the screen; the other events are
     * accepted and ignored.
     */
    private StickerView.OnStickerOperationListener mOnStickerOperationListener = new StickerView.OnStickerOperationListener() {

        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerRotateFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerTouchedDown(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {
            // Opens the free mode panel filled with the clicked sticker's alpha and color values.
            loadFreeWm(sticker);
        }

        @Override
        public void onNoStickerSelected() {
            // Tapping an empty spot slides the panel away without changing the mode.
            showToolExpand(false);
        }
    };

    /**
     * Makes the objects that later steps rely on; it must run before initWidget and
     * updateEditorState.
     */
    private void init() {
        mConstraintSet = new ConstraintSet();
        editorState = EditorState.Edit;
        mFreeWmEditorFrag = FreeWmEditorFragment.newInstance();
        mTextureWmEditorFrag = TextureWmEditorFragment.newInstance();
        mCrossWmEditorFrag = CrossWmEditorFragment.newInstance();
        dlgLoading = new LoadingDialogBuilder(this)
                .setText(R.string.loading_image_and_watermark)
                .setCancelable(false)
                .create();
    }


    /**
     * Clears the selection first so the editor stops drawing a selected sticker, then hides the
     * panel.
     */
    private void closeTools() {
        stickerView.unSelectAnySticker();
        showToolExpand(false);
    }

    private void setListeners() {
        binding.imageShowGrid.setOnClickListener(v -> onImageShowGridClick());
        binding.imgTag.setOnClickListener(v -> onEditTagClick());
    }

    /**
     * A new 200 ms ChangeBounds transition for each call, used both for the sliding panel and for
     * the photo list bar.
     */
    private static Transition getTransition() {
        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(200L);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        return transition;
    }

    /**
     * Brings the tool bar tab and the open panel in line with whatever mode the StickerView holds
     * after a document was loaded into it. Free mode opens on the first sticker; a null first
     * sticker only closes the panel.
     */
    private void refreshEditor() {
        switch (stickerView.getCurrentWmMode()) {
            case FREE:
                binding.toolView.onItemFreeClick();
                loadFreeWm(stickerView.getFirstSticker());
                break;
            case TILE:
                binding.toolView.onItemTextureClick();
                loadTextureWm();
                break;
            case CROSS:
                binding.toolView.onItemCrossClick();
                loadCrossWm();
                break;
        }
    }

    /**
     * Wires the tool bar and the photo list, then builds the sticker editor and starts loading the
     * first photo; stickerView has to be set before any load callback runs.
     */
    private void initWidget() {
        binding.toolView.setCurrentTool(Constants.AddWatermarkToolType.FREE);
        binding.toolView.setAddWatermarkToolViewListener(new AddWatermarkToolView.AddWatermarkToolViewListener() {

            @Override
            public void onFreeClick() {
                // Free mode does not invalidate here; loadFreeWm uses the current sticker and
                // closes the panel if there is none.
                stickerView.setCurrentWmMode(StickerView.WM_MODE.FREE);
                loadFreeWm(stickerView.getCurrentSticker());
            }

            @Override
            public void onTextureClick() {
                // The view is redrawn right away so the tile layout shows before the panel opens.
                stickerView.setCurrentWmMode(StickerView.WM_MODE.TILE);
                stickerView.invalidate();
                loadTextureWm();
            }

            @Override
            public void onCrossClick() {
                stickerView.setCurrentWmMode(StickerView.WM_MODE.CROSS);
                stickerView.invalidate();
                loadCrossWm();
            }
        });

        binding.rvDocuments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DocumentAdapter adapter = new DocumentAdapter();
        adapter.setDocuments(documents);
        // The adapter passes the photo being opened and the one on screen. The one on screen is
        // written back from the editor first, so its changes are kept before the new photo and its
        // watermark are loaded.
        adapter.setOnClickListener((newDoc, curDoc) -> {
            dlgLoading.show();
            stickerView.buildDocument(curDoc, false);
            stickerView.buildDocument(curDoc,false);
            loadDocumentToEditor(newDoc);
        });

        binding.rvDocuments.setAdapter(adapter);


        // Must run before loadImageAndWatermark, whose callbacks add the watermark through
        // stickerView.
        initStickerView();
        loadImageAndWatermark();
        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(this)
                .setText(R.string.please_wait);

    }

    /**
     * Sets a white color background and an unlocked sticker view, then attaches three corner icons
     * whose events handle zoom, rotation and horizontal flip when dragged or tapped.
     */
    private void initStickerView() {
        stickerView = binding.editorView.getStickerView();
        stickerView.setBgStyle(StickerConstants.BG_STYLE.COLOR);
        stickerView.setBgColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setDispatchToChild(false);

        BitmapStickerIcon scaleSticker = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_scale_white_18dp),
                3);
        scaleSticker.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipSticker = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_flip_white_18dp),
                1);
        flipSticker.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon rotateSticker = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.ic_rotate_left_white_24dp),
                2);
        rotateSticker.setIconEvent(new RotateIconEvent());

        // The listener set here is what links sticker taps to the panel logic of this class.
        stickerView.setIcons(Arrays.asList(scaleSticker, rotateSticker, flipSticker));
        stickerView.setOnStickerOperationListener(mOnStickerOperationListener);

    }

    /**
     * Opens the progress dialog with one task per document, registers the broadcast receiver the
     * first time, then starts the service. The Intent carries the editor size and folder, while
     * the documents go through Cache.
     */
    private void startSaveWatermark(List<ExtWmDocument> documents, String saveRelativePath) {
        // A fresh dialog on every save; the receiver's callbacks reach it through the field, so
        // later saves update the newest dialog.
        progressDialog = SaveStatusDialog.with(this);
        progressDialog.setMessage("");
        List<String> taskNames = new ArrayList<>();
        // One task name per document, taken from its image name, in list order.
        for (ExtWmDocument document : documents) {
            taskNames.add(document.image.name);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("document_count", documents.size());
        LogEventUtil.logBundle(this, bundle);
        progressDialog.setTask(taskNames);
        progressDialog.begin();
        // Cancel and "notify me" do not act here; each sends its own action to SaveDesignService.
        progressDialog.setOnCancelClick(view -> {
            Intent stopIntent = new Intent(this, SaveDesignService.class);
            stopIntent.setAction(SaveDesignService.ACTION_CANCEL_SERVICE);
            startService(stopIntent);
        }).setOnNotifyMeClick(view -> {
            Intent notifyIntent = new Intent(this, SaveDesignService.class);
            notifyIntent.setAction(SaveDesignService.ACTION_SHOW_NOTIFY);
            startService(notifyIntent);
        });
        progressDialog.show();

        // The receiver is created and registered once per activity; later saves reuse it, and
        // onDestroy unregisters it.
        if (saveReceiver == null) {
            saveReceiver = new SaveBroadcastReceiver();
            saveReceiver.setBroadcastListener(new SaveBroadcastReceiver.SaveBroadcastListener() {
                @Override
                public void onUpdate(int itemIndex, int taskCount) {
                    // Progress text such as "3 / 10"; Locale.US keeps the digits in Western form
                    // whatever the device language is.
                    progressDialog.updateMessage(String.format(Locale.US, "%d / %d", itemIndex, taskCount));
                }

                @Override
                public void onStart(int position, int taskCount) {
                    progressDialog.start(position);
                    progressDialog.updateMessage(String.format(Locale.US, "%d / %d", position, taskCount));
                    Bundle bundle = new Bundle();
                    bundle.putInt("onStart", position);
                    LogEventUtil.logBundle(AddPhotoWaterMarkActivity.this, bundle);
                }

                @Override
                public void onFailed(int position) {
                    progressDialog.failed(position);
                }

                @Override
                public void onDone(int position) {
                    progressDialog.done(position);
                }

                @Override
                public void onFinish(List<String> resultPath) {
                    // The result screen opens half a second after the finish signal, and only if
                    // the activity is still alive; the dialog is dismissed within the same check.
                    new Handler().postDelayed(() -> {
                        if (!isDestroyed() && !isFinishing()) {
                            progressDialog.dismiss();
                            Intent intent = new Intent(AddPhotoWaterMarkActivity.this, MyAlbumActivity.class);
                            intent.putStringArrayListExtra("result_path", new ArrayList<>(resultPath));
                            startActivity(intent);
                        }
                    }, DELAY_TO_RESULT);
                }

                @Override
                public void onCancel() {
                    Bundle bundle = new Bundle();
                    bundle.putString("onCancel", "cancel");
                    LogEventUtil.logBundle(AddPhotoWaterMarkActivity.this, bundle);
                    progressDialog.dismiss();
                }
            });

            // Only broadcasts with these action strings reach SaveBroadcastReceiver; it maps each
            // one to a listener call above.
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_update");
            filter.addAction("action_finish");
            filter.addAction("action_cancel");
            filter.addAction("action_start");
            filter.addAction("action_done");
            filter.addAction("action_failed");
            LocalBroadcastManager.getInstance(this).registerReceiver(saveReceiver, filter);

        }
        // The editor size goes with the request; the ratio is width over height, so a 1080 x 1440
        // editor sends 0.75. With a height of 0 the float division gives Infinity or NaN rather
        // than throwing.
        Intent intent = new Intent(this, SaveDesignService.class);
        intent.setAction(SaveDesignService.ACTION_START_SERVICE);
        intent.putExtra(SaveDesignService.KEY_EDITOR_W, binding.editorView.getWidth());
        intent.putExtra(SaveDesignService.KEY_EDITOR_H, binding.editorView.getHeight());
        intent.putExtra(SaveDesignService.KEY_EDITOR_RATIO, binding.editorView.getWidth() * 1.0f / binding.editorView.getHeight());
        intent.putExtra(SaveDesignService.KEY_SAVE_PATH, saveRelativePath);
        // The documents are put in the cache before the start Intent is sent.
        Cache.getInstance().cacheDocuments(documents);
        startService(intent);
    }

    private SaveBroadcastReceiver saveReceiver;

    @Nullable
    private SaveStatusDialog progressDialog;

    /**
     * Reads the images and watermark from the Intent, builds the documents, then chains two Glide
     * loads: the first photo, and after it the watermark, which becomes the first sticker.
     */
    private void loadImageAndWatermark() {
        ArrayList<Image> images = getIntent().getParcelableArrayListExtra(MainMenuActivity.KEY_IMAGE);
        // With no images there is nothing to edit; the dialog's OK finishes the activity.
        if (images == null || images.size() == 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.no_image_choose_again)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                    .create()
                    .show();
            return;
        }
        // The same watermark file is given to every document.
        WatermarkFile watermarkFile = (WatermarkFile) getIntent().getSerializableExtra("watermark_file");
        dlgLoading.show();
        documents.clear();
        for (Image image : images) {
            ExtWmDocument document = new ExtWmDocument();
            document.image = image;
            document.wmFile = watermarkFile;
            documents.add(document);
        }
        // Only the first photo is loaded at this point. The override with CENTER_INSIDE keeps it
        // within 1024 x 1024 and keeps its shape, so a 4000 x 3000 photo becomes about 1024 x 768.
        Glide.with(this).asBitmap()
                .apply(RequestOptions.overrideOf(1024, 1024)
                        .downsample(DownsampleStrategy.CENTER_INSIDE))
                .load(images.get(0).path)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The exception is created only to print a stack trace; the user sees a
                        // dialog whose OK finishes the activity.
                        try {
                            throw new Exception("cannot load image from bundle");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            runOnUiThread(() -> {
                                dlgLoading.dismiss();
                                new AlertDialog.Builder(AddPhotoWaterMarkActivity.this)
                                        .setMessage(R.string.loading_image_wm_failed)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> AddPhotoWaterMarkActivity.this.finish())
                                        .create()
                                        .show();
                            });

                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false;
                        }
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The views are changed from the main looper, and the watermark load
                        // starts only after the photo is set and rebuildFixedImage has run, so the
                        // sticker goes onto a ready editor.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            binding.editorView.setImageBitmap(resource);
                            binding.editorView.invalidate();
                            stickerView.rebuildFixedImage();
                            loadWatermark();
                        });
                        return false;
                    }

                    // Template and saved watermark files keep their image as watermark.png inside
                    // their folder; for any other kind the folder path itself is loaded.
                    // watermarkFile must not be null here, because the else branch reads its dir.
                    private void loadWatermark() {
                        String path;
                        if (watermarkFile instanceof TemplateWatermarkFile || watermarkFile instanceof SavedWatermarkFile) {
                            path = watermarkFile.dir.getPath() + "/watermark.png";
                        } else {
                            path = watermarkFile.dir.getPath();
                        }
                        // Glide refuses to start a load for a destroyed activity, so the load is
                        // skipped if the user left while the photo was loading.
                        if (isDestroyed()) {
                            return;
                        }
                        Glide.with(AddPhotoWaterMarkActivity.this).asDrawable()
                                .load(path)
                                .apply(RequestOptions.overrideOf(1024, 1024)
                                        .downsample(DownsampleStrategy.CENTER_INSIDE))
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            dlgLoading.dismiss();
                                            new AlertDialog.Builder(AddPhotoWaterMarkActivity.this)
                                                    .setMessage(R.string.loading_image_wm_failed)
                                                    .setCancelable(false)
                                                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> AddPhotoWaterMarkActivity.this.finish())
                                                    .create()
                                                    .show();
                                        });

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            // The watermark becomes a sticker, and the free panel
                                            // opens on it as the first screen state; dlgLoading
                                            // closes only here or in a failure path.
                                            DrawableSticker bmSticker = new DrawableSticker(resource);
                                            stickerView.addWaterMark(bmSticker);
                                            loadFreeWm(stickerView.getCurrentSticker());
                                            dlgLoading.dismiss();
                                        });

                                        return false;
                                    }


                                }).submit();
                    }
                }).submit();


    }

    /**
     * Copies the sticker's alpha, and its color level or color only when that feature is in use,
     * into a new Bundle for the free panel, so a missing key means the feature is off. A sticker
     * that is not a DrawableSticker leaves the previous arguments in place. A null sticker only
     * closes the panel.
     */
    private void loadFreeWm(Sticker sticker) {
        if (sticker == null) {
            showToolExpand(false);
            return;
        }

        if (sticker instanceof DrawableSticker) {
            DrawableSticker drawableSticker = (DrawableSticker) sticker;
            Bundle wmProperties = new Bundle();
            wmProperties.putInt("key_alpha", drawableSticker.getDrawable().getAlpha());
            if (drawableSticker.isUsingColorLevel()) {
                wmProperties.putInt("key_color_level", drawableSticker.getColorLevel());
            }

            if (drawableSticker.isUsingColorFilter()) {
                wmProperties.putInt("key_color", drawableSticker.getColorFilter());
            }
            mFreeWmEditorFrag.setArguments(wmProperties);
        }

        replaceFragment(mFreeWmEditorFrag);
        showToolExpand(true);
        binding.toolView.setCurrentTool(Constants.AddWatermarkToolType.FREE);
    }


    /**
     * Fills the tile panel from the editor's current tile values (alpha, scale, rotation, padding
     * and color level) and opens it.
     */
    private void loadTextureWm() {
        Bundle wmProperties = new Bundle();
        wmProperties.putFloat("key_alpha", stickerView.getTileAlphaProgress());
        wmProperties.putFloat("key_scale_progress", stickerView.getTileScaleProgress());
        wmProperties.putFloat("key_rotate_progress", stickerView.getTileRotationProgress());
        wmProperties.putFloat("key_padding_progress", stickerView.getTilePaddingProgress());
        wmProperties.putInt("key_color_level", stickerView.getTile_color_level());

        mTextureWmEditorFrag.setArguments(wmProperties);
        replaceFragment(mTextureWmEditorFrag);
        showToolExpand(true);
        binding.toolView.setCurrentTool(Constants.AddWatermarkToolType.TEXTURE);
    }

    private void loadCrossWm() {
        Bundle args = new Bundle();
        args.putFloat("key_scale_progress", stickerView.getCrossWmScaleProgress());
        args.putFloat("key_rotate_progress", stickerView.getCrossWmRotationProgress());
        args.putFloat("key_alpha", stickerView.getCrossWmAlphaProgress());
        args.putInt("key_color_level", stickerView.getCrossWmColorLevel());
        // The panel gets 0 for the CROSS layout and 1 for any other cross mode.
        args.putInt("cross_type", stickerView.getCurremWmCrossMode() == StickerView.CROSS_MODE.CROSS ? 0 : 1);
        mCrossWmEditorFrag.setArguments(args);
        replaceFragment(mCrossWmEditorFrag);
        showToolExpand(true);
        binding.toolView.setCurrentTool(Constants.AddWatermarkToolType.CROSS);
    }

    /**
     * Moves the panel by swapping its anchor. When shown, its bottom sits on the tool bar's top;
     * when hidden, its top sits on the tool bar's top, so it sits below that edge. clone reads the
     * live layout so other constraints stay as they are, and the change is animated.
     */
    private void showToolExpand(boolean show) {
        isShowTool = show;
        mConstraintSet.clone(binding.rootView);
        if (show) {
            mConstraintSet.clear(binding.frameToolsExpand.getId(), ConstraintSet.TOP);
            mConstraintSet.connect(binding.frameToolsExpand.getId(), ConstraintSet.BOTTOM, binding.toolView.getId(), ConstraintSet.TOP);
        } else {
            mConstraintSet.clear(binding.frameToolsExpand.getId(), ConstraintSet.BOTTOM);
            mConstraintSet.connect(binding.frameToolsExpand.getId(), ConstraintSet.TOP, binding.toolView.getId(), ConstraintSet.TOP);
        }
        TransitionManager.beginDelayedTransition(binding.rootView, getTransition());
        mConstraintSet.applyTo(binding.rootView);
        updateTagImage();
    }


    /**
     * The fragments are reused, so one whose view already exists is told to reread its new
     * arguments before the replace. Each call adds a back stack entry. commitAllowingStateLoss
     * lets this also run from load callbacks after the activity state was saved.
     */
    private void replaceFragment(BaseFragment fragment) {
        if (fragment.isViewCreated()) {
            fragment.updateUIFromBundle();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_tools_expand, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Toggles the panel without changing the fragment that is in it.
     */
    private void onEditTagClick() {
        if (isShowTool) {
            showToolExpand(false);
            isShowTool = false;
        } else {
            showToolExpand(true);
            isShowTool = true;
        }
    }

    /**
     * Flips the always-show-grid flag; the icon shows the action the next tap will take, so
     * turning the grid on shows the "grid off" icon.
     */
    private void onImageShowGridClick() {
        boolean isShowing = stickerView.isAlwayShowGrid();
        stickerView.alwayShowGrid(!isShowing);
        if (!isShowing) {
            binding.imageShowGrid.setImageResource(R.drawable.ic_round_grid_off_24);
        } else {
            binding.imageShowGrid.setImageResource(R.drawable.ic_round_grid_on_24);
        }
        stickerView.invalidate();
    }

    /**
     * Opens the watermark list with action 0; the picked file comes back in onActivityResult.
     */
    private void onReplaceWatermarkClick() {
        Intent intent = new Intent(this, MyWatermarkActivity.class);
        intent.putExtra("action", 0);
        startActivityForResult(intent, RC_PICK_WATERMARK);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_watermark, menu);
        return true;
    }

    /**
     * Writes the editor's current setup into the first document, stores the StickerView size on
     * it, and then copies its settings to every other document. With a single image the loop does
     * not run. Requires at least one document.
     */
    private void applyWatermarkForAll() {
        WmDocument document = documents.get(0);
        stickerView.buildDocument(document, true);
        // Set before the loop, so these values are already on the source document when the others
        // copy from it.
        document.baseWidth = stickerView.getWidth();
        document.baseHeight = stickerView.getHeight();
        for (int i = 1; i < documents.size(); i++) {
            documents.get(i).copyWmSetting(document);
        }
    }


    /**
     * Apply shows only in Edit and Save only in Apply_Edit, so at any time just one of them shows;
     * invalidateOptionsMenu makes this run again after a state change.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.itemApply).setVisible(editorState == EditorState.Edit);
        menu.findItem(R.id.itemSave).setVisible(editorState == EditorState.Apply_Edit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemChangeWatermark:
                onReplaceWatermarkClick();
                return true;
            // After OK the order is: copy settings, switch state, refresh the menu, show the photo
            // list, then reload the first photo from its document so the editor matches it.
            case R.id.itemApply:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.apply_watermark)
                        .setMessage(R.string.apply_for_all_explain)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            applyWatermarkForAll();
                            editorState = EditorState.Apply_Edit;
                            invalidateOptionsMenu();
                            updateEditorState();
                            loadDocumentToEditor(documents.get(0));
                        })
                        .setCancelable(true)
                        .create()
                        .show();

                return true;
            case R.id.itemSave:
                // The selection is cleared and the photo on screen is written back into its
                // document, so its latest edits are saved along with the rest.
                stickerView.unSelectAnySticker();
                stickerView.buildDocument(stickerView.getCurrentDocument(), false);
                // Saves go either to a "Watermark" folder or to a new subfolder named by the user
                // under it.
                SaveLocationDialog.with(this)
                        .setOnCreateClick(v -> CreateFolderDialog.with(AddPhotoWaterMarkActivity.this)
                                .setOnSubmitListener(path -> startSaveWatermark(documents, "Watermark/" + path))
                                .setOnCancelListener(v1 -> {
                                })
                                .show())
                        .setOnDefaultClick(v -> startSaveWatermark(documents, "Watermark"))
                        .setOnCancel(dialog -> {

                        })
                        .show();
                return true;

            case android.R.id.home:
                // Sends Up through the same callback as the back key, so it also asks before
                // quitting.
                getOnBackPressedDispatcher().onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the photo list bar only in Apply_Edit.
     */
    private void updateEditorState() {

        switch (editorState) {
            case Edit:
                showDocumentNavigationBar(false);
                break;
            case Apply_Edit:
                showDocumentNavigationBar(true);
                break;
        }
    }

    private ConstraintSet mConstraintSet;

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its space in the layout while hidden.
     */
    private void showDocumentNavigationBar(boolean show) {
        mConstraintSet.clone(binding.rootView);
        mConstraintSet.setVisibility(binding.lnDocumentBar.getId(), show ? View.VISIBLE : View.INVISIBLE);
        TransitionManager.beginDelayedTransition(binding.rootView, getTransition());
        mConstraintSet.applyTo(binding.rootView);
    }


    /**
     * Uses the toolbar from the layout as the action bar with a custom back icon and no title.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }


    /**
     * An up arrow invites opening the panel; a down arrow shows that it is open.
     */
    private void updateTagImage() {
        if (!isShowTool) {
            binding.imgTag.setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp);
        } else {
            binding.imgTag.setImageResource(R.drawable.ic_keyboard_arrow_down_black_36dp);
        }
    }


    /**
     * In Edit mode every document gets the new watermark and the sticker is swapped in place. In
     * Apply_Edit mode only the document on screen changes. Its edits so far are recorded, and its
     * photo is reloaded and rebuilt without refreshing the tool panel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PICK_WATERMARK && resultCode == RESULT_OK) {
            dlgLoading.show();
            // The returned file replaces the watermark either for all documents or for the one on
            // screen, depending on the state.
            WatermarkFile watermarkFile = (WatermarkFile) data.getSerializableExtra("watermark_file");
            String path;
            // The same path rule as in loadImageAndWatermark.
            if (watermarkFile instanceof TemplateWatermarkFile || watermarkFile instanceof SavedWatermarkFile) {
                path = watermarkFile.dir.getPath() + "/watermark.png";
            } else {
                path = watermarkFile.dir.getPath();
            }
            if (editorState == EditorState.Edit) {
                for (ExtWmDocument document : documents) {
                    document.wmFile = watermarkFile;
                }
            } else {
                // In Apply_Edit the document on screen first takes in the editor's current state,
                // and its mode is stored, so the rebuild below keeps its other settings.
                ExtWmDocument document = (ExtWmDocument) stickerView.getCurrentDocument();
                stickerView.buildDocument(document, false);
                document.wmFile = watermarkFile;
                document.wmMode = stickerView.getCurrentWmMode();
            }

            Glide.with(this).asDrawable()
                    .load(path)
                    .apply(RequestOptions.overrideOf(1024, 1024)
                            .downsample(DownsampleStrategy.CENTER_INSIDE))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            runOnUiThread(() -> {
                                dlgLoading.dismiss();
                                new AlertDialog.Builder(AddPhotoWaterMarkActivity.this)
                                        .setMessage(R.string.loading_image_wm_failed)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> AddPhotoWaterMarkActivity.this.finish())
                                        .create()
                                        .show();
                            });

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The state is read again when the drawable arrives.
                            if (editorState == EditorState.Edit) {
                                DrawableSticker bmSticker = new DrawableSticker(resource);
                                runOnUiThread(() -> {
                                    // In Edit the sticker is swapped in the live editor and the
                                    // photo is not reloaded.
                                    stickerView.replaceWatermark(bmSticker);
                                    stickerView.invalidateWatermark();
                                    dlgLoading.dismiss();
                                });
                            } else {
                                // The three-argument loadDocumentToEditor reads the watermark from
                                // document.wmFile, which was set above, and false keeps the panel
                                // as it is.
                                ExtWmDocument document = (ExtWmDocument) stickerView.getCurrentDocument();
                                Glide.with(AddPhotoWaterMarkActivity.this).asBitmap()
                                        .apply(RequestOptions.overrideOf(1024, 1024)
                                                .downsample(DownsampleStrategy.CENTER_INSIDE))
                                        .load(document.image.path)
                                        .addListener(new RequestListener<Bitmap>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                runOnUiThread(() -> {
                                                    dlgLoading.dismiss();
                                                    new AlertDialog.Builder(AddPhotoWaterMarkActivity.this)
                                                            .setMessage(R.string.loading_image_wm_failed)
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> AddPhotoWaterMarkActivity.this.finish())
                                                            .create()
                                                            .show();
                                                });

                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                loadDocumentToEditor(document, resource, false);
                                                return false;
                                            }
                                        })
                                        .submit();
                            }
                            return false;
                        }
                    }).submit();
        }
    }

    /**
     * Loads a document's photo and then its watermark. Unlike the other loads, a failure here
     * shows a title-only dialog and leaves the activity open.
     */
    private void loadDocumentToEditor(ExtWmDocument document) {
        dlgLoading.show();
        Glide.with(AddPhotoWaterMarkActivity.this).asBitmap()
                .apply(RequestOptions.overrideOf(1024, 1024)
                        .downsample(DownsampleStrategy.CENTER_INSIDE))
                .load(document.image.path)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        runOnUiThread(() -> {
                            dlgLoading.dismiss();
                            new AlertDialog.Builder(AddPhotoWaterMarkActivity.this)
                                    .setTitle(R.string.loading_image_wm_failed)
                                    .setPositiveButton(R.string.ok, null)
                                    .create()
                                    .show();
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        // true makes the tool bar and panel follow the loaded document's mode.
                        loadDocumentToEditor(document, resource, true);
                        return false;
                    }
                })
                .submit();

    }

    /**
     * Loads the document's watermark, then hands photo, document and sticker to the editor view.
     * The callback runs when the view has finished loading.
     */
    private void loadDocumentToEditor(ExtWmDocument document, Bitmap image, boolean needUpdateUI) {
        WatermarkFile watermarkFile = document.wmFile;
        String path;
        if (watermarkFile instanceof TemplateWatermarkFile || watermarkFile instanceof SavedWatermarkFile) {
            path = watermarkFile.dir.getPath() + "/watermark.png";
        } else {
            path = watermarkFile.dir.getPath();
        }
        Glide.with(AddPhotoWaterMarkActivity.this).asDrawable()
                .apply(RequestOptions.overrideOf(1024, 1024)
                        .downsample(DownsampleStrategy.CENTER_INSIDE))
                .load(path)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        runOnUiThread(() -> {
                            dlgLoading.dismiss();
                            new AlertDialog.Builder(AddPhotoWaterMarkActivity.this)
                                    .setMessage(R.string.loading_image_wm_failed)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> AddPhotoWaterMarkActivity.this.finish())
                                    .create()
                                    .show();
                        });

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        DrawableSticker bmSticker = new DrawableSticker(resource);
                        runOnUiThread(() -> binding.editorView.loadDocument(document, image, bmSticker, () -> {
                            ((DocumentAdapter) binding.rvDocuments.getAdapter()).setCurrent(document);
                            if (needUpdateUI) {
                                refreshEditor();
                            }
                            dlgLoading.dismiss();
                        }));
                        return false;
                    }
                }).submit();
    }


    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Sends a picked color to tile, cross or free mode by dialog id. An unknown id does nothing.
     */
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        switch (dialogId) {
            case TILE_WM_COLOR_PICKER_DLG_ID:
                stickerView.setTileColorFilter(color);
                stickerView.invalidate();
                break;
            case CROSS_WM_COLOR_PICKER_DLG_ID:
                stickerView.setCrossWmColorFilter(color);
                stickerView.invalidate();
                break;
            case FREE_WM_COLOR_PICKER_DLG_ID:
                // Free mode tints the first sticker, and only when it is a DrawableSticker.
                Sticker sticker = stickerView.getFirstSticker();
                if (sticker == null) {
                    return;
                }
                if (!(sticker instanceof DrawableSticker)) {
                    return;
                }
                DrawableSticker drawableSticker = (DrawableSticker) sticker;
                // The color filter replaces the color level. SRC_ATOP tints only where the
                // drawable has opaque pixels, so the watermark shape keeps its outline.
                drawableSticker.setUsingColorLevel(false);
                drawableSticker.setUsingColorFilter(true);
                drawableSticker.setColorFilter(color);
                sticker.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                stickerView.invalidate();

                break;
        }
    }


    @Override
    public void resetCurrentStickerColor() {
        Sticker sticker = stickerView.getFirstSticker();
        if (sticker == null) {
            return;
        }
        if (!(sticker instanceof DrawableSticker)) {
            return;
        }
        DrawableSticker drawableSticker = ((DrawableSticker) sticker);
        drawableSticker.setUsingColorFilter(false);
        drawableSticker.setUsingColorLevel(false);
        drawableSticker.setAlpha(255);
        drawableSticker.getDrawable().setAlpha(255);
        drawableSticker.getDrawable().setColorFilter(null);
        stickerView.invalidate();
        loadFreeWm(sticker);
    }


    @Override
    public StickerView requestEditor() {
        return stickerView;
    }

    @Override
    public Sticker requestCurrentSticker() {
        if (stickerView.getStickers().size() == 0) {
            return null;
        }
        return stickerView.getStickers().get(0);
    }

    @Override
    public Bitmap requestScreenShot() {
        return stickerView.createBitmap();
    }

    @Override
    public void updateSickerView() {
        this.stickerView.invalidate();

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass runs, so no save broadcast reaches this activity after
        // it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(saveReceiver);
        super.onDestroy();
    }
}
