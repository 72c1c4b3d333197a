/*
 * Shows a source video under a sticker layer that holds one watermark image, and lets the user
 * switch between free, texture and cross watermark modes before rendering the layer for
 * processing. The intent supplies the video Uri and an optional WatermarkFile. Once the video
 * reports ready, both go to the ViewModel. The activity then observes the ViewModel's LiveData
 * (drawable URL, editor-fragment data, progress, errors, result path) and applies each to the
 * StickerView or an editor fragment. Editor fragments call back through the
 * InterfaceEditorFragment overrides to read the current sticker and editor, grab a video frame or
 * request a redraw.
 */
package com.solvenor.logomaker.addwatermark.videowatermark

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.lanbenix.adsmodule.InterstitialUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.solvenor.logomaker.R
import com.solvenor.logomaker.addwatermark.fragment.CrossWmEditorFragment
import com.solvenor.logomaker.addwatermark.fragment.FreeWmEditorFragment
import com.solvenor.logomaker.addwatermark.fragment.InterfaceEditorFragment
import com.solvenor.logomaker.addwatermark.fragment.TextureWmEditorFragment
import com.solvenor.logomaker.addwatermark.videowatermark.widget.AddVideoWatermarkEditorView
import com.solvenor.logomaker.base.BaseActivity
import com.solvenor.logomaker.base.BaseFragment
import com.solvenor.logomaker.common.Constants.AddWatermarkToolType
import com.solvenor.logomaker.databinding.ActivityAddVideoWatermarkBinding
import com.solvenor.logomaker.extension.showToast
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile
import com.solvenor.logomaker.mydesign.MyWatermarkActivity
import com.solvenor.logomaker.widget.AddWatermarkToolView
import com.solvenor.logomaker.widget.ExitConfirmDialog
import com.solvenor.logomaker.widget.LoadingDialogBuilder
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.FlipHorizontallyEvent
import com.xiaopo.flying.sticker.RotateIconEvent
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerConstants
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.ZoomIconEvent

class AddVideoWatermarkActivity : BaseActivity(), ColorPickerDialogListener,
    InterfaceEditorFragment {

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call in
     * onCreate.
     */
    private val binding: ActivityAddVideoWatermarkBinding by lazy {
        ActivityAddVideoWatermarkBinding.inflate(layoutInflater)
    }

    private val viewModel: AddVideoWatermarkViewModel by lazy {
        ViewModelProvider(this)[AddVideoWatermarkViewModel::class.java]
    }

    /**
     * Reads from the lazily inflated binding, so the first access also inflates the layout if that
     * has not happened yet.
     */
    private val stickerView: StickerView by lazy {
        binding.editorView.getStickerView()
    }

    /**
     * Registered while the activity is constructed, because result launchers must be registered
     * before the activity reaches STARTED. A cancelled pick, or a result without a WatermarkFile
     * under "watermark_file", is silently ignored.
     */
    private val pickWatermarkLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val watermarkFile = result.data?.getSerializableExtra("watermark_file") as? WatermarkFile
            if (watermarkFile != null) {
                viewModel.loadWatermarkFile(watermarkFile)
            }
        }
    }

    /**
     * Stays null until setupInitialConfig runs, so any earlier showToolExpand call is a no-op
     * through the safe calls.
     */
    private var constraintSet: ConstraintSet? = null

    /**
     * The three editor fragments are created once and reused; each time one is shown, its
     * arguments are replaced with fresh data.
     */
    private var mFreeWmEditorFrag: FreeWmEditorFragment? = null
    private var mTextureWmEditorFrag: TextureWmEditorFragment? = null
    private var mCrossWmEditorFrag: CrossWmEditorFragment? = null

    /**
     * Both are assigned only when Apply is pressed; until then the progress and dismiss calls in
     * the observers do nothing.
     */
    private var progressTextView: TextView? = null
    private var dialogLoading: AlertDialog? = null

    /**
     * Builds a new 200 ms ChangeBounds each time, so no transition instance is shared between
     * animations.
     */
    private fun getTransition(): Transition {
        return ChangeBounds().apply {
            setDuration(200L)
            setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    /**
     * setVideoPath is skipped for a null Uri, but the ready listener is still installed and
     * forwards the Uri as it is, possibly null.
     */
    @SuppressLint("CheckResult")
    private fun loadBundle() {
        val sourceVideoUri: Uri? = intent.data
        val watermarkFile = intent.getSerializableExtra("watermark_file") as? WatermarkFile

        if (sourceVideoUri != null) {
            binding.editorView.setVideoPath(sourceVideoUri)
        }
        binding.editorView.setOnVideoReadyListener(object: AddVideoWatermarkEditorView.OnVideoReadyListener {
            // Bundle processing waits for this callback rather than running in onCreate, so
            // ViewModel work starts only after the editor view signals that the video is ready.
            override fun onVideoReady() {
                // Process bundle in ViewModel
                viewModel.processBundle(sourceVideoUri, watermarkFile)
            }
        })
    }

    /**
     * Arguments must be set before replaceFragment, because a fragment whose view already exists
     * rereads them in updateUIFromBundle during that call.
     */
    private fun loadCrossWmFragment(data: AddVideoWatermarkViewModel.CrossWmFragmentData) {
        val bundle = Bundle().apply {
            putFloat("key_alpha", data.alpha)
            putFloat("key_scale_progress", data.scaleProgress)
            putFloat("key_rotate_progress", data.rotateProgress)
            putInt("key_color_level", data.colorLevel)
            putInt("cross_type", data.crossType)
        }
        mCrossWmEditorFrag?.arguments = bundle
        replaceFragment(mCrossWmEditorFrag)
    }

    private fun loadFreeWmFragment(data: AddVideoWatermarkViewModel.FreeWmFragmentData) {
        val bundle = Bundle().apply {
            putInt("key_alpha", data.alpha)
            // Optional values are left out of the bundle entirely when null, so the fragment sees
            // no key rather than a default.
            data.colorLevel?.let { putInt("key_color_level", it) }
            data.colorFilter?.let { putInt("key_color", it) }
        }
        mFreeWmEditorFrag?.arguments = bundle
        replaceFragment(mFreeWmEditorFrag)
    }

    private fun loadTextureWmFragment(data: AddVideoWatermarkViewModel.TextureWmFragmentData) {
        val bundle = Bundle().apply {
            putFloat("key_alpha", data.alpha)
            putFloat("key_scale_progress", data.scaleProgress)
            putFloat("key_rotate_progress", data.rotateProgress)
            putFloat("key_padding_progress", data.paddingProgress)
            putInt("key_color_level", data.colorLevel)
        }
        mTextureWmEditorFrag?.arguments = bundle
        replaceFragment(mTextureWmEditorFrag)
    }

    /**
     * Loads the image capped at 1024x1024 with CENTER_INSIDE, keeping the aspect ratio. For
     * example, a 4000x2000 image arrives at about 1024x512. submit() has no view target, so the
     * listener is the only consumer of the result.
     */
    private fun loadWatermarkDrawable(url: String) {
        Glide.with(this)
            .asDrawable()
            .apply(RequestOptions.overrideOf(1024, 1024))
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .load(url)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The dialog is posted to the UI thread because Glide may report the failure
                    // on a background thread. Returning false leaves Glide's own failure handling
                    // in place.
                    runOnUiThread {
                        AlertDialog.Builder(this@AddVideoWatermarkActivity)
                            .setTitle(R.string.loading_image_wm_failed)
                            .setPositiveButton(R.string.ok, null)
                            .show()
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val drawableSticker = DrawableSticker(resource)
                    // Like onLoadFailed, this may run off the main thread: the views change on it.
                    runOnUiThread {
                        // The first watermark is added and opens the free editor. Later loads
                        // replace the existing watermark and only redraw, leaving the current
                        // editor panel as it is.
                        val stickers = stickerView.stickers
                        if (stickers.isNotEmpty()) {
                            stickerView.replaceWatermark(drawableSticker)
                            stickerView.invalidateWatermark()
                        } else {
                            stickerView.addWaterMark(drawableSticker)
                            viewModel.loadFreeWmEditor(drawableSticker)
                        }
                    }
                    return false
                }
            })
            .submit()
    }

    private fun onReplaceWatermarkClick() {
        pickWatermarkLauncher.launch(
            Intent(this, MyWatermarkActivity::class.java).putExtra(
                "action",
                0
            )
        )
    }

    /**
     * A null fragment is ignored. Each call pushes a back-stack entry. commitAllowingStateLoss
     * lets the commit go through even after the state has been saved, and such a commit may be
     * lost if the activity is later restored.
     */
    private fun replaceFragment(fragment: BaseFragment?) {
        if (fragment != null) {
            if (fragment.isViewCreated) {
                fragment.updateUIFromBundle()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_tools_expand, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun setupClickListeners() {
        binding.imageShowGrid.setOnClickListener {
            viewModel.toggleShowGrid()
        }
        
        // The tool panel can only be toggled once a sticker exists, because the editors need a
        // watermark to work on.
        binding.imgTag.setOnClickListener {
            if (stickerView.firstSticker != null) {
                viewModel.toggleShowTool()
            }
        }
    }

    private fun setupInitialConfig() {
        constraintSet = ConstraintSet()

        mFreeWmEditorFrag = FreeWmEditorFragment.newInstance()
        mTextureWmEditorFrag = TextureWmEditorFragment.newInstance()
        mCrossWmEditorFrag = CrossWmEditorFragment.newInstance()
    }

    private fun setupInsets() {
        // Pads the root by the system bar insets and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
    }

    private fun setupObservers() {
        viewModel.isShowTool.observe(this) { isShow ->
            showToolExpand(isShow)
            binding.imgTag.setImageResource(if (isShow) R.drawable.ic_keyboard_arrow_down_black_36dp else R.drawable.ic_keyboard_arrow_up_white_24dp)
        }

        viewModel.currentTool.observe(this) { toolType ->
            binding.toolView.setCurrentTool(toolType)
            // The grid button exists only in FREE mode. The grid is drawn only when the grid flag
            // is true and the button is visible. For example, with the flag true and the TEXTURE
            // tool selected, the button is GONE and the grid is hidden.
            binding.imageShowGrid.visibility = if (toolType == AddWatermarkToolType.FREE) View.VISIBLE else View.GONE
            val isGridVisible = viewModel.isShowGrid.value == true && binding.imageShowGrid.visibility == View.VISIBLE
            stickerView.alwayShowGrid(isGridVisible)
        }

        viewModel.isShowGrid.observe(this) { isShow ->
            val isGridVisible = isShow && binding.imageShowGrid.visibility == View.VISIBLE
            stickerView.alwayShowGrid(isGridVisible)
            binding.imageShowGrid.setImageResource(
                if (isShow) R.drawable.ic_round_grid_off_24 else R.drawable.ic_round_grid_on_24
            )
            stickerView.invalidate()
        }

        viewModel.watermarkMode.observe(this) { mode ->
            stickerView.setCurrentWmMode(mode)
        }

        // Fragment Loading Observers
        viewModel.loadFreeWmFragment.observe(this) { event ->
            loadFreeWmFragment(event)
        }

        viewModel.loadTextureWmFragment.observe(this) { event ->
            loadTextureWmFragment(event)
        }

        viewModel.loadCrossWmFragment.observe(this) { event ->
            loadCrossWmFragment(event)
        }

        // Status/Error Observers
        viewModel.showError.observe(this) { message ->
            dialogLoading?.dismiss()
            showToast(message)
        }

        viewModel.showSuccess.observe(this) { message ->
            dialogLoading?.dismiss()
            showToast(message)
        }

        viewModel.loadWatermarkDrawable.observe(this) { url ->
            loadWatermarkDrawable(url)
        }

        // A finished result closes the dialog and opens the result screen with the output path
        // from the ViewModel.
        viewModel.navigateToResult.observe(this) { path ->
            dialogLoading?.dismiss()
            VideoWatermarkResultActivity.start(this, path)
        }

        viewModel.progressProcessing.observe(this) { progress ->
            progressTextView?.text = getString(R.string.progress_value, progress)
        }
        
        // Starting playback deselects any sticker and collapses the editor panel, so handles and
        // the panel do not cover the playing video.
        binding.editorView.isPlaying.observe(this) { isPlaying ->
            if (isPlaying) {
                stickerView.unSelectAnySticker()
                viewModel.setShowTool(false)
            }
        }
    }

    /**
     * Configures a white background, unlocked and constrained stickers, and touches that are not
     * passed to child views.
     */
    private fun setupStickerView() {
        stickerView.setBgStyle(StickerConstants.BG_STYLE.COLOR)
        stickerView.setBgColor(Color.WHITE)
        stickerView.setLocked(false)
        stickerView.setConstrained(true)
        stickerView.setDispatchToChild(false)

        // Each corner icon is bound to its own event handler for scaling, flipping or rotating.
        val scaleIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
            3
        )
        scaleIcon.iconEvent = ZoomIconEvent()

        val flipIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.sticker_ic_flip_white_18dp
            ), 1
        )
        flipIcon.iconEvent = FlipHorizontallyEvent()

        val rotateIcon = BitmapStickerIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_rotate_left_white_24dp
            ), 2
        )
        rotateIcon.iconEvent = RotateIconEvent()

        stickerView.setIcons(listOf(scaleIcon, rotateIcon, flipIcon))

        // Only "no selection" and "sticker clicked" are forwarded to the ViewModel. Every other
        // sticker event is deliberately ignored.
        stickerView.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onNoStickerSelected() {
                viewModel.onNoStickerSelected()
            }

            override fun onStickerClicked(sticker: Sticker) {
                viewModel.onStickerClicked(sticker)
            }

            override fun onStickerAdded(sticker: Sticker) {}
            override fun onStickerDeleted(sticker: Sticker) {}
            override fun onStickerDragFinished(sticker: Sticker) {}
            override fun onStickerTouchedDown(sticker: Sticker) {}
            override fun onStickerZoomFinished(sticker: Sticker) {}
            override fun onStickerFlipped(sticker: Sticker) {}
            override fun onStickerDoubleTapped(sticker: Sticker) {}
            override fun onStickerRotateFinished(sticker: Sticker) {}
        })
    }

    private fun setupToolView() {
        // The tool bar starts with FREE highlighted before any observer sets the tool.
        binding.toolView.setCurrentTool(AddWatermarkToolType.FREE)
        binding.toolView.setAddWatermarkToolViewListener(object : AddWatermarkToolView.AddWatermarkToolViewListener {
            override fun onFreeClick() {
                toggleFreeTool()
            }

            override fun onTextureClick() {
                toggleTextureTool()
            }

            override fun onCrossClick() {
                toggleCrossTool()
            }
        })
    }

    private fun setupToolbar() {
        // Back first collapses an open tool panel. Otherwise it asks for confirmation, and finish
        // runs inside the interstitial's completion callback, so the activity closes only after
        // the ad flow returns.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.isShowTool.value == true) {
                    viewModel.setShowTool(false)
                } else {
                    ExitConfirmDialog.with(this@AddVideoWatermarkActivity)
                        .setMessage(R.string.quit_confirm)
                        .setOnYesClick {
                            InterstitialUtil.getInstance()
                                .showInterstitialAd(this@AddVideoWatermarkActivity) {
                                    finish()
                                }
                        }.show()
                }
            }
        })

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
    }

    private fun setupUI() {
        setupToolbar()
        setupInitialConfig()
        setupToolView()
        setupStickerView()
    }

    private fun showToolExpand(isShow: Boolean) {
        // Clones the live constraints so that only the panel's anchoring changes. When shown, the
        // panel's bottom attaches to the tool bar's top, so it sits above it. When hidden, its top
        // attaches to the tool bar's top and the panel is set to GONE.
        constraintSet?.clone(binding.rootView)
        if (isShow) {
            binding.frameToolsExpand.visibility = View.VISIBLE
            constraintSet?.clear(binding.frameToolsExpand.id, ConstraintSet.TOP)
            constraintSet?.connect(
                binding.frameToolsExpand.id,
                ConstraintSet.BOTTOM,
                binding.toolView.id,
                ConstraintSet.TOP
            )
        } else {
            constraintSet?.clear(binding.frameToolsExpand.id, ConstraintSet.BOTTOM)
            constraintSet?.connect(
                binding.frameToolsExpand.id,
                ConstraintSet.TOP,
                binding.toolView.id,
                ConstraintSet.TOP
            )
            binding.frameToolsExpand.visibility = View.GONE
        }
        // beginDelayedTransition must come before applyTo, so that ChangeBounds captures the old
        // layout and animates to the new one.
        TransitionManager.beginDelayedTransition(binding.rootView, getTransition())
        constraintSet?.applyTo(binding.rootView)
    }

    private fun toggleCrossTool() {
        // Tapping the tool that is already open collapses the panel. Otherwise the tool is
        // selected and its editor data is loaded.
        if (viewModel.currentTool.value == AddWatermarkToolType.CROSS && viewModel.isShowTool.value == true) {
            viewModel.toggleShowTool()
            return
        }
        viewModel.onCrossToolSelected()
        viewModel.loadCrossWmEditor(stickerView)
    }

    private fun toggleFreeTool() {
        if (viewModel.currentTool.value == AddWatermarkToolType.FREE && viewModel.isShowTool.value == true) {
            viewModel.toggleShowTool()
            return
        }
        viewModel.onFreeToolSelected()
        viewModel.loadFreeWmEditor(stickerView.firstSticker)
    }

    private fun toggleTextureTool() {
        if (viewModel.currentTool.value == AddWatermarkToolType.TEXTURE && viewModel.isShowTool.value == true) {
            viewModel.toggleShowTool()
            return
        }
        viewModel.onTextureToolSelected()
        viewModel.loadTextureWmEditor(stickerView)
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // A null result from the ViewModel means the dialog id is not handled here, so the color
        // is ignored.
        val resultData = viewModel.handleColorSelection(dialogId, color) ?: return
        
        when (resultData.type) {
            AddVideoWatermarkViewModel.ColorFilterType.TILE -> {
                stickerView.setTileColorFilter(color)
                stickerView.invalidate()
            }
            AddVideoWatermarkViewModel.ColorFilterType.CROSS -> {
                stickerView.setCrossWmColorFilter(color)
                stickerView.invalidate()
            }
            AddVideoWatermarkViewModel.ColorFilterType.FREE -> {
                val sticker = stickerView.firstSticker
                // Switches the free sticker from color-level mode to color-filter mode, both in
                // the sticker's flags and on its drawable. SRC_ATOP tints the pixels while keeping
                // the drawable's own alpha.
                if (sticker is DrawableSticker) {
                    sticker.setUsingColorLevel(false)
                    sticker.setUsingColorFilter(true)
                    sticker.setColorFilter(color)
                    sticker.drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    stickerView.invalidate()
                }
            }
        }
    }


    /**
     * Nothing to restore when the color picker is closed without a choice.
     */
    override fun onDialogDismissed(dialogId: Int) {
        // No-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setup order matters: the UI creates constraintSet and the fragments before observers can
        // use them, and loadBundle runs last so the ready callback finds everything wired.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupUI()
        setupObservers()
        setupClickListeners()
        loadBundle()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_watermark, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar's up arrow through the same back callback, so it gets the
                // same collapse-or-confirm behaviour.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.itemApply -> {
                // The dialog is non-cancelable and is shown before checking the video size. If the
                // width or height is still 0, it is dismissed again without a message.
                val loadingDialogBuilder = LoadingDialogBuilder(this@AddVideoWatermarkActivity)
                progressTextView = loadingDialogBuilder.progressTextView
                dialogLoading = loadingDialogBuilder
                    .setText(R.string.processing_video)
                    .setCancelable(false)
                    .create()
                dialogLoading?.show()
                
                val width = binding.editorView.videoWidth
                val height = binding.editorView.videoHeight
                if (width > 0 && height > 0) {
                    // Renders the sticker layer at the video's own pixel size, for example
                    // 1920x1080, so the watermark lines up with the frames it will be applied to.
                    val bitmap = stickerView.createBitmap(width, height)
                    viewModel.startProcessing(bitmap)
                } else {
                    dialogLoading?.dismiss()
                }
                true
            }
            R.id.itemChangeWatermark -> {
                onReplaceWatermarkClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses playback whenever the activity is no longer visible.
        binding.editorView.pauseVideo()
    }

    /**
     * The methods below let editor fragments reach the activity's sticker layer and video frame
     * without holding references to the views.
     */
    override fun requestCurrentSticker(): Sticker? {
        return stickerView.firstSticker
    }

    override fun requestEditor(): StickerView? {
        return stickerView
    }

    override fun requestScreenShot(): Bitmap? {
        return binding.editorView.getVideoBitmap()
    }

    /**
     * Clears the color filter and color level, restores full opacity on both the sticker and its
     * drawable, and then reloads the free editor so the fragment shows the reset values.
     */
    override fun resetCurrentStickerColor() {
        val sticker = stickerView.firstSticker
        if (sticker is DrawableSticker) {
            sticker.setUsingColorFilter(false)
            sticker.setUsingColorLevel(false)
            sticker.setAlpha(255)
            sticker.drawable.alpha = 255
            sticker.drawable.colorFilter = null
            stickerView.invalidate()
            viewModel.loadFreeWmEditor(sticker)
        }
    }

    /**
     * Lets a fragment force a redraw after changing sticker state directly.
     */
    override fun updateSickerView() {
        stickerView.invalidate()
    }
}
