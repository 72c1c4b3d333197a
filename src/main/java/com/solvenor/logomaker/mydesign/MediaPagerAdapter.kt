/*
 * Supplies the two pages of a ViewPager2 hosted by MyAlbumActivity. Each fragment is given the
 * activity as its listener. createFragment builds a new one on every call, as ViewPager2 asks again
 * only for a page whose fragment it has dropped. The page count is fixed at two.
 */
package com.solvenor.logomaker.mydesign

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solvenor.logomaker.mydesign.fragment.ImagesFragment
import com.solvenor.logomaker.mydesign.fragment.VideosFragment

class MediaPagerAdapter(
    val activity: MyAlbumActivity
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // Only TAB_IMAGES is matched explicitly, so TAB_VIDEOS and any other position get the
        // videos fragment.
        return when (position) {
            TAB_IMAGES -> {
                ImagesFragment.newInstance(activity)
            }
            else -> {
                VideosFragment.newInstance(activity)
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
