/*
 * Shows a paged onboarding flow built from the OnboardingItem list passed in the launching Intent,
 * then finishes with RESULT_OK. onCreate reads the list and hands it to initView. initView
 * attaches IntroViewPagerAdapter and a dots indicator to a ViewPager2, and registers a page
 * callback that restyles the button through setTextStart. The button moves forward one page per
 * tap and finishes the flow on the last page. If no list arrives, the activity closes at once, and
 * back presses are swallowed for its whole life.
 */
package com.lanbenix.languagepicker.onboarding

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.lanbenix.languagepicker.R
import com.lanbenix.languagepicker.extensions.setEdgeToEdge
import com.lanbenix.languagepicker.model.OnboardingItem
import com.lanbenix.languagepicker.onboarding.adapter.IntroViewPagerAdapter
import com.lanbenix.languagepicker.utils.Constants
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class OnboardingActivity : AppCompatActivity() {
    /**
     * Built in initView; stays null when onCreate closes early because the list is missing.
     */
    private var mIntroViewPagerAdapter: IntroViewPagerAdapter? = null

    private fun initInsets() {
        val screenViewPager = findViewById<ViewPager2>(R.id.screenViewpager)
        screenViewPager?.let {
            // Pushes the pager below the status bar through its top margin and lifts nativeView
            // above the navigation bar through its bottom margin. Both views must have
            // MarginLayoutParams or the casts throw. Returning CONSUMED keeps the insets from
            // reaching child views.
            ViewCompat.setOnApplyWindowInsetsListener(it) { view, windowInsets ->
                val insetSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val mlp: ViewGroup.MarginLayoutParams =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                mlp.topMargin = insetSystemBars.top
                view.layoutParams = mlp
                findViewById<View>(R.id.nativeView)?.let {
                    val mlpNative: ViewGroup.MarginLayoutParams =
                        it.layoutParams as ViewGroup.MarginLayoutParams
                    mlpNative.bottomMargin = insetSystemBars.bottom
                    it.layoutParams = mlpNative
                }
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    private fun initView(
        onboardingImages: List<OnboardingItem>,
        nextButtonColor: Int,
    ) {
        mIntroViewPagerAdapter = IntroViewPagerAdapter(onboardingImages)
        val screenViewpager: ViewPager2? = findViewById(R.id.screenViewpager)
        screenViewpager?.let {
            it.adapter = mIntroViewPagerAdapter
            findViewById<DotsIndicator>(R.id.indicator)?.attachTo(it)
        }

        findViewById<AppCompatTextView>(R.id.btnNext)?.let {
            it.setOnClickListener {
                // The last page ends the flow (an empty list has none to page through): a tap
                // there finishes with RESULT_OK instead of moving on, while on any other page it
                // smooth-scrolls to currentItem + 1.
                if (screenViewpager != null && screenViewpager.currentItem >= onboardingImages.lastIndex) {
                    startMain()
                    return@setOnClickListener
                }
                screenViewpager?.setCurrentItem((screenViewpager.currentItem + 1), true)
            }
        }

        screenViewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Restyles the button whenever a page is selected, so swipes and taps leave the
                // same label.
                setTextStart(screenViewpager.currentItem, nextButtonColor)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * The last page gets white text, the start label and the start background. Every other page
     * gets the next label tinted with nextButtonColor, which onCreate resolves from the theme's
     * colorPrimary.
     */
    private fun setTextStart(position: Int, nextButtonColor: Int) {
        findViewById<AppCompatTextView>(R.id.btnNext)?.let {
            if (position == (mIntroViewPagerAdapter?.itemCount ?: 0) - 1) {
                it.setTextColor(ContextCompat.getColor(this, android.R.color.white))
                it.setText(R.string.lp_start)
                it.setBackgroundResource(R.drawable.lp_bg_button_start_onboarding)
            } else {
                it.setTextColor(nextButtonColor)
                it.setText(R.string.lp_next)
                it.setBackgroundResource(R.drawable.lp_bg_button_next_onboarding)
            }
        }
    }

    private fun startMain() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.lp_activity_onboarding)

        initInsets()

        // API 33 added the typed getParcelableArrayListExtra overload, and older releases use the
        // deprecated untyped one. Both give null when the extra is absent.
        val onboardingImages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(Constants.KEY_ONBOARDING_ITEMS, OnboardingItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<OnboardingItem>(Constants.KEY_ONBOARDING_ITEMS)
        }

        // With no items there is nothing to page through, so the activity reports RESULT_OK and
        // closes straight away.
        if (onboardingImages == null) {
            startMain()
        } else {
            val typedValue = TypedValue()
            // With reference resolution on, typedValue.data holds the resolved colour integer that
            // becomes the next-button text colour.
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            initView(onboardingImages, typedValue.data)
        }

        // Back navigation is disabled during onboarding
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }
}
