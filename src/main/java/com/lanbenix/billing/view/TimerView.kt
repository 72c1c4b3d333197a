/*
 * Shows a days, hours, minutes and seconds countdown as pairs of digit cells inside a
 * ConstraintLayout. Construction inflates the cell layout. When XML attributes are given, it reads
 * them once to set text size, colors, cell backgrounds and header visibility, then recycles the
 * TypedArray. startTimer hands the countdown to the countDownTimer extension on a scope the caller
 * supplies and keeps the returned Job, so a later start or cancelTimer can stop it. The isPaused
 * flag reaches that job through its shouldCancel predicate, so pauseTimer and resumeTimer only
 * flip the flag.
 */
package com.lanbenix.billing.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanbenix.billing.R
import com.lanbenix.billing.databinding.BlTimerViewBinding
import com.lanbenix.billing.ext.countDownTimer
import com.lanbenix.billing.ext.milliSecondsToCountDown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class TimerView : ConstraintLayout {
    private lateinit var binding: BlTimerViewBinding
    /**
     * Holds the running countdown; startTimer replaces it and cancels the old one first.
     */
    private var countDownJob: Job? = null
    /**
     * Filled from the radius attribute in init(attrs) and read only by setOutlineUI right after it
     * is set.
     */
    private var outlineRadius: Int? = null
    /**
     * Read by the countdown through shouldCancel; only pauseTimer and resumeTimer change it.
     */
    private var isPaused = false

    /**
     * Only inflates the layout and applies no attribute defaults, so the cells keep the styling
     * from the inflated layout.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * defStyle goes only to the superclass; the styled-attribute lookup in init passes 0 for both
     * style arguments.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    private fun init() {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // view's child; binding must be set before any styling method runs.
        binding = BlTimerViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    private fun init(attributeSet: AttributeSet?) {
        init()
        // init() must run first because every setter below writes through binding, and the array
        // is recycled only after the last read.
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.Bl_TimerView, 0, 0
        )
        setOutlineUI(typedArray)
        setCellTextSize(typedArray)
        setCellTextColor(typedArray)
        updateHeaderVisibility(typedArray)
        typedArray.recycle()
    }

    private fun setCellTextColor(typedArray: TypedArray) {
        val cellTextColor = typedArray.getColor(
            R.styleable.Bl_TimerView_bl_timer_textViewColor, Color.WHITE
        )
        val cellHeaderTextColor = typedArray.getColor(
            R.styleable.Bl_TimerView_bl_timer_headerTextViewColor, Color.WHITE
        )
        setCellTextColor(cellTextColor, cellHeaderTextColor)
    }

    private fun setCellTextSize(typedArray: TypedArray) {
        // The fallback 14 is raw pixels, not scaled for density, and setTextSize below uses
        // COMPLEX_UNIT_PX, so every size is applied exactly as read.
        val cellTextSize = typedArray.getDimensionPixelSize(
            R.styleable.Bl_TimerView_bl_timer_textViewSize, 14
        ).toFloat()
        val cellHeaderSize = typedArray.getDimensionPixelSize(
            R.styleable.Bl_TimerView_bl_timer_headerTextViewSize, 14
        ).toFloat()
        // Seconds have no separator view, so this size reaches only the day, hour and minute
        // separators.
        val cellSeparatorTextSize = typedArray.getDimensionPixelSize(
            R.styleable.Bl_TimerView_bl_timer_separatorTextViewSize, 14
        ).toFloat()
        binding.tvDay1.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvDay2.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvDayTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeaderSize)
        binding.tvSeparatorDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSeparatorTextSize)

        binding.tvHr1.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvHr2.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvHourTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeaderSize)
        binding.tvSeparatorHr.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSeparatorTextSize)

        binding.tvMin1.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvMin2.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvMinTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeaderSize)
        binding.tvSeparatorMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSeparatorTextSize)

        binding.tvSec1.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvSec2.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
        binding.tvSecTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeaderSize)
    }

    private fun setOutlineUI(typedArray: TypedArray) {
        val backgroundColor = typedArray.getColor(
            R.styleable.Bl_TimerView_bl_timer_backgroundColor, Color.TRANSPARENT
        )
        val outlineColor = typedArray.getColor(
            R.styleable.Bl_TimerView_bl_timer_backgroundOutlineColor, Color.TRANSPARENT
        )
        val outlineWidth = typedArray.getDimensionPixelSize(
            R.styleable.Bl_TimerView_bl_timer_backgroundOutlineWidth, 1
        )
        // Radius falls back to 4 pixels, as outline width falls back to 1 pixel.
        outlineRadius = typedArray.getDimensionPixelSize(
            R.styleable.Bl_TimerView_bl_timer_backgroundOutlineRadius, 4
        )
        // With a transparent or unset background nothing is drawn, even when an outline color was
        // given; one GradientDrawable instance is shared by all four cell containers.
        if (backgroundColor != Color.TRANSPARENT) {
            val gd = GradientDrawable()
            gd.setStroke(outlineWidth, outlineColor)
            gd.setColor(backgroundColor)
            gd.cornerRadius = outlineRadius!!.toFloat()
            binding.lnDay.background = gd
            binding.lnHr.background = gd
            binding.lnMin.background = gd
            binding.lnSec.background = gd
        }
    }

    private fun updateHeaderVisibility(typedArray: TypedArray) {
        val shouldShowHeaders = typedArray.getBoolean(
            R.styleable.Bl_TimerView_bl_timer_shouldShowHeaders, false
        )
        // Headers stay hidden unless the attribute is true.
        binding.tvDayTitle.isVisible = shouldShowHeaders
        binding.tvHourTitle.isVisible = shouldShowHeaders
        binding.tvMinTitle.isVisible = shouldShowHeaders
        binding.tvSecTitle.isVisible = shouldShowHeaders
    }

    /**
     * Separators take the digit color, while the headers take their own color.
     */
    fun setCellTextColor(cellTextColor: Int, cellHeaderTextColor: Int) {
        binding.tvDay1.setTextColor(cellTextColor)
        binding.tvDay2.setTextColor(cellTextColor)
        binding.tvSeparatorDay.setTextColor(cellTextColor)
        binding.tvDayTitle.setTextColor(cellHeaderTextColor)

        binding.tvHr1.setTextColor(cellTextColor)
        binding.tvHr2.setTextColor(cellTextColor)
        binding.tvSeparatorHr.setTextColor(cellTextColor)
        binding.tvHourTitle.setTextColor(cellHeaderTextColor)

        binding.tvMin1.setTextColor(cellTextColor)
        binding.tvMin2.setTextColor(cellTextColor)
        binding.tvSeparatorMin.setTextColor(cellTextColor)
        binding.tvMinTitle.setTextColor(cellHeaderTextColor)

        binding.tvSec1.setTextColor(cellTextColor)
        binding.tvSec2.setTextColor(cellTextColor)
        binding.tvSecTitle.setTextColor(cellHeaderTextColor)
    }

    fun startTimer(
        milliseconds: Long,
        uiScope: CoroutineScope,
        onTimerFinished: () -> Unit,
        onTimerInterval: () -> Unit
    ) {
        // Cancelling first means a restart never leaves an older job still writing to the cells.
        countDownJob?.cancel()
        // Each tick splits the remaining milliseconds into four parts and fills two cells per
        // part. For 7 minutes the cells show "0" and "7", for 45 seconds "4" and "5", and for 0
        // both show "0". onTimerInterval runs after the cells are written. onFinish sets all eight
        // cells to "0" before calling onTimerFinished.
        countDownJob = uiScope.countDownTimer(
            initialDelay = milliseconds,
            onTick = { millisUntilFinished: Long ->
                val (day, hour, minute, second) = milliSecondsToCountDown(millisUntilFinished)
                // First cell shows the leading digit only above 9, second cell the last digit above 0
                binding.tvDay1.text = day.takeIf { it > 9 }?.toString()?.first()?.toString() ?: "0"
                binding.tvDay2.text = day.takeIf { it > 0 }?.toString()?.last()?.toString() ?: "0"

                binding.tvHr1.text = hour.takeIf { it > 9 }?.toString()?.first()?.toString() ?: "0"
                binding.tvHr2.text = hour.takeIf { it > 0 }?.toString()?.last()?.toString() ?: "0"

                binding.tvMin1.text = minute.takeIf { it > 9 }?.toString()?.first()?.toString() ?: "0"
                binding.tvMin2.text = minute.takeIf { it > 0 }?.toString()?.last()?.toString() ?: "0"

                binding.tvSec1.text = second.takeIf { it > 9 }?.toString()?.first()?.toString()
                    ?: "0"
                binding.tvSec2.text = second.takeIf { it > 0 }?.toString()?.last()?.toString()
                    ?: "0"
                onTimerInterval()
            },
            onFinish = {
                binding.tvDay1.text = "0"
                binding.tvDay2.text = "0"

                binding.tvHr1.text = "0"
                binding.tvHr2.text = "0"

                binding.tvMin1.text = "0"
                binding.tvMin2.text = "0"

                binding.tvSec1.text = "0"
                binding.tvSec2.text = "0"
                onTimerFinished()
            },
            shouldCancel = { isPaused }
        )
    }

    /**
     * Stops the job without resetting the digits or isPaused, so the cells keep their last values.
     */
    fun cancelTimer() {
        countDownJob?.cancel()
    }

    fun pauseTimer() {
        // Takes effect only when the running countdown next evaluates its shouldCancel predicate.
        isPaused = true
    }

    fun resumeTimer() {
        // Only clears the flag and does not start a new job.
        isPaused = false
    }

    /**
     * Gives the hour, minute and second digit cells one shared drawable; day cells, separators and
     * headers keep their current backgrounds.
     */
    fun updateTimerUIState(
        @ColorInt cellBackgroundColor: Int,
        @ColorInt cellOutlineColor: Int,
        cellOutlineWidth: Int,
        cellCornerRadius: Int
    ) {
        val gd = GradientDrawable()
        gd.setStroke(cellOutlineWidth, cellOutlineColor)
        gd.setColor(cellBackgroundColor)
        gd.cornerRadius = cellCornerRadius.toFloat()
        binding.tvHr1.background = gd
        binding.tvHr2.background = gd

        binding.tvMin1.background = gd
        binding.tvMin2.background = gd

        binding.tvSec1.background = gd
        binding.tvSec2.background = gd
    }

    /**
     * setBackgroundResource loads the drawable separately for each of the eight digit cells and
     * replaces any background set by updateTimerUIState.
     */
    fun setCellBackground(@DrawableRes id: Int) {
        binding.tvDay1.setBackgroundResource(id)
        binding.tvDay2.setBackgroundResource(id)

        binding.tvHr1.setBackgroundResource(id)
        binding.tvHr2.setBackgroundResource(id)

        binding.tvMin1.setBackgroundResource(id)
        binding.tvMin2.setBackgroundResource(id)

        binding.tvSec1.setBackgroundResource(id)
        binding.tvSec2.setBackgroundResource(id)
    }
}
