/*
 * A video player view that draws a MediaPlayer's output on a TextureView, with play/pause, rewind,
 * seek bar, time label and rotate controls on top. setVideoPath resets or rebuilds the player and
 * prepares it asynchronously. Once prepared, it sizes the seek bar, turns on looping and starts
 * playback. The surface listener attaches the texture's Surface to the current player and reloads
 * the remembered path. The flags isPreparing and isReleased make most public calls return early,
 * and two main-thread handlers drive a 100 ms progress refresh and a 3 s auto-hide of the
 * controls.
 */
package com.solvenor.logomaker.mydesign.videodetail

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvenor.logomaker.R
import com.solvenor.logomaker.databinding.LayoutVideoPlayerWidgetBinding
import java.util.concurrent.TimeUnit

/**
 * Orientation features cast the Context to AppCompatActivity. With any other context they leave
 * the orientation unchanged.
 */
class VideoPlayerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Set by release(). While it is true, initializeMediaPlayer creates nothing; setVideoPath
     * clears it when it builds a fresh player.
     */
    private var isReleased: Boolean = false
    private lateinit var binding: LayoutVideoPlayerWidgetBinding
    private lateinit var textureView: TextureView
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Null until the texture is available and again after it is destroyed or release runs, so a
     * player created earlier renders nowhere until a surface is attached.
     */
    private var surface: Surface? = null
    private val handler = Handler(Looper.getMainLooper())
    private var updateSeekBarRunnable: Runnable? = null // Khai báo nullable và khởi tạo sau
    /**
     * Rewind step in milliseconds used by the rollback button.
     */
    private val rollbackTimeMs: Int = 10000
    private var currentVideoPath: String? = null

    private var onVideoCompletionListener: MediaPlayer.OnCompletionListener? = null
    private var onVideoPreparedListener: MediaPlayer.OnPreparedListener? = null
    private val controlsHandler = Handler(Looper.getMainLooper())
    /**
     * A single runnable instance, so hideControlsAfterDelay can cancel and repost it, restarting
     * the 3000 ms countdown instead of stacking several hides.
     */
    private val hideControlsRunnable = Runnable { hideControls() }
    private val hideControlsDelayMs = 3000L

    var controlsVisibilityListener: (ControlsVisibilityListener)? = null
    var rotateBtnAction: (() -> Unit)? = null
    /**
     * Starts false and is updated by setOrientation and autoOrientation so observers can follow
     * orientation requests.
     */
    private val _isLandscapeMode = MutableLiveData(false)
    fun isLandscapeMode(): LiveData<Boolean> = _isLandscapeMode
    /**
     * True from the start of setVideoPath until the prepared or error callback or a caught
     * exception; meanwhile play, pause, seek, rewind and position queries do nothing or report 0.
     */
    private var isPreparing: Boolean = false

    interface ControlsVisibilityListener {
        fun onShow()
        fun onHide()
    }

    init {
        binding = LayoutVideoPlayerWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        textureView = binding.surfaceView
        setupTextureView()
        setupClickListeners()
        setupSeekBarUpdate() // Khởi tạo runnable trước
        // The texture is not available yet at this point, so this player starts with a null
        // surface that onSurfaceTextureAvailable fills in later.
        initializeMediaPlayer()
    }

    private fun setupTextureView() {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                surface = Surface(st)
                // Creates a player only when none exists and the widget is not released.
                initializeMediaPlayer()
                mediaPlayer?.setSurface(surface)
                // A path set before the surface existed, or before the texture was recreated, is
                // loaded again so playback resumes on the new surface; this is skipped while
                // playing or preparing so a running load is not restarted.
                currentVideoPath?.let { path ->
                    if (!isPlaying() && !isPreparing) {
                        setVideoPath(path)
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {

            }

            // Pauses and drops the Surface but keeps the player, so a later
            // onSurfaceTextureAvailable can reattach it; returning true lets the TextureView
            // release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                if (!isReleased) {
                    pauseVideo()
                    stopSeekBarUpdate()
                    surface?.release()
                    surface = null
                }
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {

            }
        }
    }

    private fun initializeMediaPlayer() {
        if (mediaPlayer == null && !isReleased) {
            mediaPlayer = MediaPlayer().apply {
                setSurface(surface)
            }
        }
    }

    private fun setupSeekBarUpdate() {
        // Each run refreshes the UI and reposts itself 100 ms later, but only while playing and
        // not preparing, so the loop ends by itself on pause.
        updateSeekBarRunnable = object : Runnable {
            override fun run() {
                if (isPlaying() && !isPreparing) {
                    updatePlaybackUI()
                    handler.postDelayed(this, 100)
                }
            }
        }
    }

    private fun stopSeekBarUpdate() {
        updateSeekBarRunnable?.let { handler.removeCallbacks(it) }
    }

    private fun startSeekBarUpdate() {
        updateSeekBarRunnable?.let {
            // Removing before posting keeps a single copy of the loop running instead of doubling
            // the refresh rate.
            handler.removeCallbacks(it)
            handler.post(it)
        }
    }

    private fun updatePlaybackUI() {
        mediaPlayer?.let { player ->
            try {
                // The seek bar max is the duration in ms, so the progress is set directly in ms;
                // an IllegalStateException from querying the player is swallowed and the UI keeps
                // its old values.
                if (player.duration > 0) {
                    val currentPosition = player.currentPosition
                    val duration = player.duration
                    binding.videoSeekbar.progress = currentPosition
                    binding.tvCurrentTime.text = "${formatTime(currentPosition.toLong())}/${formatTime(duration.toLong())}"
                }
            } catch (e: IllegalStateException) {

            }
        }
    }

    /**
     * For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05"; minutes are
     * not wrapped into hours, so 3700000 ms gives "61:40".
     */
    private fun formatTime(milliseconds: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun setupClickListeners() {
        // Tapping anywhere on the widget toggles the controls.
        binding.root.setOnClickListener {
            toggleControlsVisibility()
        }

        binding.playPauseButton.setOnClickListener {
            onPlayPauseBtnClick()
        }

        binding.rollbackButton.setOnClickListener {
            onRollbackBtnClick()
        }

        binding.videoSeekbar.setOnSeekBarChangeListener(initVideoSeekBarListener())

        binding.btnRotateScreen.setOnClickListener {
            // An external rotateBtnAction fully replaces the built-in toggle, including its
            // auto-hide.
            if (rotateBtnAction != null) {
                 rotateBtnAction?.invoke()
            }else {
                toggleScreenOrientation()
                hideControlsAfterDelay()
            }
        }

    }

    private fun onPlayPauseBtnClick() {
        // Taps during preparation are ignored; every accepted tap restarts the auto-hide timer.
        if (isPreparing) return
        if (isPlaying()) {
            pauseVideo()
        } else {
            playVideo()
        }
        hideControlsAfterDelay()
    }

    private fun onRollbackBtnClick() {
        if (!isPreparing) {
            mediaPlayer?.let { player ->
                val currentPosition = player.currentPosition
                // For example, at 7500 ms, 7500 - 10000 = -2500 is clamped to 0; at 25000 ms the
                // seek goes to 15000.
                val newPosition = (currentPosition - rollbackTimeMs).coerceAtLeast(0)
                player.seekTo(newPosition)
                updatePlaybackUI()
                hideControlsAfterDelay()
            }
        }
    }

    private fun toggleScreenOrientation() {
        val activity = context as? AppCompatActivity ?: return
        // Decides from the activity's requested orientation, not the physical one. Anything other
        // than SCREEN_ORIENTATION_LANDSCAPE, including unspecified, switches to landscape.
        val currentOrientation = activity.requestedOrientation
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrientation(false)
        } else {
            setOrientation(true)
        }
    }

    private fun initVideoSeekBarListener() = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only user drags seek. Progress set by updatePlaybackUI arrives with fromUser false
            // and does not feed back into seekTo.
            if (fromUser && !isPreparing) {
                mediaPlayer?.let { player ->
                    if (player.duration > 0) {
                        player.seekTo(progress)
                        updatePlaybackUI()
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            if (!isPreparing) {
                // While dragging, the periodic refresh and any pending auto-hide are cancelled so
                // neither moves the thumb nor hides the bar under the finger.
                stopSeekBarUpdate()
                controlsHandler.removeCallbacks(hideControlsRunnable)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // The refresh resumes only if playback is still running; the auto-hide is scheduled
            // either way.
            if (!isPreparing && isPlaying()) {
                startSeekBarUpdate()
            }
            hideControlsAfterDelay()
        }
    }

    private fun showControls() {
        // Cancels a pending hide so controls shown now are not removed by an older timer.
        controlsHandler.removeCallbacks(hideControlsRunnable)
        binding.controlsContainer.visibility = View.VISIBLE
        controlsVisibilityListener?.onShow()
    }

    private fun hideControls() {
        binding.controlsContainer.visibility = View.GONE
        controlsVisibilityListener?.onHide()
    }

    private fun toggleControlsVisibility() {
        // Hidden controls that are shown again are scheduled to hide only during playback, so a
        // paused video keeps its controls.
        if (binding.controlsContainer.visibility == View.VISIBLE) {
            hideControls()
        } else {
            showControls()
            if (isPlaying()) {
                hideControlsAfterDelay()
            }
        }
    }

    private fun hideControlsAfterDelay() {
        controlsHandler.removeCallbacks(hideControlsRunnable)
        controlsHandler.postDelayed(hideControlsRunnable, hideControlsDelayMs)
    }

    fun playVideo() {
        // Returns early when released, preparing, without a player or already playing. An
        // IllegalStateException from start is caught and printed.
        if (isReleased || isPreparing || mediaPlayer == null || isPlaying()) return
        try {
            mediaPlayer?.start()
            binding.playPauseButton.setImageResource(R.drawable.ic_pause)
            startSeekBarUpdate()
            hideControlsAfterDelay()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun pauseVideo() {
        if (isReleased || isPreparing || mediaPlayer == null || !isPlaying()) return
        try {
            mediaPlayer?.pause()
            binding.playPauseButton.setImageResource(R.drawable.ic_play)
            stopSeekBarUpdate()
            // After a pause the controls stay up, since no hide is scheduled.
            showControls()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun stopVideo() {
        if (isReleased || isPreparing || mediaPlayer == null) return
        try {
            if (isPlaying()) {
                // MediaPlayer needs preparing again after stop before it can start, which
                // setVideoPath provides through reset and prepareAsync.
                mediaPlayer?.stop()
            }
            binding.playPauseButton.setImageResource(R.drawable.ic_play)
            stopSeekBarUpdate()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun autoOrientation(isBigImage: Boolean){
        if (isBigImage){
            // Video dimensions come from the size-changed listener and are zeroed by resetUI, so
            // nothing happens before a size is reported. For example, 1920x1080 (ratio 1.78)
            // requests landscape and 1080x1080 (ratio 1) does not.
            if  (videoWidth > 0 && videoHeight > 0) {
                val videoAspectRatio = videoWidth.toFloat() / videoHeight.toFloat()
                if (videoAspectRatio > 1){
                    setOrientation(landscape = true)
                }else {
                    setOrientation(false)
                }
            }
        }else {
            // This branch frees the orientation and sets the LiveData directly, leaving the rotate
            // icon unchanged.
            val activity = context as? AppCompatActivity ?: return
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            _isLandscapeMode.value = false
        }
    }

    fun setOrientation(landscape: Boolean) {
        // The LiveData is updated even when the context is not an AppCompatActivity, in which case
        // the orientation and icon stay as they are.
        _isLandscapeMode.value = landscape
        val activity = context as? AppCompatActivity ?: return
        if (landscape) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            binding.btnRotateScreen.setImageResource(R.drawable.ic_collapse)
        } else {
            // Unspecified rather than portrait, so the system decides the orientation.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            binding.btnRotateScreen.setImageResource(R.drawable.ic_expand)
        }
    }

    fun rotateEnabled(enable: Boolean) {
        binding.btnRotateScreen.visibility = if (enable) View.VISIBLE else View.GONE
    }

    private fun resetUI() {
        binding.playPauseButton.setImageResource(R.drawable.ic_play)
        binding.videoSeekbar.progress = 0
        binding.tvCurrentTime.text = "00:00/00:00"
        // Zeroing the dimensions makes onLayout stop resizing until the new video reports its
        // size.
        videoWidth = 0
        videoHeight = 0
    }

    fun setVideoPath(path: String) {
        // The same path that is already playing is a no-op; the same path while paused is loaded
        // again from the start.
        if (currentVideoPath == path && !isReleased && isPlaying()) return
        currentVideoPath = path
        try {
            isPreparing = true
            stopSeekBarUpdate()
            resetUI()
            // A new player is built after release(), when the old reference is already null.
            // Otherwise the existing player is reset to the idle state so setDataSource is
            // allowed.
            if (mediaPlayer == null || isReleased) {
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer()
                isReleased = false
                // release() dropped the Surface, but an attached view keeps its texture, and
                // onSurfaceTextureAvailable is not called again for it.
                if (surface == null) surface = textureView.surfaceTexture?.let { Surface(it) }
                mediaPlayer?.setSurface(surface)
            } else {
                mediaPlayer?.reset()
            }

            mediaPlayer?.apply {
                setDataSource(path)
                // prepareAsync returns immediately; the prepared or error callback clears
                // isPreparing later.
                prepareAsync()
                setOnPreparedListener { mp ->
                    isPreparing = false
                    binding.videoSeekbar.max = mp.duration
                    binding.videoSeekbar.progress = 0
                    mp.seekTo(0)
                    binding.tvCurrentTime.text = "00:00/${formatTime(mp.duration.toLong())}"
                    // Each size report triggers requestLayout so onLayout can refit the texture to
                    // the new aspect ratio.
                    mp.setOnVideoSizeChangedListener { _, width, height ->
                        this@VideoPlayerWidget.videoWidth = width
                        this@VideoPlayerWidget.videoHeight = height
                        requestLayout()
                    }
                    // Looping makes playback restart by itself. playVideo can proceed because
                    // isPreparing was cleared above.
                    mp.isLooping = true
                    playVideo()
                    hideControlsAfterDelay()
                    onVideoPreparedListener?.onPrepared(mp)
                }
                // The external completion listener is notified whether or not the internal branch
                // runs.
                setOnCompletionListener { mp ->
                    if(!mp.isLooping) {
                        binding.playPauseButton.setImageResource(R.drawable.ic_play)
                        binding.videoSeekbar.progress = 10000
                        stopSeekBarUpdate()
                        showControls()
                    }
                    onVideoCompletionListener?.onCompletion(mp)
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                setOnErrorListener { _, _, _ ->
                    isPreparing = false
                    resetUI()
                    true
                }
            }

        } catch (e: Exception) {
            // Exceptions such as those from setDataSource end preparation and blank the time and
            // seek bar.
            isPreparing = false
            resetUI()
            e.printStackTrace()
        }
    }


    /**
     * Calling it a second time does nothing. It cancels both handlers' callbacks before freeing
     * the player and surface, and forgets the path so a recreated texture does not reload it.
     */
    fun release() {
        if (isReleased) return
        isPreparing = false
        stopSeekBarUpdate()
        controlsHandler.removeCallbacks(hideControlsRunnable)
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With the reference null and isReleased set, later calls return early until setVideoPath
        // builds a new player.
        mediaPlayer = null
        surface?.release()
        surface = null
        currentVideoPath = null
        isReleased = true
    }

    fun isPlaying(): Boolean {
        return try {
            // Reports false while preparing or released, and treats an IllegalStateException from
            // the query as not playing.
            !isReleased && !isPreparing && mediaPlayer?.isPlaying == true
        } catch (e: IllegalStateException) {
            false
        }
    }


    internal var videoWidth = 0
    internal var videoHeight = 0

    // Fits the texture view into its parent while keeping the video's aspect ratio
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (videoWidth == 0 || videoHeight == 0) return
        val videoAspectRatio = videoWidth.toFloat() / videoHeight.toFloat()
        val parent = textureView.parent as? ViewGroup ?: return
        val parentWidth = parent.width
        val parentHeight = parent.height
        var newWidth = parentWidth
        // For example, a 1080x1920 parent with a 1920x1080 video (ratio 1.78) gives 1080x607. A
        // 1920x1080 parent with a 1080x1920 video (ratio 0.5625) first gives a height of 3413,
        // which is too tall, so it becomes 607x1080.
        var newHeight = (newWidth / videoAspectRatio).toInt()
        if (newHeight > parentHeight) {
            newHeight = parentHeight
            newWidth = (newHeight * videoAspectRatio).toInt()
        }
        val layoutParams = textureView.layoutParams
        layoutParams.width = newWidth
        layoutParams.height = newHeight
        textureView.layoutParams = layoutParams
        textureView.requestLayout()
    }

    /**
     * Position in ms; ignored while preparing or released.
     */
    fun seekTo(position: Int) {
        try {
            if (!isReleased && !isPreparing) {
                mediaPlayer?.seekTo(position)
                updatePlaybackUI()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun getCurrentPosition(): Int {
        return try {
            // Returns 0 while preparing, after release or when the player rejects the query.
            if (!isReleased && !isPreparing) mediaPlayer?.currentPosition ?: 0 else 0
        } catch (e: IllegalStateException) {
            0
        }
    }

    fun getDuration(): Int {
        return try {
            // Duration in ms, with 0 under the same conditions as getCurrentPosition.
            if (!isReleased && !isPreparing) mediaPlayer?.duration ?: 0 else 0
        } catch (e: IllegalStateException) {
            0
        }
    }

    /**
     * Only one listener is kept, so a new call replaces the old one; it runs after the internal
     * completion handling.
     */
    fun setOnVideoCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        onVideoCompletionListener = listener
    }

    /**
     * Invoked at the end of the internal prepared handling, after playback has been started.
     */
    fun setOnVideoPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        onVideoPreparedListener = listener
    }

}
