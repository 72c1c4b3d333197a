/*
 * Plays a video from a Uri into a TextureView through one MediaPlayer, keeps a seek bar and
 * play/pause button in step with it, and lays a StickerView over the picture. setVideoPath resets
 * and prepares the player in the background; once it is prepared, the seek bar range is set, the
 * video's size is learned, and a layout is requested so onLayout can fit the TextureView to the
 * video's aspect ratio before the ready and prepared listeners are told. A main-thread Handler
 * polls the position every 100 ms, but only while playing. getVideoBitmap joins the current frame
 * and the stickers at the video's size, and release ends the player for good.
 */
package com.solvenor.logomaker.addwatermark.videowatermark.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.system.ErrnoException
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.solvenor.logomaker.R
import com.solvenor.logomaker.addwatermark.videowatermark.VideoWatermarkProcessor
import com.solvenor.logomaker.databinding.LayoutAddVideoWatermarkEditorBinding
import com.xiaopo.flying.sticker.StickerView
import java.io.IOException

class AddVideoWatermarkEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: LayoutAddVideoWatermarkEditorBinding
    private lateinit var textureView: TextureView
    /**
     * One player serves the whole life of the view; each new video reuses it through reset in
     * setVideoPath, and it can't be used after release.
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Bound to the main looper, so the poller touches the seek bar on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var updateSeekBarRunnable: Runnable? = null
    private var onVideoReadyListener: OnVideoReadyListener? = null
    private var onVideoPreparedListener: MediaPlayer.OnPreparedListener? = null

    /**
     * Wraps the TextureView's SurfaceTexture; it stays null until the texture is available and
     * again after it is destroyed or the view is released.
     */
    private var surface: Surface? = null

    /**
     * Both stay 0 until the player or the file reports a size; while either is 0, onLayout leaves
     * the TextureView's size alone.
     */
    internal var videoWidth: Int = 0
    internal var videoHeight: Int = 0


    /**
     * Set from the play/pause toggle and on completion with setValue, so it must be changed on the
     * main thread.
     */
    private val _isPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    val isPlaying: LiveData<Boolean> = _isPlaying

    init {
        binding = LayoutAddVideoWatermarkEditorBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        textureView = binding.surfaceView
        setupClickListeners()
        setupTextureView()
        setupSeekBarUpdate()
    }

    private fun setupClickListeners() {
        // This toggle is the one place where the icon, the poller and isPlaying change together;
        // pauseVideo goes through it by clicking the button.
        binding.playPauseButton.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                binding.ivPlayPause.setImageResource(R.drawable.ic_play)
                stopSeekBarUpdate()
                _isPlaying.value = false
            } else {
                mediaPlayer.start()
                binding.ivPlayPause.setImageResource(R.drawable.ic_pause)
                startSeekBarUpdate()
                _isPlaying.value = true
            }
        }

        binding.videoSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The poller sets progress from code too, and without this check every tick would
                // seek the player to where it already is.
                if (fromUser) {
                    mediaPlayer.seekTo(progress)
                }
            }

            // Polling stops during a drag, so the poller does not pull the thumb back to the
            // playing position.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                stopSeekBarUpdate()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Polling comes back only for a playing video; a paused one keeps the dragged
                // position.
                if (mediaPlayer.isPlaying) {
                    startSeekBarUpdate()
                }
            }
        })
    }

    private fun setupSeekBarUpdate() {
        // The runnable posts itself again after each tick, and the chain ends on the first tick
        // that finds the player stopped. Progress is in milliseconds, which matches the max set
        // from the duration.
        updateSeekBarRunnable = object : Runnable {
            override fun run() {
                if (mediaPlayer.isPlaying) {
                    val currentPosition = mediaPlayer.currentPosition
                    if (mediaPlayer.duration > 0) {
                        binding.videoSeekbar.progress = currentPosition
                    }
                    handler.postDelayed(this, 100)
                }
            }
        }
    }

    private fun setupTextureView() {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // If the player was prepared before the texture existed, frames start showing once
                // this surface is set.
                surface = Surface(surfaceTexture)
                mediaPlayer.setSurface(surface)
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Returning true lets the TextureView release the SurfaceTexture. The Surface made
            // from it is released here. The video is paused, not stopped, so play can start it
            // again without preparing it anew.
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                pauseVideo()
                stopSeekBarUpdate()
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            }
        }
    }

    private fun startSeekBarUpdate() {
        // Removing first keeps one chain of ticks; two starts in a row would otherwise run two
        // chains and double the polling rate.
        updateSeekBarRunnable?.let {
            handler.removeCallbacks(it)
            handler.post(it)
        }
    }

    private fun stopSeekBarUpdate() {
        updateSeekBarRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    /**
     * Both values are in milliseconds, straight from the player.
     */
    fun getCurrentPosition(): Int {
        return mediaPlayer.currentPosition
    }

    fun getDuration(): Int {
        return mediaPlayer.duration
    }

    internal fun getStickerView(): StickerView {
        return binding.stickerView
    }

    /**
     * Needs videoWidth and videoHeight to be set first, because Bitmap.createBitmap rejects a zero
     * size. The sticker layer is scaled to the video's size and drawn over the video frame.
     */
    fun getVideoBitmap(): Bitmap? {
        // If the texture has no frame to give, videoBitmap is null and only the stickers are drawn
        // on a transparent background.
        val stickerBitmap = getStickerView().createBitmap(videoWidth, videoHeight)
        val videoBitmap = textureView.getBitmap(videoWidth, videoHeight)

        // Create a new bitmap to combine the video and sticker bitmaps
        val combinedBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888)
        // Canvas to merge the bitmaps
        val canvas = Canvas(combinedBitmap)
        videoBitmap?.let {
            canvas.drawBitmap(videoBitmap, 0f, 0f, null)
        }

        canvas.drawBitmap(stickerBitmap, 0f, 0f, null)

        return combinedBitmap
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Calculate aspect ratio
        if (videoWidth != 0 && videoHeight != 0) {
            // For example, a 1920x1080 video gives 1.777; in a 1080x1920 parent, the height is
            // 1080 / 1.777 = 607, which fits, so the size is 1080x607. In a 1000x500 parent, 562
            // is too tall, so the size becomes 888x500.
            val videoAspectRatio = videoWidth.toFloat() / videoHeight.toFloat()

            // The box used is the TextureView's parent, not this view.
            val parent = textureView.parent
            if (parent is ViewGroup) {
                val constraintParentWidth = parent.width
                val constraintParentHeight = parent.height

                val newWidth: Int
                var newHeight = (constraintParentWidth / videoAspectRatio).toInt()

                if (newHeight <= constraintParentHeight) {
                    newWidth = constraintParentWidth
                } else {
                    newWidth = (constraintParentHeight * videoAspectRatio).toInt()
                    newHeight = constraintParentHeight
                }

                val layoutParams = textureView.layoutParams
                // The same size again would request a layout after every layout, without end.
                if (layoutParams.width == newWidth && layoutParams.height == newHeight) return
                layoutParams.width = newWidth
                layoutParams.height = newHeight
                textureView.layoutParams = layoutParams
                // This starts another layout pass, where the guard above returns once the size has
                // been applied.
                textureView.requestLayout()
            }
        }
    }

    fun pauseVideo() {
        if (mediaPlayer.isPlaying) {
            // Clicking the button rather than pausing the player here keeps the icon, the poller
            // and isPlaying in step.
            binding.playPauseButton.performClick()
        }
    }

    /**
     * Called once the view's own preparation of the video (seek bar, size) is done.
     */
    fun setOnVideoPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        onVideoPreparedListener = listener
    }

    /**
     * The player is released and cannot be used again, so setVideoPath must not be called after
     * this. The texture's listener goes too, so a later detach does not touch the player.
     */
    fun release() {
        stopSeekBarUpdate()
        textureView.surfaceTextureListener = null

        // stop is called only when the player is playing; release is called in every case.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
        surface?.release()
        surface = null
    }

    fun setOnVideoReadyListener(listener: OnVideoReadyListener) {
        onVideoReadyListener = listener
    }

    interface OnVideoReadyListener {
        fun onVideoReady()
    }

    fun setVideoPath(videoPath: Uri) {
        try {
            // Polling is halted before the reset, so no tick reads the player while it is loading
            // a new source.
            stopSeekBarUpdate()
            mediaPlayer.reset()
            mediaPlayer.setDataSource(context, videoPath)
            // prepareAsync returns at once. The listeners set after it take effect because the
            // prepared event is handled later, when the call runs on the player's own looper
            // thread.
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener { mp ->
                binding.videoSeekbar.max = mp.duration
                binding.videoSeekbar.progress = 0
                mediaPlayer.seekTo(0)
                // Right after preparing, the player plays only if start was already called;
                // otherwise polling begins with the play button.
                if (mediaPlayer.isPlaying) {
                    startSeekBarUpdate()
                }
                val onVideoSize = MediaPlayer.OnVideoSizeChangedListener { _, width, height ->
                    videoWidth = width
                    videoHeight = height

                    // The new size takes effect in onLayout, which fits the TextureView to the new
                    // ratio.
                    requestLayout()
                    onVideoReadyListener?.onVideoReady()
                }
                mediaPlayer.setOnVideoSizeChangedListener(onVideoSize)
                // A size the player reported before this listener was set is taken as it is. Where
                // the player gives no size (Robolectric's does not), it is read from the file.
                if (mp.videoWidth != 0) onVideoSize.onVideoSizeChanged(mp, mp.videoWidth, mp.videoHeight)
                else VideoWatermarkProcessor.readVideoSize(context, videoPath)
                    ?.let { onVideoSize.onVideoSizeChanged(mp, it.width, it.height) }
                // This runs after the size step, so listeners see videoWidth and videoHeight set
                // whenever a size was found.
                onVideoPreparedListener?.onPrepared(mp)
            }
            mediaPlayer.setOnCompletionListener {
                binding.ivPlayPause.setImageResource(R.drawable.ic_play)
                // The bar is moved to the end, since the last tick before completion can fall
                // short of it.
                binding.videoSeekbar.progress = it.duration
                stopSeekBarUpdate()
                _isPlaying.value = false
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: ErrnoException) {
            e.printStackTrace()
        } catch (e: IOException) {
            // A missing or unreadable file: the editor stays without a video.
            e.printStackTrace()
        }
    }

    fun turnOnViewOnlyMode() {
        // Only the sticker layer is hidden; playback, the seek bar and the play button keep
        // working.
        getStickerView().visibility = View.GONE
    }

}
