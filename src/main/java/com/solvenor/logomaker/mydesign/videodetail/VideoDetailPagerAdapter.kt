package com.solvenor.logomaker.mydesign.videodetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.darsh.multipleimageselect.models.Image

class VideoDetailPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private var videoList = listOf<Image>()
    /**
     * Keyed by the position at creation time and filled only in createFragment. Entries stay until
     * releaseAllPlayers clears them.
     */
    private val fragmentMap = mutableMapOf<Int, VideoPlayerFragment>()

    fun setVideoList(videos: List<Image>) {
        videoList = videos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = videoList.size

    override fun createFragment(position: Int): Fragment {
        val video = videoList[position]
        // Returns null for pages whose fragment has not been created yet.
        val fragment = VideoPlayerFragment.newInstance(video.path, video.name)
        fragmentMap[position] = fragment
        return fragment
    }

    /**
     * Stable ids come from Image.id. This lets FragmentStateAdapter keep or drop fragments
     * correctly after a video is removed.
     */
    override fun getItemId(position: Int): Long {
        return if (position < videoList.size) {
            videoList[position].id
        } else {
            super.getItemId(position)
        }
    }

    /**
     * This must agree with getItemId, or fragments of removed videos would be kept.
     */
    override fun containsItem(itemId: Long): Boolean {
        return videoList.any { it.id == itemId }
    }

    fun getCurrentFragment(position: Int): VideoPlayerFragment? {
        return fragmentMap[position]
    }

    fun pauseAllExcept(currentPosition: Int) {
        fragmentMap.forEach { (position, fragment) ->
            if (position != currentPosition) {
                fragment.pauseVideo()
            }
        }
    }

    fun releaseAllPlayers() {
        fragmentMap.values.forEach { fragment ->
            fragment.releasePlayer()
        }
        fragmentMap.clear()
    }
}
