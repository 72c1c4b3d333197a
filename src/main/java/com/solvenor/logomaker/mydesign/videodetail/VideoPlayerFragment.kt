package com.solvenor.logomaker.mydesign.videodetail

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.solvenor.logomaker.databinding.FragmentVideoPlayerBinding

class VideoPlayerFragment : Fragment() {

    private var _binding: FragmentVideoPlayerBinding? = null
    private val binding get() = _binding ?: throw IllegalStateException("Binding accessed when unavailable")
    
    private var videoPath: String? = null
    private var videoName: String? = null
    private var isPlayerReleased = false
    /** Set once this view's widget has the video, so a later resume only resumes playback. */
    private var isVideoLoaded = false
    private var isFragmentVisible = false
    private var savedPosition = 0
    private var wasPlaying = false

    // Interface for communicating with parent for toolbar visibility
    interface ToolbarVisibilityListener {
        fun hideToolbar()
        fun showToolbar()
        fun updateVideoConstraints(isFullscreen: Boolean)
    }

    private var toolbarVisibilityListener: ToolbarVisibilityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements the interface. Otherwise all toolbar
        // and constraint callbacks are skipped.
        if (context is ToolbarVisibilityListener) {
            toolbarVisibilityListener = context
        }
    }

    companion object {
        private const val ARG_VIDEO_PATH = "video_path"
        private const val ARG_VIDEO_NAME = "video_name"

        fun newInstance(videoPath: String, videoName: String): VideoPlayerFragment {
            return VideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VIDEO_PATH, videoPath)
                    putString(ARG_VIDEO_NAME, videoName)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoPath = it.getString(ARG_VIDEO_PATH)
            videoName = it.getString(ARG_VIDEO_NAME)
        }
        
        // Restore video state if needed
        savedInstanceState?.let {
            savedPosition = it.getInt("video_position", 0)
            wasPlaying = it.getBoolean("was_playing", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has a new widget: nothing in it is released or loaded yet.
        isPlayerReleased = false
        isVideoLoaded = false

        setupVideoPlayer()
    }

    private fun setupVideoPlayer() {
        // Returns early while the fragment is not visible, so the call from onViewCreated does
        // nothing on first display. Setup then runs from handleVisibilityChange, once per view;
        // later visible transitions only resume playback where it was paused.
        if (isPlayerReleased || !isFragmentVisible || isVideoLoaded) return
        
        videoPath?.let { path ->
            binding.apply {
                // Setup video player listeners
                videoPlayerWidget.setOnVideoPreparedListener {
                    // Video is ready: go back to a position restored from the saved state
                    restoreVideoState()
                }

                videoPlayerWidget.setOnVideoCompletionListener {
                    // Video completed
                }

                try {
                    // Set video path
                    videoPlayerWidget.setVideoPath(path)
                    isVideoLoaded = true
                    
                    // Observe landscape mode changes
                    videoPlayerWidget.isLandscapeMode().observe(viewLifecycleOwner) { isLandscape ->
                        // Update video container constraints when entering/exiting fullscreen
                        toolbarVisibilityListener?.updateVideoConstraints(isLandscape)
                    }
                    
                    // Set up control visibility listener for toolbar synchronization
                    videoPlayerWidget.controlsVisibilityListener = (object : VideoPlayerWidget.ControlsVisibilityListener {
                        override fun onShow() {
                            // Show toolbar when video controls are shown
                            toolbarVisibilityListener?.showToolbar()
                        }
                        
                        override fun onHide() {
                            // Hide toolbar when video controls are hidden  
                            toolbarVisibilityListener?.hideToolbar()
                        }
                    })
                    
                } catch (e: Exception) {
                    Toast.makeText(context, "Error loading video: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun pauseVideo() {
        // The binding getter throws when the view is gone, so each public entry point checks
        // _binding first.
        if (isPlayerReleased || _binding == null) return
        
        try {
            binding.videoPlayerWidget.pauseVideo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playVideo() {
        if (isPlayerReleased || _binding == null || !isFragmentVisible) return

        try {
            binding.videoPlayerWidget.playVideo()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isPlaying(): Boolean {
        return if (isPlayerReleased || _binding == null) {
            false
        } else {
            try {
                binding.videoPlayerWidget.isPlaying()
            } catch (e: Exception) {
                false
            }
        }
    }

    fun releasePlayer() {
        if (!isPlayerReleased && _binding != null) {
            try {
                binding.videoPlayerWidget.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Until a new view is created, every player call on this fragment instance is a no-op.
            isPlayerReleased = true
        }
    }

    private fun handleVisibilityChange(isVisible: Boolean) {
        // The flag is set before the early return, so setupVideoPlayer and playVideo see the
        // current visibility even when no player exists yet.
        isFragmentVisible = isVisible

        if (isPlayerReleased || _binding == null) return

        if (isVisible) {
            // Check current orientation and set initial state
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            binding.videoPlayerWidget.setOrientation(isLandscape)

            if (videoPath != null) {
                setupVideoPlayer()
                // Auto-play when fragment becomes visible
                if (!isPlaying()) {
                    playVideo()
                }
            }
        } else {
            // Pause video when fragment becomes invisible
            pauseVideo()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        handleVisibilityChange(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        // A fragment's userVisibleHint defaults to true, so outside a pager this resumes playback
        // on every onResume.
        if (userVisibleHint) {
            handleVisibilityChange(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing visibility here also makes playVideo refuse until the next resume or visible
        // hint.
        handleVisibilityChange(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save video state
        if (!isPlayerReleased && _binding != null) {
            outState.putInt("video_position", binding.videoPlayerWidget.getCurrentPosition())
            outState.putBoolean("was_playing", binding.videoPlayerWidget.isPlaying())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release must come before the binding is cleared, because releasePlayer skips the widget
        // when _binding is null.
        releasePlayer()
        _binding = null
    }

    /**
     * Android calls this only when the host handles the configuration change itself. Otherwise the
     * fragment is recreated and onCreate restores the saved state instead.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        // Save current video state before processing configuration change
        if (!isPlayerReleased && _binding != null) {
            savedPosition = binding.videoPlayerWidget.getCurrentPosition()
            wasPlaying = binding.videoPlayerWidget.isPlaying()
        }
        
        // Handle orientation changes
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                hideSystemUI()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                showSystemUI()
            }
        }
        
        // Post a delayed call to restore video state after configuration change is fully processed
        view?.postDelayed({
            restoreVideoState()
        }, 100)
    }
    
    private fun restoreVideoState() {
        if (isPlayerReleased || _binding == null) return
        
        // Resume playback if it was playing before
        if (savedPosition > 0) {
            binding.videoPlayerWidget.seekTo(savedPosition)
            if (wasPlaying) {
                binding.videoPlayerWidget.playVideo()
            }
            
            // Reset saved state
            savedPosition = 0
            wasPlaying = false
        }
    }

    private fun hideSystemUI() {
        // insetsController can be null, for example with no activity attached, and then nothing is
        // hidden.
        activity?.window?.insetsController?.let { controller ->
            controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            // Bars can still be revealed temporarily by a swipe without leaving the hidden state.
            controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    private fun showSystemUI() {
        activity?.window?.insetsController?.show(
            WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
        )
    }

}
