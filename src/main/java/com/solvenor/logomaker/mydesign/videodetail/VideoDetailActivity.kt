/*
 * Shows a swipeable pager of videos whose toolbar title follows the selected video, with menu
 * actions that share or delete the current file. onCreate reads a list and index from the intent,
 * builds the pager, then passes the data to VideoDetailViewModel. From then on the view model's
 * LiveData drives both the adapter's contents and the selected page, and page swipes feed the
 * index back into it. The player fragments call back through ToolbarVisibilityListener to hide or
 * show the toolbar and banner and to re-anchor the pager's top edge. Lifecycle hooks pause the
 * visible player, and onDestroy releases every player.
 */
package com.solvenor.logomaker.mydesign.videodetail

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.darsh.multipleimageselect.models.Image
import com.solvenor.logomaker.R
import com.solvenor.logomaker.base.BaseActivity
import com.solvenor.logomaker.databinding.ActivityVideoDetailBinding
import com.solvenor.logomaker.extension.showToast
import com.solvenor.logomaker.helper.ShareHelper
import java.io.File

class VideoDetailActivity : BaseActivity(), VideoPlayerFragment.ToolbarVisibilityListener {
    private lateinit var binding: ActivityVideoDetailBinding
    private lateinit var pagerAdapter: VideoDetailPagerAdapter
    /**
     * Created on first access and scoped to this activity, so it is not built until an observer or
     * callback touches it.
     */
    private val viewModel: VideoDetailViewModel by lazy {
        ViewModelProvider(this)[VideoDetailViewModel::class.java]
    }

    /**
     * Holds only what the intent supplied; the list actually shown comes from viewModel.videoList.
     */
    private var videoList: ArrayList<Image> = arrayListOf()
    /**
     * Starts as the intent's index and is then overwritten by every currentVideoIndex update; the
     * list observer uses it to pick the page once items arrive.
     */
    private var currentIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The order matters: setupViewPager reads currentIndex, so getIntentData must run first,
        // and the observers touch the lateinit pagerAdapter, so setupViewPager must run before
        // observeViewModel.
        setupToolbar()
        getIntentData()
        setupViewPager()
        observeViewModel()

        // Nothing is loaded unless a path extra is present; the path's value is used only when no
        // list was passed.
        val videoPath = intent.getStringExtra(KEY_VIDEO_PATH)
        if (videoPath != null) {
            if (videoList.isEmpty()) {
                // With no list from the intent, only the path is handed over, with -1 as the index
                // argument.
                viewModel.loadVideosFromPath(videoPath, -1)
            } else {
                viewModel.setVideoList(videoList, currentIndex)
            }
        }
    }

    private fun getIntentData() {
        // A missing extra becomes an empty list, which sends onCreate down the loadVideosFromPath
        // branch.
        videoList =
            intent.getParcelableArrayListExtra(KEY_VIDEO_LIST) ?: arrayListOf()
        currentIndex = intent.getIntExtra(KEY_VIDEO_INDEX, 0)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.videos)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
    }

    private fun setupViewPager() {
        pagerAdapter = VideoDetailPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // The adapter has no items yet at this point, so the list observer repeats this call once
        // the videos arrive.
        binding.viewPager.setCurrentItem(currentIndex, false)

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the view model's index in step with swipes, so share and delete act on the
                // page that is on screen.
                viewModel.setCurrentVideoIndex(position)
                updateToolbarTitle(position)
                // Pause all other videos except the current one
                pagerAdapter.pauseAllExcept(position)
            }
        })
    }

    private fun observeViewModel() {
        // Each update replaces the adapter's whole list; the pager then jumps to the last known
        // index without animation.
        viewModel.videoList.observe(this) { videos ->
            pagerAdapter.setVideoList(videos)
            if (videos.isNotEmpty()) {
                binding.viewPager.setCurrentItem(currentIndex, false)
                updateToolbarTitle(currentIndex)
            }
        }

        // Mirrors the index into the field so a later list update returns to the same page.
        viewModel.currentVideoIndex.observe(this) { index ->
            currentIndex = index
            updateToolbarTitle(index)
            binding.viewPager.setCurrentItem(index, false)
        }

        viewModel.isLoading.observe(this) { _ ->
        }

        viewModel.error.observe(this) { _ ->
        }
    }

    /**
     * Reads the current LiveData value; an empty list or an index at or past its size leaves the
     * title as it was, such as the default Videos title.
     */
    private fun updateToolbarTitle(index: Int) {
        val videos = viewModel.videoList.value
        if (!videos.isNullOrEmpty() && index < videos.size) {
            val video = videos[index]
            supportActionBar?.title = video.name
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_album_detail, menu)
        return true
    }

    /**
     * itemSave triggers sharing and itemApply triggers deletion; the up arrow goes through
     * onBackPressed so the video is paused first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.itemSave -> {
                handleShareVideo()
                return true
            }
            R.id.itemApply -> {
                handleDeleteVideo()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleDeleteVideo() {
        // Guard only: no dialog is shown when there is no current video.
        val currentVideo = viewModel.getCurrentVideo() ?: return

        AlertDialog.Builder(this)
            .setTitle(R.string.delete)
            .setMessage(getString(R.string.delete_video_mes))
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                deleteCurrentVideo()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun deleteCurrentVideo() {
        // Read again when the user confirms, because the selection may have changed while the
        // dialog was open.
        val currentVideo = viewModel.getCurrentVideo() ?: return

        val file = File(currentVideo.path)
        try {
            // A missing file or a failed delete shows the error toast and leaves the list
            // untouched.
            if (file.exists() && file.delete()) {
                val currentVideos = viewModel.videoList.value?.toMutableList() ?: mutableListOf()
                // Shadows the field; this value comes from the view model and falls back to 0 when
                // unset.
                val currentIndex = viewModel.currentVideoIndex.value ?: 0

                if (currentIndex < currentVideos.size) {
                    currentVideos.removeAt(currentIndex)

                    // Deleting the only remaining video closes the screen with RESULT_CANCELED.
                    if (currentVideos.isEmpty()) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    } else {
                        // Adjust index if we deleted the last item
                        val newIndex = if (currentIndex >= currentVideos.size) {
                            currentVideos.size - 1
                        } else {
                            currentIndex
                        }

                        // With 3 videos, deleting index 2 leaves 2 items and newIndex 1; deleting
                        // index 0 keeps index 0, which now shows the former second video.
                        viewModel.setVideoList(currentVideos, newIndex)
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception from the file check or delete, for example a SecurityException, ends
            // in the same toast as a failed delete.
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null video or null path does nothing and shows no message; only the three ShareHelper
     * failures become toasts, and other exceptions propagate.
     */
    private fun handleShareVideo() {
        val currentVideo = viewModel.getCurrentVideo()
        currentVideo?.let { video ->
            val path = video.path
            if (path != null) {
                try {
                    val content = getString(R.string.check_out_this_watermarked_video_created_with_watermark_maker)
                    val title = getString(R.string.share_video)
                    ShareHelper.shareVideo(
                        context = this,
                        videoPath = path,
                        shareText = content,
                        chooserTitle = title
                    )
                } catch (e: ShareHelper.ShareException.EmptyFilePathException) {
                    showToast(getString(R.string.no_file_to_share))
                } catch (e: ShareHelper.ShareException.FileNotFoundException) {
                    showToast(getString(R.string.file_not_found))
                } catch (e: ShareHelper.ShareException.ShareFailedException) {
                    showToast(getString(R.string.failed_to_share_file))
                }
            }
        }
    }

    /**
     * Copies the root's current constraints, changes only the pager's top anchor, and applies the
     * result back, so every other constraint is kept.
     */
    override fun updateVideoConstraints(isFullscreen: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)

        if (isFullscreen) {
            // When in fullscreen, constrain the top of the video player to the top of the parent
            constraintSet.connect(
                binding.viewPager.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )

        } else {
            // When not in fullscreen, constrain the video player to the bottom of the banner
            constraintSet.connect(
                binding.viewPager.id,
                ConstraintSet.TOP,
                binding.myBannerView.id,
                ConstraintSet.BOTTOM
            )
        }

        constraintSet.applyTo(binding.root)
    }

    override fun onPause() {
        super.onPause()
        // Pause current video when activity is paused
        pagerAdapter.getCurrentFragment(binding.viewPager.currentItem)?.pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the players and empties the adapter's fragment map.
        pagerAdapter.releaseAllPlayers()
    }

    override fun onBackPressed() {
        // Pause the current video before leaving
        pagerAdapter.getCurrentFragment(binding.viewPager.currentItem)?.pauseVideo()
        super.onBackPressed()
    }

    companion object {
        /**
         * Intent extra keys that onCreate and getIntentData read.
         */
        const val KEY_VIDEO_PATH = "video_path"
        const val KEY_VIDEO_LIST = "video_list"
        const val KEY_VIDEO_INDEX = "video_index"
    }

    /**
     * In portrait this request is ignored, so the toolbar and banner stay visible there.
     */
    override fun hideToolbar() {
        // Chỉ ẩn toolbar khi đang ở chế độ ngang
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        supportActionBar?.hide()
        binding.toolbar.visibility = View.GONE
        binding.myBannerView.visibility = View.GONE
    }

    /**
     * Restoring after a portrait rotation is handled by onConfigurationChanged, since this method
     * ignores portrait.
     */
    override fun showToolbar() {
        // Chỉ hiện toolbar khi đang ở chế độ ngang
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        supportActionBar?.show()
        binding.toolbar.visibility = View.VISIBLE
        binding.myBannerView.visibility = View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Switching to portrait undoes any landscape hide; switching to landscape leaves
        // visibility as it was. The pager constraints are not reset here.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            supportActionBar?.show()
            binding.toolbar.visibility = View.VISIBLE
            binding.myBannerView.visibility = View.VISIBLE
        }
    }
}
