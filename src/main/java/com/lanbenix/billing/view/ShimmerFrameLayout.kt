/*
 * A FrameLayout that, while started, sweeps a soft white band of light across its children from
 * left to right, once every 1.5 seconds.
 */
package com.lanbenix.billing.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val paint = Paint()
    /** Position of the band from 0 (left) to 1 (right); negative while stopped. */
    private var progress = -1f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    fun startShimmer() {
        if (!animator.isStarted) animator.start()
    }

    fun stopShimmer() {
        animator.cancel()
        progress = -1f
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (progress < 0f || width == 0) return
        val band = width / 3f
        val start = -band + (width + band) * progress
        paint.shader = LinearGradient(
            start, 0f, start + band, 0f,
            intArrayOf(Color.TRANSPARENT, 0x80FFFFFF.toInt(), Color.TRANSPARENT), null,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
