/*
 * A floating gift box overlay: a looping Lottie animation with a close button in its top end
 * corner, placed inside a parent ViewGroup, draggable within the parent's bounds and snapped to
 * the nearer side edge when released. Construction adds both children, resolves the parent now or
 * on attach, positions the box after the parent's first layout pass, installs the touch handling
 * and schedules removal when the current sale stage's countdown ends. The down, move and up
 * handlers share lastX/lastY, isDrag and the parent size cached on each down. A tap under the
 * threshold invokes the stored lambda, not a View click listener.
 */
package com.lanbenix.billing.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.lanbenix.billing.R
import com.lanbenix.billing.ext.calculateCountdown
import com.lanbenix.billing.helper.SaleStagesHelper
import kotlin.math.sqrt

class GiftBoxFloatingView : FrameLayout {
    private var closeButton: ImageView? = null
    private var isPressed = false
    /**
     * Becomes true once the touch has moved more than CLICK_THRESHOLD; it is reset only on the
     * next ACTION_DOWN.
     */
    private var isDrag = false
    /**
     * Raw screen coordinates. Before a drag starts they still hold the down point; during a drag
     * they hold the previous move point.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var lottieView: LottieAnimationView? = null
    private var movementDistance: Float = 0f
    private var parentHeight: Int = 0
    private var parentWidth: Int = 0
    /**
     * Pixels. This is the animation's width and height; the close button is a third of it and the
     * starting Y offset is twice it.
     */
    private var giftSize: Int = 200
    private var giftInitialLocation: InitialLocation = InitialLocation.END
    /**
     * Main-thread handler that only carries the auto-hide task, so clearing all its callbacks
     * cancels just that task.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val CLICK_THRESHOLD = 10
    /**
     * Container that the box removes itself from when hidden; it comes from the constructor or
     * from the view's parent.
     */
    private var internalParentView: ViewGroup? = null

    private var onClickListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Programmatic constructor; giftSize is in pixels and parentView is used for positioning and
     * removal, while adding the view to it is left to the caller.
     */
    @JvmOverloads
    constructor(
        context: Context, parentView: ViewGroup, giftSize: Int = 200,
        initialLocation: InitialLocation = InitialLocation.END,
        onClick: (() -> Unit)
    ) : super(context) {
        // A null argument resolves to View's own setOnClickListener, because the lambda overload
        // takes a non-null function.
        setOnClickListener(null)
        this.internalParentView = parentView
        this.giftSize = giftSize
        this.giftInitialLocation = initialLocation
        this.onClickListener = onClick
        initView(context, null)
    }

    /**
     * Inflation constructor: bl_gift_size is read as a pixel dimension and
     * bl_gift_initial_location as an ordinal of InitialLocation.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnClickListener(null)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.BL_GiftBoxFloatingView,
                defStyleAttr,
                0
            )
            this.giftSize = typedArray.getDimensionPixelSize(
                R.styleable.BL_GiftBoxFloatingView_bl_gift_size,
                this.giftSize
            )

            val locationOrdinal = typedArray.getInt(
                R.styleable.BL_GiftBoxFloatingView_bl_gift_initial_location,
                this.giftInitialLocation.ordinal
            )

            val locations = InitialLocation.values()
            // Ordinal 0 gives START and 1 gives END; any other value keeps the current default of
            // END.
            this.giftInitialLocation = if (locationOrdinal >= 0 && locationOrdinal < locations.size) {
                locations[locationOrdinal]
            } else {
                this.giftInitialLocation
            }

            typedArray.recycle()
        }
        initView(context, attrs)
    }

    enum class InitialLocation {
        START, END
    }

    /**
     * During inflation the parent is not yet set, so positioning waits for attach; the drag
     * listener and auto-hide are installed either way.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        elevation = 10f

        if (internalParentView == null && parent is ViewGroup) {
            internalParentView = parent as ViewGroup
        }

        initLottieView(context)

        initCloseButton(context)

        if (internalParentView != null) {
            setupInitialPosition()
        } else if (!isAttachedToWindow) {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (internalParentView == null && parent is ViewGroup) {
                        internalParentView = parent as ViewGroup
                    }
                    if (internalParentView != null) {
                        setupInitialPosition()
                    }
                    // One-shot listener, so later re-attaches do not reposition the box.
                    removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

        setupDragListener()
        setAutoHide()
    }

    private fun initLottieView(context: Context) {
        lottieView = LottieAnimationView(context).apply {
            // If there is no current sale stage, no animation is set, though playback is still
            // started.
            SaleStagesHelper.getCurrentSaleStage(context).first?.also {
                this.setAnimation(it.giftBoxResId)
            }
            repeatCount = LottieDrawable.INFINITE
            playAnimation()

            layoutParams = FrameLayout.LayoutParams(giftSize, giftSize)

        }

        this.addView(lottieView)
    }

    private fun initCloseButton(context: Context) {
        closeButton = ImageView(context).apply {
            setImageResource(R.drawable.bl_ic_close)
            // For example, a giftSize of 200 gives a 66 px button, inset 8 px from the top and end
            // with 10 px padding.
            val buttonSize = giftSize / 3
            layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize).apply {
                gravity = Gravity.END or Gravity.TOP
                val margin = 8
                setMargins(margin, margin, margin, margin)
            }

            setPadding(10, 10, 10, 10)

            setOnClickListener { hideGiftBox() }
        }

        this.addView(closeButton)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDragListener() {
        // Raw coordinates are used so that the deltas do not shift as the view itself moves.
        setOnTouchListener { _, event ->
            val touchX = event.rawX
            val touchY = event.rawY

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> handleActionDown(touchX, touchY)
                MotionEvent.ACTION_MOVE -> handleActionMove(touchX, touchY)
                MotionEvent.ACTION_UP -> handleActionUp(touchX, touchY)
            }
            // Fall back to the default handling while resting at an edge without dragging
            if (isNotDrag()) {
                super.onTouchEvent(event)
            } else true
        }
    }


    /**
     * The equality checks match the exact edge values that setupInitialPosition and moveHide
     * assign.
     */
    private fun isNotDrag() =
        !isDrag && (x == 0f || x == (parentWidth - this.width).toFloat())

    private fun handleActionDown(touchX: Float, touchY: Float) {
        alpha = 0.9f
        isPressed = true
        isDrag = false
        lastX = touchX
        lastY = touchY
        movementDistance = 0f
        (internalParentView ?: this.parent as? ViewGroup)?.let {
            parentHeight = it.height
            parentWidth = it.width
        }
    }

    private fun handleActionMove(touchX: Float, touchY: Float) {
        val deltaX = touchX - lastX
        val deltaY = touchY - lastY

        // lastX/lastY stay at the down point until a drag starts, so the threshold applies to the
        // total displacement. Down at (100,100) and a move to (106,108) gives 10, which is not a
        // drag; (107,108) gives about 10.6, which is.
        movementDistance = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()

        if (movementDistance > CLICK_THRESHOLD) {
            isDrag = true
        }

        if (isDrag) {
            // Once dragging, lastX/lastY advance on each move, so each delta is incremental.
            val newX = x + deltaX
            val newY = y + deltaY

            // For example, a parent width of 1080 and a view width of 200 keep x within 0 to 880.
            val clampedX = newX.coerceIn(0f, (parentWidth - width).toFloat())
            val clampedY = newY.coerceIn(0f, (parentHeight - height).toFloat())

            this.x = clampedX
            this.y = clampedY

            lastX = touchX
            lastY = touchY
        }
    }

    private fun handleActionUp(touchX: Float, touchY: Float) {
        alpha = 1f
        // Without a drag, lastX/lastY still hold the down point, so this checks that the squared
        // displacement is under 100.
        if (!isDrag && withinClickThreshold(touchX, touchY)) {
            // This is a click, not a drag
            onClickListener?.invoke()
        } else {
            setPressed(false)
            moveHide(touchX)
        }
    }

    private fun withinClickThreshold(touchX: Float, touchY: Float): Boolean {
        val distanceX = touchX - lastX
        val distanceY = touchY - lastY
        val distance = distanceX * distanceX + distanceY * distanceY
        return distance < CLICK_THRESHOLD * CLICK_THRESHOLD
    }

    /**
     * Clears the children, detaches from the parent and cancels any pending auto-hide; exceptions
     * are printed and swallowed.
     */
    private fun hideGiftBox() {
        try {
            removeAllViews()

            internalParentView?.removeView(this)
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupInitialPosition() {
        val parentView = internalParentView ?: parent as? ViewGroup ?: return

        // Waits for a layout pass so that both the parent's size and this view's size are
        // measured, then unregisters itself.
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                parentWidth = parentView.width
                parentHeight = parentView.height

                val initialX = if (giftInitialLocation == InitialLocation.START) 0f
                else (parentWidth - width).toFloat()
                // For example, a parent height of 2000 with a height and giftSize of 200 gives y =
                // 1400, which is two gift heights above the bottom position.
                val initialY = (parentHeight - height).toFloat() - (giftSize * 2)

                x = initialX
                y = initialY

                parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun moveHide(touchX: Float) {
        // The raw screen X is compared with half of the parent width, using integer division. With
        // a width of 1080, a release at 600 snaps to 880 for a 200 px view.
        val endX = if (touchX >= parentWidth / 2) {
            (parentWidth - this.width).toFloat()
        } else {
            0f
        }

        // Animates the "x" property from its current value over 500 ms, slowing down toward the
        // edge.
        val animator = ObjectAnimator.ofFloat(this, "x", this.x, endX).apply {
            interpolator = DecelerateInterpolator()
            duration = 500
        }
        animator.start()
    }

    private fun setAutoHide() {
        // Without both a sale and its countdown, no auto-hide is scheduled; otherwise
        // calculateCountdown turns countdown.second into the postDelayed delay in milliseconds.
        SaleStagesHelper.getCurrentSaleStage(context).let { (sale, countdown) ->
            if (sale == null || countdown == null) return@let

            val remainingTime = calculateCountdown(countdown.second)
            handler.postDelayed({
                hideGiftBox()
            }, remainingTime)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The auto-hide waits for the end of the sale; it is dropped with the screen so that it
        // does not hold this view and its activity until then.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Replaces the tap lambda given to the constructor; it is called from handleActionUp.
     */
    fun setOnClickListener(onClick: (() -> Unit)) {
        this.onClickListener = onClick
    }
}
