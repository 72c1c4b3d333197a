/*
 * Shows a splash screen with the app icon, name and a timed progress bar, gathers ad consent and
 * starts the ad SDK once, then sends the user through an optional language picker, optional
 * onboarding and finally the subclass's next screen. Subclasses supply the resources, flags and
 * hooks through the abstract members. onCreate registers the two result launchers, starts consent
 * and starts the timer. Navigation starts in handleShowLanguagePicker, reached from both the
 * timer's end and the consent callback. The picker's result leads to onboarding or the next
 * screen, and onboarding's result leads to the next screen.
 */
package com.lanbenix.languagepicker.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lanbenix.adsmodule.GoogleMobileAdsConsentManager
import com.lanbenix.adsmodule.InterstitialUtil
import com.lanbenix.languagepicker.activity.LanguageActivity
import com.lanbenix.languagepicker.databinding.LpActivityBaseSplashBinding
import com.lanbenix.languagepicker.extensions.setEdgeToEdge
import com.lanbenix.languagepicker.extensions.setAppName
import com.lanbenix.languagepicker.model.OnboardingItem
import com.lanbenix.languagepicker.onboarding.OnboardingActivity
import com.lanbenix.languagepicker.utils.Constants
import com.bumptech.glide.Glide
import java.util.concurrent.atomic.AtomicBoolean

abstract class NonBillingBaseSplashWithOnboardingActivity : AppCompatActivity() {
    companion object {
        const val TAG = "BaseSplash"
    }

    private val binding by lazy { LpActivityBaseSplashBinding.inflate(layoutInflater) }
    /**
     * Guards initializeAdSdk, which can be reached from both the consent listener and the
     * canRequestAds check in initAdConsent, so the SDK hook and the splash ad load run at most
     * once.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private val googleMobileAdsConsentManager by lazy { GoogleMobileAdsConsentManager.getInstance(this.applicationContext) }
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cleared on pause and destroy; the timer callbacks return early while it is false, so ticks
     * from a cancelled timer cannot navigate.
     */
    internal var isTimerActive = false
    /**
     * Set only by onFinishCountDown; it keeps the consent callback from navigating before the
     * splash delay has ended.
     */
    private var isDelayed = false
    /**
     * Set when the picker opens without a splash ad, so handleShowOnboarding shows the splash
     * interstitial before opening onboarding.
     */
    protected var isFailToShowFirstInterstitial = false

    private var languagePickerLauncher: ActivityResultLauncher<Intent>? = null
    private var onboardingLauncher: ActivityResultLauncher<Intent>? = null

    abstract val appIconResId: Int
    abstract val appNameResId: Int
    abstract fun getIsShowLanguagePicker(): Boolean
    abstract fun getIsShowSplashInterstitial(): Boolean
    abstract val onboardingItems: ArrayList<OnboardingItem>
    abstract fun getIsShowOnboarding(): Boolean
    abstract fun handleInitializeAdSdk()
    abstract fun onLaunchLanguagePicker()
    abstract fun setHasShownLanguagePicker()
    abstract fun setHasShownOnboarding()
    abstract fun setupInit()
    abstract fun handleShowNextScreen(instantly: Boolean)

    private fun checkLoadSplashInterstitial() {
        // Uses the same condition that picks the longer timer duration in startProgressBar, so the
        // ad is loaded only when the splash waits long enough for it.
        if (getIsShowLanguagePicker() && getIsShowSplashInterstitial()) InterstitialUtil.getInstance()
            .loadAdmobSplash(this@NonBillingBaseSplashWithOnboardingActivity)
    }

    private fun handleChooseLanguage() {
        try {
            // A null launcher makes this a no-op. Exceptions are printed and swallowed, which
            // leaves the user on the hidden splash with nothing launched.
            languagePickerLauncher?.launch(Intent(this, LanguageActivity::class.java))
            onLaunchLanguagePicker()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun handleShowLanguagePicker() {
        // Needs both the finished delay and consent. Whichever of onFinishCountDown or
        // onConsentGathered arrives second is the one that triggers navigation.
        if (!isDelayed || !googleMobileAdsConsentManager.canPassConsentForm() || isFinishing || isDestroyed) return

        // Launch the language picker, then show the splash ad over it if one is available
        if (getIsShowLanguagePicker() && languagePickerLauncher != null) {
            if (getIsShowSplashInterstitial() && InterstitialUtil.getInstance()
                    .canShowSplashInterstitialAd()
            ) {
                // The picker is launched before the ad is shown and the ad callback is empty,
                // because the picker's result callback drives the next step.
                handleChooseLanguage()
                InterstitialUtil.getInstance().showSplashInterstitialAd(this, {
                }, false)
            } else {
                isFailToShowFirstInterstitial = true
                handleChooseLanguage()
            }
        } else if (getIsShowOnboarding()) {
            handleShowOnboarding()
        } else {
            handleShowNextScreen(false)
        }
    }

    private fun handleShowOnboarding() {
        try {
            val intent = Intent(this, OnboardingActivity::class.java)
            intent.putParcelableArrayListExtra(Constants.KEY_ONBOARDING_ITEMS, onboardingItems)

            /**
             * Show interstitial for onboarding
             * */
            if (isFailToShowFirstInterstitial) {
                // The onboarding launch is passed as the ad call's callback instead of being made
                // directly.
                InterstitialUtil.getInstance().showSplashInterstitialAd(this, {
                    onboardingLauncher?.launch(intent)
                }, false)
            } else {
                onboardingLauncher?.launch(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initAdConsent() {
        // onInitAds starts the SDK, and onConsentGathered retries navigation, which succeeds only
        // if the delay has already ended.
        googleMobileAdsConsentManager.init(this, "", object : GoogleMobileAdsConsentManager.ConsentInitListener{
            override fun onInitAds() {
                initializeAdSdk()
            }

            override fun onConsentGathered() {
                /**
                 * Show ads and go to target screen
                 * */
                handleShowLanguagePicker()
            }
        })

        // When requests are already allowed, for example by consent stored earlier, the SDK starts
        // here without waiting for the listener.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeAdSdk()
        }
    }

    private fun initView() {
        Glide
            .with(this)
            .load(appIconResId)
            .into(binding.lpImgLogo)

        binding.lpTvAppName.setAppName(getString(appNameResId))
    }

    open fun initBeforeOnCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdge()
        // Runs before super.onCreate; the default does nothing.
        initBeforeOnCreate()

        // registerForActivityResult must be called before the activity is started, so both
        // launchers are registered here. The result code and data are ignored.
        languagePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

                // Runs whatever the picker returns, chaining the language picker into onboarding
                // if it is enabled, else into the next screen.
                if (getIsShowOnboarding()) handleShowOnboarding() else handleShowNextScreen(false)

                // activity language result. Then go to next screen
                setHasShownLanguagePicker()
            }

        onboardingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

                handleShowNextScreen(false)

                // onboarding result. Then go to next screen
                setHasShownOnboarding()
            }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        /**
         * Init ads and go to target screen
         * */
        initAdConsent()

        initView()

        startProgressBar()
        setupInit()
    }

    private fun initializeAdSdk() {
        // Return early if the ad SDK initialization has already been called.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        handleInitializeAdSdk()
        checkLoadSplashInterstitial()
    }

    private fun startProgressBar() {
        binding.lpProgressBar.max = 100
        binding.lpProgressBar.progress = 0

        // Uses the longer first-launch duration only when a splash ad will be loaded, matching
        // checkLoadSplashInterstitial.
        val timerDuration = if (getIsShowLanguagePicker() && getIsShowSplashInterstitial()) {
            Constants.SPLASH_LIMIT_DURATION_FIRST_LAUNCH
        } else {
            Constants.SPLASH_DURATION
        }

        countDownTimer?.cancel()
        // Ticks every 100 ms.
        countDownTimer = object : CountDownTimer(timerDuration, 100) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isTimerActive || isFinishing || isDestroyed) return

                // The left side is the time remaining and the right side is the extra time beyond
                // the normal splash. With 10000 and 3000 ms, the early exit becomes possible once
                // fewer than 7000 ms remain, that is after 3 s. With equal durations the threshold
                // is 0, so only onFinish ends the countdown.
                if (millisUntilFinished < (timerDuration - Constants.SPLASH_DURATION)) {
                    // Kiểm tra điều kiện để dừng đếm ngược và hiển thị màn hình LanguagePicker
                    if (getIsShowLanguagePicker()
                        && InterstitialUtil.getInstance().canShowSplashInterstitialAd()
                    ) {
                        onFinishCountDown()
                        // Cancelling here also stops onFinish, so onFinishCountDown runs once for
                        // this timer.
                        cancel()
                    }
                }
            }

            override fun onFinish() {
                if (!isTimerActive || isFinishing || isDestroyed) return

                onFinishCountDown()
            }
        }.start()
        // Set after start(); the first tick is delivered later through the timer's handler, so the
        // guard sees true.
        isTimerActive = true
    }

    internal fun onFinishCountDown() {
        // Unblocks handleShowLanguagePicker for later consent callbacks, then hides the splash
        // views before routing.
        isDelayed = true

        binding.lpImgLogo.visibility = View.GONE
        binding.lpTvAppName.visibility = View.GONE

        binding.lpProgressBar.visibility = View.GONE
        binding.lpTvAdMessage.visibility = View.GONE

        handleShowLanguagePicker()
    }

    override fun onDestroy() {
        languagePickerLauncher = null
        // Cancelling here and clearing the flag stop any pending tick from navigating after
        // destruction.
        countDownTimer?.cancel()
        isTimerActive = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // The countdown stops while paused; onResume starts a fresh one.
        countDownTimer?.cancel()
        isTimerActive = false
    }

    override fun onResume() {
        super.onResume()

        // Restarts the progress bar from 0 with the full duration. On first launch this cancels
        // the timer started in onCreate, since startProgressBar cancels any existing timer.
        startProgressBar()
    }
}
