/*
 * Supplies the two pages of a ViewPager2 hosted by MyAlbumActivity. Both fragments are built once
 * when the adapter is constructed, and each one is given the activity as its listener. After that,
 * createFragment returns those same instances instead of creating new ones. The page count is
 * fixed at two.
 */
package com.solvenor.logomaker.mydesign

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solvenor.logomaker.mydesign.fragment.ImagesFragment
import com.solvenor.logomaker.mydesign.fragment.VideosFragment

class MediaPagerAdapter(
    val activity: MyAlbumActivity
) : FragmentStateAdapter(activity) {

    private lateinit var imageFragment: ImagesFragment
    private lateinit var videoFragment: VideosFragment

    init {
        imageFragment = ImagesFragment.newInstance(activity)
        videoFragment = VideosFragment.newInstance(activity)
    }

    override fun createFragment(position: Int): Fragment {
        if (!::imageFragment.isInitialized || !::videoFragment.isInitialized) {
            imageFragment = ImagesFragment.newInstance(activity)
            videoFragment = VideosFragment.newInstance(activity)
        }
        // Only TAB_IMAGES is matched explicitly, so TAB_VIDEOS and any other position get the
        // videos fragment.
        return when (position) {
            TAB_IMAGES -> {
                imageFragment
            }
            else -> {
                videoFragment
            }
        }
    }

    override fun getItemCount(): Int {
        return TAB_COUNT
    }

    companion object {
        const val TAB_IMAGES = 0
        const val TAB_VIDEOS = 1
        private const val TAB_COUNT = 2
    }
}
