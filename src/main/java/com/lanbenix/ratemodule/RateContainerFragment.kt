/*
 * Hosts a two-step rating flow inside its flContain frame. FirstFragment is shown when the view is
 * created, and its clicks come back to onBadClick, onGoodClick or onExcellentClick, which swap in
 * a SecondFragment that carries the chosen feel value and the app id. The app id travels through
 * the arguments bundle built by newInstance and is read in onCreate.
 */
package com.lanbenix.ratemodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class RateContainerFragment : Fragment() {
    private var mFirstFragment: FirstFragment? = null
    private var mSecondFragment: SecondFragment? = null
    private var appId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty id when the fragment was created without arguments.
        appId = arguments?.getString(APP_ID) ?: ""
    }

    companion object {
        private const val APP_ID = "app_id"
        fun newInstance(applicationId: String): RateContainerFragment {
            val args = Bundle()
            args.putString(APP_ID, applicationId)
            return RateContainerFragment().apply { arguments = args }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.rmd_fragment_rate_container,
            container,
            false,
        )
    }

    /**
     * Runs on every view creation, so after a recreation the first step replaces whatever child
     * was restored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFirstFragment = FirstFragment.newInstance()
        replaceFragment(mFirstFragment)
    }

    private fun replaceFragment(fragment: Fragment?) {
        if (fragment != null) {
            // No back-stack entry is added, so Back does not return from the second step to the
            // first.
            childFragmentManager.beginTransaction().run {
                replace(R.id.flContain, fragment)
                commit()
            }
        }
    }

    fun onBadClick() {
        mSecondFragment = SecondFragment.newInstance(
            selected = Feel.BAD.value,
            applicationId = appId,
        )
        replaceFragment(mSecondFragment)
    }

    fun onGoodClick() {
        mSecondFragment = SecondFragment.newInstance(
            selected = Feel.GOOD.value,
            applicationId = appId,
        )
        replaceFragment(mSecondFragment)
    }

    fun onExcellentClick() {
        mSecondFragment = SecondFragment.newInstance(
            selected = Feel.EXCELLENT.value,
            applicationId = appId,
        )
        replaceFragment(mSecondFragment)
    }
}
