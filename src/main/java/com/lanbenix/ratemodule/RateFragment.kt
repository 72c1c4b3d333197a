/*
 * Shows a bottom sheet with one child-fragment slot. It opens on a FirstFragment and swaps in a
 * SecondFragment when one of the three feeling callbacks is invoked. The app id comes in through
 * the arguments bundle built by newInstance. onCreate reads it, and it is passed on to every
 * SecondFragment the sheet creates. Dismissal is reported to the single listener set through
 * setOnRateDismiss.
 */
package com.lanbenix.ratemodule

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RateFragment : BottomSheetDialogFragment() {
    private var mFirstFragment: FirstFragment? = null
    private var mSecondFragment: SecondFragment? = null
    private var appId = ""
    /**
     * Null fragments are ignored. Each non-null fragment replaces whatever is in flContain, so
     * only one child is shown at a time, and no back-stack entry is added.
     */
    private fun replaceFragment(fragment: Fragment?) {
        fragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.flContain, fragment)
            transaction.commit()
        }
    }

    /**
     * The bad, good and excellent callbacks differ only in the Feel value they pass, which
     * SecondFragment turns into its initial selection.
     */
    fun onBadClick() {
        mSecondFragment = SecondFragment.newInstance(Feel.BAD.value, appId)
        replaceFragment(mSecondFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, appId becomes an empty string rather than null.
        appId = arguments?.getString(APP_ID) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.rmd_fragment_rate, null)
        dialog.setContentView(view)
        // The sheet takes 60% of the screen height
        val params = view.layoutParams
        // Example: a 2000 px tall display gives 2000 * 0.6 = 1200 px, and toInt drops any
        // fraction, so 1999 px gives 1199.
        params.height = ((resources.displayMetrics.heightPixels * 0.6).toInt())
        view.layoutParams = params
        // A fresh FirstFragment is installed every time the dialog is built, so the sheet always
        // opens on the first step.
        mFirstFragment = FirstFragment.newInstance()
        replaceFragment(mFirstFragment)
        return dialog
    }

    /**
     * The sheet's content is the sized view that onCreateDialog sets; a view returned here would
     * replace it, so none is.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is optional, and if none is set, dismissing does nothing beyond the default
        // behaviour.
        mOnRateDismiss?.onDismiss()
    }

    fun onExcellentClick() {
        mSecondFragment = SecondFragment.newInstance(Feel.EXCELLENT.value, appId)
        replaceFragment(mSecondFragment)
    }

    fun onGoodClick() {
        mSecondFragment = SecondFragment.newInstance(Feel.GOOD.value, appId)
        replaceFragment(mSecondFragment)
    }

    /**
     * Only one listener is held. A later setOnRateDismiss call replaces it, and passing null
     * clears it.
     */
    private var mOnRateDismiss: OnRateDismiss? = null
    fun setOnRateDismiss(mOnRateDismiss: OnRateDismiss?) {
        this.mOnRateDismiss = mOnRateDismiss
    }

    interface OnRateDismiss {
        fun onDismiss()
    }

    companion object {
        private const val APP_ID = "app_id"
        /**
         * Use this factory rather than the constructor, because the app id is kept in the
         * fragment's arguments and so survives when the fragment is recreated.
         */
        fun newInstance(applicationId: String): RateFragment {
            val bundle = Bundle()
            bundle.putString(APP_ID, applicationId)
            val fragment = RateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
