/*
 * Supplies ViewPager2 with one VideoPlayerFragment per video and uses each video's id as the item
 * id. Because of this, FragmentStateAdapter can keep or drop fragments correctly when the list is
 * replaced. It also tracks its own fragments so the activity can pause or release their players.
 */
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
     * Keyed by the video's id, so a page keeps its fragment when a delete moves it. Entries stay
     * until releaseAllPlayers clears them.
     */
    private val fragmentMap = mutableMapOf<Long, VideoPlayerFragment>()

    /**
     * Replaces the whole list; through getItemId and containsItem, pages whose ids are still
     * present keep their fragments.
     */
    fun setVideoList(videos: List<Image>) {
        videoList = videos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = videoList.size

    override fun createFragment(position: Int): Fragment {
        val video = videoList[position]
        val fragment = VideoPlayerFragment.newInstance(video.path, video.name)
        fragmentMap[video.id] = fragment
        return fragment
    }

    override fun getItemId(position: Int): Long {
        return if (position < videoList.size) {
            videoList[position].id
        } else {
            // Falls back to the position itself for out-of-range positions.
            super.getItemId(position)
        }
    }

    override fun containsItem(itemId: Long): Boolean {
        return videoList.any { it.id == itemId }
    }

    fun getCurrentFragment(position: Int): VideoPlayerFragment? {
        // Returns null when the position is out of range or no fragment has been created for that
        // video yet.
        return fragmentMap[videoList.getOrNull(position)?.id]
    }

    fun pauseAllExcept(currentPosition: Int) {
        // A null id, from an out-of-range position, means every tracked fragment is paused,
        // including those off screen.
        val currentId = videoList.getOrNull(currentPosition)?.id
        fragmentMap.forEach { (id, fragment) ->
            if (id != currentId) {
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
