/*
 * The state of the video watermark screen: which tool and panel are shown, the grid, the
 * watermark mode, the editor panels' arguments, and the processing of the video, which runs off
 * the main thread and ends in navigateToResult(path) or showError(message).
 */
package com.solvenor.logomaker.addwatermark.videowatermark

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.billing.SingleLiveEvent
import com.solvenor.logomaker.R
import com.solvenor.logomaker.addwatermark.AddPhotoWaterMarkActivity
import com.solvenor.logomaker.common.Constants.AddWatermarkToolType
import com.solvenor.logomaker.model.watermarkfile.SavedWatermarkFile
import com.solvenor.logomaker.model.watermarkfile.TemplateWatermarkFile
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each piece of state is kept as a private mutable LiveData exposed through a read-only LiveData.
 * Panel loads, the watermark path, errors and the result travel as SingleLiveEvent values.
 */
class AddVideoWatermarkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * alpha is the drawable's 0..255 alpha. colorLevel and colorFilter are null when the sticker
     * is not using them.
     */
    data class FreeWmFragmentData(val alpha: Int, val colorLevel: Int?, val colorFilter: Int?)

    /**
     * The tile panel's state, read from the StickerView's progress getters.
     * TextureWmEditorFragment multiplies these floats by 100 for its seek bars.
     */
    data class TextureWmFragmentData(
        val alpha: Float,
        val scaleProgress: Float,
        val rotateProgress: Float,
        val paddingProgress: Float,
        val colorLevel: Int
    )

    /**
     * crossType is 0 when the cross mode is CROSS_MODE.CROSS and 1 for any other mode.
     */
    data class CrossWmFragmentData(
        val alpha: Float,
        val scaleProgress: Float,
        val rotateProgress: Float,
        val colorLevel: Int,
        val crossType: Int
    )

    enum class ColorFilterType { TILE, CROSS, FREE }

    /**
     * Carries only which watermark the color is for; the color itself stays with the caller of
     * handleColorSelection.
     */
    data class ColorSelection(val type: ColorFilterType)

    /**
     * Set by processBundle. If it is still null when startProcessing runs, the run ends in the
     * error event.
     */
    private var sourceVideoUri: Uri? = null

    private val _isShowTool = MutableLiveData(false)
    val isShowTool: LiveData<Boolean> = _isShowTool

    private val _currentTool = MutableLiveData(AddWatermarkToolType.FREE)
    val currentTool: LiveData<AddWatermarkToolType> = _currentTool

    private val _isShowGrid = MutableLiveData(false)
    val isShowGrid: LiveData<Boolean> = _isShowGrid

    private val _watermarkMode = MutableLiveData(StickerView.WM_MODE.FREE)
    val watermarkMode: LiveData<StickerView.WM_MODE> = _watermarkMode

    private val _loadFreeWmFragment = SingleLiveEvent<FreeWmFragmentData>()
    val loadFreeWmFragment: LiveData<FreeWmFragmentData> = _loadFreeWmFragment

    private val _loadTextureWmFragment = SingleLiveEvent<TextureWmFragmentData>()
    val loadTextureWmFragment: LiveData<TextureWmFragmentData> = _loadTextureWmFragment

    private val _loadCrossWmFragment = SingleLiveEvent<CrossWmFragmentData>()
    val loadCrossWmFragment: LiveData<CrossWmFragmentData> = _loadCrossWmFragment

    private val _showError = SingleLiveEvent<String>()
    val showError: LiveData<String> = _showError

    private val _showSuccess = SingleLiveEvent<String>()
    val showSuccess: LiveData<String> = _showSuccess

    private val _loadWatermarkDrawable = SingleLiveEvent<String>()
    val loadWatermarkDrawable: LiveData<String> = _loadWatermarkDrawable

    private val _navigateToResult = SingleLiveEvent<String>()
    val navigateToResult: LiveData<String> = _navigateToResult

    /**
     * A plain MutableLiveData, so the latest percent is kept and handed to an observer that
     * subscribes later.
     */
    private val _progressProcessing = MutableLiveData<Int>()
    val progressProcessing: LiveData<Int> = _progressProcessing

    /**
     * When the watermark file is null, only the source Uri is recorded.
     */
    fun processBundle(sourceVideoUri: Uri?, watermarkFile: WatermarkFile?) {
        this.sourceVideoUri = sourceVideoUri
        watermarkFile?.let { loadWatermarkFile(it) }
    }

    /**
     * Template and saved watermarks keep their image as watermark.png inside dir; any other kind
     * is the image itself.
     */
    fun loadWatermarkFile(watermarkFile: WatermarkFile) {
        _loadWatermarkDrawable.value =
            if (watermarkFile is TemplateWatermarkFile || watermarkFile is SavedWatermarkFile) {
                // For example, a template whose dir path is /data/tpl yields
                // /data/tpl/watermark.png.
                watermarkFile.dir.path + "/watermark.png"
            } else {
                watermarkFile.dir.path
            }
    }

    /**
     * May run on Glide's thread, so every value is posted. A null sticker only hides the panel.
     */
    fun loadFreeWmEditor(sticker: Sticker?) {
        if (sticker == null) {
            _isShowTool.postValue(false)
            return
        }
        // A sticker that is not a DrawableSticker still opens the free tool, but no panel data is
        // posted for it.
        if (sticker is DrawableSticker) {
            _loadFreeWmFragment.postValue(
                FreeWmFragmentData(
                    sticker.drawable.alpha,
                    if (sticker.isUsingColorLevel) sticker.colorLevel else null,
                    if (sticker.isUsingColorFilter) sticker.colorFilter else null
                )
            )
        }
        _isShowTool.postValue(true)
        _currentTool.postValue(AddWatermarkToolType.FREE)
    }

    fun loadTextureWmEditor(stickerView: StickerView) {
        // Uses value rather than postValue, so this must run on the main thread, unlike
        // loadFreeWmEditor.
        _loadTextureWmFragment.value = TextureWmFragmentData(
            stickerView.tileAlphaProgress,
            stickerView.tileScaleProgress,
            stickerView.tileRotationProgress,
            stickerView.tilePaddingProgress,
            stickerView.tile_color_level
        )
        _isShowTool.value = true
    }

    fun loadCrossWmEditor(stickerView: StickerView) {
        // Reads the cross settings the same way loadTextureWmEditor reads the tile settings, and
        // folds the cross mode into the integer crossType.
        _loadCrossWmFragment.value = CrossWmFragmentData(
            stickerView.crossWmAlphaProgress,
            stickerView.crossWmScaleProgress,
            stickerView.crossWmRotationProgress,
            stickerView.crossWmColorLevel,
            if (stickerView.curremWmCrossMode == StickerView.CROSS_MODE.CROSS) 0 else 1
        )
        _isShowTool.value = true
    }

    /**
     * Each tool selection sets both the tool and the matching StickerView mode: FREE to FREE,
     * TEXTURE to TILE, and CROSS to CROSS.
     */
    fun onFreeToolSelected() {
        _currentTool.value = AddWatermarkToolType.FREE
        _watermarkMode.value = StickerView.WM_MODE.FREE
    }

    fun onTextureToolSelected() {
        _currentTool.value = AddWatermarkToolType.TEXTURE
        _watermarkMode.value = StickerView.WM_MODE.TILE
    }

    fun onCrossToolSelected() {
        _currentTool.value = AddWatermarkToolType.CROSS
        _watermarkMode.value = StickerView.WM_MODE.CROSS
    }

    fun toggleShowGrid() {
        // An unset value counts as false, so the first toggle shows the grid; toggleShowTool works
        // the same way.
        _isShowGrid.value = _isShowGrid.value != true
    }

    fun toggleShowTool() {
        _isShowTool.value = _isShowTool.value != true
    }

    fun setShowTool(show: Boolean) {
        _isShowTool.value = show
    }

    fun onNoStickerSelected() {
        _isShowTool.value = false
    }

    fun onStickerClicked(sticker: Sticker) {
        // Goes through loadFreeWmEditor, so the panel data is posted even when the click arrives
        // on the main thread.
        loadFreeWmEditor(sticker)
    }

    /**
     * The dialog ids of the free (0), tile (1) and cross (2) colour pickers; null for any other.
     */
    fun handleColorSelection(dialogId: Int, color: Int): ColorSelection? = when (dialogId) {
        // The ids are the photo screen's constants, so the panels' dialog ids must match them;
        // TextureWmEditorFragment uses 1.
        AddPhotoWaterMarkActivity.FREE_WM_COLOR_PICKER_DLG_ID -> ColorSelection(ColorFilterType.FREE)
        AddPhotoWaterMarkActivity.TILE_WM_COLOR_PICKER_DLG_ID -> ColorSelection(ColorFilterType.TILE)
        AddPhotoWaterMarkActivity.CROSS_WM_COLOR_PICKER_DLG_ID -> ColorSelection(ColorFilterType.CROSS)
        else -> null
    }

    /**
     * Draws bitmap (the watermark layer at the video's size) on every frame of the source video
     * and saves the result under Movies/Watermark, posting the percent done.
     */
    fun startProcessing(bitmap: Bitmap) {
        // Read once, before the coroutine starts. A null Uri makes source!! throw inside the try,
        // and that exception becomes the error event.
        val source = sourceVideoUri
        // Runs on the IO dispatcher, which is why progress, the result and the error are all
        // posted rather than set.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val path = VideoWatermarkProcessor.addWatermark(getApplication(), source!!, bitmap) {
                    // The percent comes from the processor's frame count. For example, frame 30 of
                    // 120 posts 25.
                    _progressProcessing.postValue(it)
                }
                _navigateToResult.postValue(path)
            } catch (e: Exception) {
                e.printStackTrace()
                _showError.postValue(getApplication<Application>().getString(R.string.error))
            }
        }
    }
}
