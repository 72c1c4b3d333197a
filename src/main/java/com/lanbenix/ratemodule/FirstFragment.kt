/*
 * Shows the first rating step, three options for bad, good and excellent, and reports the tapped
 * one to its parent fragment, which must be a RateFragment or a RateContainerFragment. The icons
 * load asynchronously through loadTopDrawable once the view exists.
 */
package com.lanbenix.ratemodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

internal class FirstFragment : Fragment(), View.OnClickListener {

    companion object {
        fun newInstance() = FirstFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.rmd_fragment_first, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvBad = view.findViewById<AppCompatTextView>(R.id.tvBad)
        val tvGood = view.findViewById<AppCompatTextView>(R.id.tvGood)
        val tvExcellent = view.findViewById<AppCompatTextView>(R.id.tvExcellent)
        // Icons are loaded only while the fragment is attached to a context.
        context?.let {
            tvBad?.loadTopDrawable(it, R.drawable.rmd_ic_bad)
            tvGood?.loadTopDrawable(it, R.drawable.rmd_ic_good)
            tvExcellent?.loadTopDrawable(it, R.drawable.rmd_ic_excellent)
        }
        // The fragment handles all three clicks itself and tells them apart by view id in onClick.
        tvBad.setOnClickListener(this)
        tvGood.setOnClickListener(this)
        tvExcellent.setOnClickListener(this)
    }

    /**
     * Only the parent's type picks the target; hosted under any other parent, or for an unknown
     * view id, a click does nothing.
     */
    override fun onClick(v: View) {
        val parent = parentFragment
        if (parent is RateFragment) {
            when (v.id) {
                R.id.tvBad -> parent.onBadClick()
                R.id.tvGood -> parent.onGoodClick()
                R.id.tvExcellent -> parent.onExcellentClick()
                else -> return
            }
        }
        if (parent is RateContainerFragment) {
            when (v.id) {
                R.id.tvBad -> parent.onBadClick()
                R.id.tvGood -> parent.onGoodClick()
                R.id.tvExcellent -> parent.onExcellentClick()
                else -> return
            }
        }
    }


}
