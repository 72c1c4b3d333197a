/*
 * Shows a two-panel rating dialog. The first panel offers three rating choices. Picking one
 * switches to the second panel, which repeats the choices with the picked one selected, shows two
 * lines of text and one action button that fits the rating. RateDialog is a fluent builder:
 * setters return the instance and write straight into one lazily inflated binding, and the icon
 * and tint setters also store their values so inflateView can reapply them. showDialog attaches
 * the view, wires the listeners and creates and shows the AlertDialog. Each action button hands
 * off to CommonUtils, calls onFeedbackComplete, then dismisses.
 */
package com.lanbenix.ratemodule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.lanbenix.ratemodule.databinding.RmdDialogRateBinding

/**
 * context serves inflation, resources and the CommonUtils calls; appId is passed only to
 * CommonUtils.rateApp; onFeedbackComplete runs after any of the three action buttons, just before
 * dismissal.
 */
class RateDialog(
    private val context: Context,
    private val appId: String,
    private val onFeedbackComplete: () -> Unit,
) {
    companion object {
        /**
         * Same as the constructor; it lets callers start a setter chain from the class name.
         */
        fun with(
            context: Context,
            appId: String,
            onFeedbackComplete: () -> Unit,
        ) = RateDialog(context, appId, onFeedbackComplete)
    }

    /**
     * Inflated on first access by any setter or by showDialog, without a parent. The same view is
     * reused by every showDialog call, so values set through setters persist from one show to the
     * next.
     */
    private val binding by lazy {
        RmdDialogRateBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Stored so inflateView can reapply the icons on every show; order is bad, good, excellent.
     * When null, inflateView skips reapplying them.
     */
    private var itemIcons: Triple<Int, Int, Int>? = Triple(
        R.drawable.rmd_ic_bad,
        R.drawable.rmd_ic_good,
        R.drawable.rmd_ic_excellent,
    )

    /**
     * Order matches the buttons: ask, send, give.
     */
    private var buttonIcons: Triple<Int, Int, Int>? = Triple(
        R.drawable.rmd_ic_help,
        R.drawable.rmd_ic_comment,
        R.drawable.rmd_ic_star,
    )

    /**
     * Defaults come from the module's color resources. The ColorStateList setters replace them,
     * and inflateView reapplies the current values on every show.
     */
    private var firstItemsIconsColor = ContextCompat.getColorStateList(context, R.color.rmd_first_item_tint)
    private var secondItemsIconColor = ContextCompat.getColorStateList(context, R.color.rmd_second_item_tint)
    private var secondItemsTextColor = ContextCompat.getColorStateList(context, R.color.rmd_text_state_color)

    /**
     * Public and nullable: if it is null, showDialog still prepares the view but creates and shows
     * no dialog.
     */
    var builder: AlertDialog.Builder? = AlertDialog.Builder(context)
    /**
     * Replaced with a fresh AlertDialog on each showDialog call; null until the first call.
     */
    var dialog: AlertDialog? = null

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Registers the shared root with the builder, then detaches it from any earlier parent such as
     * a previous dialog's window. Android refuses to add a view that already has a parent, and the
     * actual add happens later in create or show, so removing it after setView is still in time.
     */
    private fun inflateView() {
        builder?.setView(binding.root)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)

        // Resets to the first panel on every show, so a reopened dialog starts at the rating
        // choices instead of the previous selection.
        binding.contentFirst.rootView.isVisible = true
        binding.contentSecond.rootView.isVisible = false

        // Item Icons settings
        itemIcons?.let {
            // Reapplying stored icons and tints here keeps values set through the setters after
            // each re-show.
            setItemIcons(it.first, it.second, it.third)
        }
        buttonIcons?.let {
            setButtonIcons(it.first, it.second, it.third)
        }
        setFirstItemsIconColorStateList(firstItemsIconsColor)
        setSecondItemsIconColorStateList(secondItemsIconColor)
        setSecondItemsTextColorStateList(secondItemsTextColor)

        // Both panels call the same handlers, so the user can still change the rating from the
        // second panel.
        binding.contentFirst.tvBad.setOnClickListener {
            setBadSelected()
        }
        binding.contentFirst.tvGood.setOnClickListener {
            setGoodSelected()
        }
        binding.contentFirst.tvExcellent.setOnClickListener {
            setExcellentSelected()
        }

        binding.contentSecond.tvBad.setOnClickListener {
            setBadSelected()
        }
        binding.contentSecond.tvGood.setOnClickListener {
            setGoodSelected()
        }
        binding.contentSecond.tvExcellent.setOnClickListener {
            setExcellentSelected()
        }

        // All three buttons follow the same order: external action, then the caller's callback,
        // then dismissal.
        binding.contentSecond.btnAsk.setOnClickListener {
            CommonUtils.feedBack(context)
            onFeedbackComplete()
            dismissDialog()
        }

        binding.contentSecond.btnSend.setOnClickListener {
            CommonUtils.feedBack(context)
            onFeedbackComplete()
            dismissDialog()
        }

        binding.contentSecond.btnGive.setOnClickListener {
            CommonUtils.rateApp(context, appId)
            onFeedbackComplete()
            dismissDialog()
        }
    }

    /**
     * Each handler sets all three buttons and all three selection flags explicitly, so switching
     * ratings leaves nothing behind. For example, Good then Bad hides btnSend and shows btnAsk.
     * The isSelected flags feed the state-based color lists applied to the second panel's items.
     */
    private fun setBadSelected() {
        binding.contentFirst.rootView.isVisible = false
        binding.contentSecond.rootView.isVisible = true

        binding.contentSecond.tvComment1.text = context.getString(R.string.need_help)
        binding.contentSecond.tvComment2.text = context.getString(R.string.dont_worry)

        binding.contentSecond.btnAsk.isVisible = true
        binding.contentSecond.btnSend.isVisible = false
        binding.contentSecond.btnGive.isVisible = false

        binding.contentSecond.tvBad.isSelected = true
        binding.contentSecond.tvGood.isSelected = false
        binding.contentSecond.tvExcellent.isSelected = false
    }

    /**
     * Excellent leaves only btnGive visible, which leads to CommonUtils.rateApp with appId.
     */
    private fun setExcellentSelected() {
        binding.contentFirst.rootView.isVisible = false
        binding.contentSecond.rootView.isVisible = true

        binding.contentSecond.tvComment1.text = context.getString(R.string.thank_you)
        binding.contentSecond.tvComment2.text = context.getString(R.string.please_give)

        binding.contentSecond.btnAsk.isVisible = false
        binding.contentSecond.btnSend.isVisible = false
        binding.contentSecond.btnGive.isVisible = true

        binding.contentSecond.tvBad.isSelected = false
        binding.contentSecond.tvGood.isSelected = false
        binding.contentSecond.tvExcellent.isSelected = true
    }

    /**
     * Good leaves only btnSend visible, which leads to CommonUtils.feedBack like btnAsk.
     */
    private fun setGoodSelected() {
        binding.contentFirst.rootView.isVisible = false
        binding.contentSecond.rootView.isVisible = true

        binding.contentSecond.tvComment1.text = context.getString(R.string.give_suggestion)
        binding.contentSecond.tvComment2.text = context.getString(R.string.or_may_be)

        binding.contentSecond.btnAsk.isVisible = false
        binding.contentSecond.btnSend.isVisible = true
        binding.contentSecond.btnGive.isVisible = false

        binding.contentSecond.tvBad.isSelected = false
        binding.contentSecond.tvGood.isSelected = true
        binding.contentSecond.tvExcellent.isSelected = false
    }

    /**
     * False before the first showDialog or when builder is null.
     */
    fun isDialogShowing(): Boolean = dialog?.isShowing ?: false

    /**
     * Button setters reach only the second panel, where all three buttons live.
     */
    fun setButtonAllCaps(allCaps: Boolean) = apply {
        binding.contentSecond.btnAsk.isAllCaps = allCaps
        binding.contentSecond.btnSend.isAllCaps = allCaps
        binding.contentSecond.btnGive.isAllCaps = allCaps
    }

    fun setButtonBackground(@DrawableRes resId: Int) = apply {
        binding.contentSecond.btnAsk.setBackgroundResource(resId)
        binding.contentSecond.btnSend.setBackgroundResource(resId)
        binding.contentSecond.btnGive.setBackgroundResource(resId)
    }

    /**
     * first - help icon
     * second - suggestion icon
     * third - star icon
     */
    fun setButtonIcons(
        @DrawableRes first: Int,
        @DrawableRes second: Int,
        @DrawableRes third: Int,
    ) = apply {
        // Stored before loading, so inflateView reapplies these icons on later shows.
        buttonIcons = Triple(first, second, third)
        binding.contentSecond.btnAsk.loadStartDrawable(context, first)
        binding.contentSecond.btnSend.loadStartDrawable(context, second)
        binding.contentSecond.btnGive.loadStartDrawable(context, third)
    }

    fun setButtonTextColor(@ColorInt color: Int) = apply {
        binding.contentSecond.btnAsk.setTextColor(color)
        binding.contentSecond.btnSend.setTextColor(color)
        binding.contentSecond.btnGive.setTextColor(color)
    }

    fun setButtonTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL) = apply {
        binding.contentSecond.btnAsk.setTypeface(typeface, style)
        binding.contentSecond.btnSend.setTypeface(typeface, style)
        binding.contentSecond.btnGive.setTypeface(typeface, style)
    }

    fun setComment1TextColor(@ColorInt color: Int) = apply {
        binding.contentSecond.tvComment1.setTextColor(color)
    }

    fun setComment1Typeface(typeface: Typeface?, style: Int = Typeface.NORMAL) = apply {
        binding.contentSecond.tvComment1.setTypeface(typeface, style)
    }

    fun setComment2TextColor(@ColorInt color: Int) = apply {
        binding.contentSecond.tvComment2.setTextColor(color)
    }

    fun setComment2Typeface(typeface: Typeface?, style: Int = Typeface.NORMAL) = apply {
        binding.contentSecond.tvComment2.setTypeface(typeface, style)
    }

    /**
     * The value is stored even when null, and null is also passed on to all three first-panel
     * items.
     */
    fun setFirstItemsIconColorStateList(colorTint: ColorStateList?) = apply {
        firstItemsIconsColor = colorTint
        TextViewCompat.setCompoundDrawableTintList(binding.contentFirst.tvBad, colorTint)
        TextViewCompat.setCompoundDrawableTintList(binding.contentFirst.tvGood, colorTint)
        TextViewCompat.setCompoundDrawableTintList(binding.contentFirst.tvExcellent, colorTint)
    }

    fun setFirstItemsTextColor(@ColorInt color: Int) = apply {
        binding.contentFirst.tvBad.setTextColor(color)
        binding.contentFirst.tvGood.setTextColor(color)
        binding.contentFirst.tvExcellent.setTextColor(color)
    }

    fun setFirstMessageTextColor(@ColorInt color: Int) = apply {
        binding.contentFirst.tvMessage.setTextColor(color)
    }

    fun setFirstMessageTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL) = apply {
        binding.contentFirst.tvMessage.setTypeface(typeface, style)
    }

    /**
     * first - bad icon
     * second - good icon
     * third - excellent icon
     */
    fun setItemIcons(
        @DrawableRes first: Int,
        @DrawableRes second: Int,
        @DrawableRes third: Int,
    ) = apply {
        // The same three icons go to both panels, so a rating keeps its icon after the panel
        // switch.
        itemIcons = Triple(first, second, third)
        binding.contentFirst.tvBad.loadTopDrawable(context, first)
        binding.contentFirst.tvGood.loadTopDrawable(context, second)
        binding.contentFirst.tvExcellent.loadTopDrawable(context, third)

        binding.contentSecond.tvBad.loadTopDrawable(context, first)
        binding.contentSecond.tvGood.loadTopDrawable(context, second)
        binding.contentSecond.tvExcellent.loadTopDrawable(context, third)
    }

    fun setItemsTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL) = apply {
        binding.contentFirst.tvBad.setTypeface(typeface, style)
        binding.contentFirst.tvGood.setTypeface(typeface, style)
        binding.contentFirst.tvExcellent.setTypeface(typeface, style)

        binding.contentSecond.tvBad.setTypeface(typeface, style)
        binding.contentSecond.tvGood.setTypeface(typeface, style)
        binding.contentSecond.tvExcellent.setTypeface(typeface, style)
    }

    /**
     * Stored like the first-panel tint and reapplied by inflateView.
     */
    fun setSecondItemsIconColorStateList(colorTint: ColorStateList?) = apply {
        secondItemsIconColor = colorTint
        TextViewCompat.setCompoundDrawableTintList(binding.contentSecond.tvBad, colorTint)
        TextViewCompat.setCompoundDrawableTintList(binding.contentSecond.tvGood, colorTint)
        TextViewCompat.setCompoundDrawableTintList(binding.contentSecond.tvExcellent, colorTint)
    }

    fun setSecondItemsTextColorStateList(colorTint: ColorStateList?) = apply {
        secondItemsTextColor = colorTint
        // A null value is stored but leaves the current text colors untouched, unlike the icon
        // tint setters, which apply null as well.
        colorTint?.let {
            binding.contentSecond.tvBad.setTextColor(it)
            binding.contentSecond.tvGood.setTextColor(it)
            binding.contentSecond.tvExcellent.setTextColor(it)
        }
    }

    fun setTitleTextColor(@ColorInt color: Int) = apply {
        binding.tvTitle.setTextColor(color)
        // This also colors tvComment1, so setComment1TextColor must be called afterwards to give
        // that text its own color.
        binding.contentSecond.tvComment1.setTextColor(color)
    }

    fun setTitleTypeface(typeface: Typeface?, style: Int = Typeface.NORMAL) = apply {
        binding.tvTitle.setTypeface(typeface, style)
    }

    /**
     * A NullPointerException from detaching or from the first inflateView pass triggers one more
     * inflateView call. Any other exception propagates, and no dialog is created.
     */
    fun showDialog() {
        try {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            inflateView()
        } catch (e: NullPointerException) {
            inflateView()
        }

        // create builds a new dialog from the shared builder on every call, so repeated calls do
        // not reuse the previous dialog object.
        dialog = builder?.create()
        dialog?.apply {
            // The feature request runs before show, which is when the content is installed.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            show()
        }
    }
}
