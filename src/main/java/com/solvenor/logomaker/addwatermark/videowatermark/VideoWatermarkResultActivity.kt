/*
 * Plays the watermarked video that AddVideoWatermarkActivity has just written, given by its file
 * path.
 */
package com.solvenor.logomaker.addwatermark.videowatermark

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.solvenor.logomaker.R
import com.solvenor.logomaker.base.BaseActivity
import com.solvenor.logomaker.databinding.ActivityVideoWatermarkResultBinding

class VideoWatermarkResultActivity : BaseActivity() {

    /**
     * Lazy, so the binding is inflated on first use in onCreate, when layoutInflater is already
     * available.
     */
    private val binding: ActivityVideoWatermarkResultBinding by lazy {
        ActivityVideoWatermarkResultBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        // Without the path extra, no video is set and the screen opens with an empty player.
        intent.getStringExtra(KEY_VIDEO_PATH)?.let { binding.videoPlayer.setVideoPath(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow only finishes this activity, which returns to the screen below.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pausing when the screen leaves the foreground keeps playback from continuing behind
        // other screens.
        binding.videoPlayer.pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released once the activity is destroyed and is not used after this point.
        binding.videoPlayer.release()
    }

    companion object {
        private const val KEY_VIDEO_PATH = "video_path"

        /**
         * Builds the intent with the private extra key, so callers pass only the path.
         */
        fun start(context: Context, path: String) {
            context.startActivity(
                Intent(context, VideoWatermarkResultActivity::class.java).putExtra(KEY_VIDEO_PATH, path)
            )
        }
    }
}
