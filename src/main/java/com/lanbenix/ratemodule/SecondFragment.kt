/*
 * Shows the second rating step: three feeling choices, two lines of message text and three action
 * buttons, of which exactly one is visible for the current feeling. onCreate reads the starting
 * feeling and app id from the arguments that newInstance writes. onViewCreated then binds the
 * views, sets the icons, makes this fragment the click listener for all six views, and applies the
 * starting state. Later feeling clicks restyle the same views in place. Each action button calls a
 * CommonUtils helper and then notifies the host activity if it implements
 * OnFeedbackCompletedListener.
 */
package com.lanbenix.ratemodule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

class SecondFragment : Fragment(), View.OnClickListener {
    /**
     * These are bound in setViews. Touching any of them before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTvBad: AppCompatTextView
    private lateinit var mTvGood: AppCompatTextView
    private lateinit var mTvExcellent: AppCompatTextView
    private lateinit var mTvComment1: AppCompatTextView
    private lateinit var mTvComment2: AppCompatTextView
    private lateinit var mBtnAsk: AppCompatTextView
    private lateinit var mBtnSend: AppCompatTextView
    private lateinit var mBtnGive: AppCompatTextView
    /**
     * Read only once, in onViewCreated. Feeling clicks restyle the views without writing to this
     * field.
     */
    private var mSelected: Feel = Feel.EXCELLENT
    private var appId: String = ""

    /**
     * Does nothing while the fragment has no context, because every icon load needs one.
     */
    private fun initIcons() {
        context?.let {
            mTvBad.loadTopDrawable(it, R.drawable.rmd_ic_bad)
            mTvGood.loadTopDrawable(it, R.drawable.rmd_ic_good)
            mTvExcellent.loadTopDrawable(it, R.drawable.rmd_ic_excellent)
            mBtnAsk.loadStartDrawable(it, R.drawable.rmd_ic_help)
            mBtnSend.loadStartDrawable(it, R.drawable.rmd_ic_comment)
            mBtnGive.loadStartDrawable(it, R.drawable.rmd_ic_star)
        }
    }

    /**
     * Each of the three setters writes the whole state: both message texts, all three button
     * visibilities and all three selected flags. Applying any one therefore fully replaces the
     * previous one, whatever order they are called in.
     */
    private fun setBadSelected() {
        mTvComment1.text = context?.getString(R.string.need_help)
        mTvComment2.text = context?.getString(R.string.dont_worry)
        mBtnAsk.visibility = View.VISIBLE
        mBtnSend.visibility = View.GONE
        mBtnGive.visibility = View.GONE
        mTvBad.isSelected = true
        mTvGood.isSelected = false
        mTvExcellent.isSelected = false
    }

    private fun setExcellentSelected() {
        mTvComment1.text = context?.getString(R.string.thank_you)
        mTvComment2.text = context?.getString(R.string.please_give)
        mBtnAsk.visibility = View.GONE
        mBtnSend.visibility = View.GONE
        mBtnGive.visibility = View.VISIBLE
        mTvBad.isSelected = false
        mTvGood.isSelected = false
        mTvExcellent.isSelected = true
    }

    private fun setGoodSelected() {
        mTvComment1.text = context?.getString(R.string.give_suggestion)
        mTvComment2.text = context?.getString(R.string.or_may_be)
        mBtnAsk.visibility = View.GONE
        mBtnSend.visibility = View.VISIBLE
        mBtnGive.visibility = View.GONE
        mTvBad.isSelected = false
        mTvGood.isSelected = true
        mTvExcellent.isSelected = false
    }

    private fun setViews(view: View) {
        mBtnAsk = view.findViewById(R.id.btnAsk)
        mBtnSend = view.findViewById(R.id.btnSend)
        mBtnGive = view.findViewById(R.id.btnGive)
        mTvComment1 = view.findViewById(R.id.tvComment1)
        mTvComment2 = view.findViewById(R.id.tvComment2)
        mTvBad = view.findViewById(R.id.tvBad)
        mTvGood = view.findViewById(R.id.tvGood)
        mTvExcellent = view.findViewById(R.id.tvExcellent)
    }

    /**
     * The listener is taken only from the host context, and only if it implements the interface. A
     * parent fragment that implements it is not picked up, and without a listener the actions
     * complete silently.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFeedbackCompletedListener) {
            mOnFeedbackCompletedListener = context
        }
    }

    /**
     * Ask and send run the same helper, while give passes appId to the rating helper. In all three
     * cases the completion callback fires even when there is no context and the helper was
     * skipped.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvBad -> setBadSelected()
            R.id.tvGood -> setGoodSelected()
            R.id.tvExcellent -> setExcellentSelected()
            R.id.btnAsk -> {
                context?.let {
                    CommonUtils.feedBack(it)
                }
                mOnFeedbackCompletedListener?.onCompleted()
            }
            R.id.btnSend -> {
                context?.let {
                    CommonUtils.feedBack(it)
                }
                mOnFeedbackCompletedListener?.onCompleted()
            }
            R.id.btnGive -> {
                context?.let {
                    CommonUtils.rateApp(it, appId)
                }
                mOnFeedbackCompletedListener?.onCompleted()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay: excellent and an empty app id. Index 0 gives BAD
        // and 1 gives GOOD. A missing key reads as 0 and so also gives BAD. Any other value, such
        // as 2 or -1, gives EXCELLENT.
        arguments?.run {
            val selectedIndex: Int = getInt(SELECTED_KEY)
            appId = getString(APP_ID) ?: ""
            mSelected = when (selectedIndex) {
                0 -> Feel.BAD
                1 -> Feel.GOOD
                else -> Feel.EXCELLENT
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rmd_fragment_second, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the views must be bound before the icons, listeners or selection
        // state touch them.
        setViews(view)
        initIcons()
        mTvBad.setOnClickListener(this)
        mTvGood.setOnClickListener(this)
        mTvExcellent.setOnClickListener(this)
        mBtnAsk.setOnClickListener(this)
        mBtnSend.setOnClickListener(this)
        mBtnGive.setOnClickListener(this)
        // This applies the state from the arguments. If the view is rebuilt, the earlier feeling
        // click is not restored and the original selection shows again.
        when (mSelected) {
            Feel.BAD -> setBadSelected()
            Feel.GOOD -> setGoodSelected()
            Feel.EXCELLENT -> setExcellentSelected()
        }
    }

    private var mOnFeedbackCompletedListener: OnFeedbackCompletedListener? = null

    interface OnFeedbackCompletedListener {
        fun onCompleted()
    }

    companion object {
        private const val SELECTED_KEY = "selected_key"
        private const val APP_ID = "app_id"
        /**
         * Pass 0 for bad and 1 for good; any other value opens the step on excellent.
         */
        fun newInstance(selected: Int, applicationId: String): SecondFragment {
            val bundle = Bundle()
            bundle.putInt(SELECTED_KEY, selected)
            bundle.putString(APP_ID, applicationId)
            val fragment = SecondFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
