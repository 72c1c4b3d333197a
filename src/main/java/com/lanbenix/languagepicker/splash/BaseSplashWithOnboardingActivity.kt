/*
 * Runs a splash screen that shows the app icon and name during a countdown, gathers ad consent and
 * then sends the user to a language picker, an onboarding screen or the subclass's main screen.
 * onCreate registers two result launchers before calling super, then starts consent gathering,
 * fills the views, starts the countdown and calls the subclass setup hook. The first routing
 * choice is made in handleShowLanguagePicker, which both the consent listener and the countdown
 * end call. It goes ahead only once the countdown has ended and the consent manager lets the user
 * pass. The countdown is cancelled on pause and started again from zero on resume.
 */
package com.lanbenix.languagepicker.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.GoogleMobileAdsConsentManager
import com.lanbenix.adsmodule.InterstitialUtil
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingActivityLifecycleCallback
import com.lanbenix.billing.sharepref.BillingPreferenceUtil
import com.lanbenix.languagepicker.activity.LanguageActivity
import com.lanbenix.languagepicker.databinding.LpActivityBaseSplashBinding
import com.lanbenix.languagepicker.extensions.setEdgeToEdge
import com.lanbenix.languagepicker.extensions.setAppName
import com.lanbenix.languagepicker.model.OnboardingItem
import com.lanbenix.languagepicker.onboarding.OnboardingActivity
import com.lanbenix.languagepicker.utils.Constants
import com.bumptech.glide.Glide
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the icon, name, product lists, feature flags and onboarding items, and get
 * hooks at set points of the splash flow.
 */
abstract class BaseSplashWithOnboardingActivity : BaseBillingActivity() {
    private val binding by lazy { LpActivityBaseSplashBinding.inflate(layoutInflater) }
    /**
     * Keeps initializeAdSdk to one run, though both the consent listener and the canRequestAds
     * check in initAdConsent can call it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var countDownTimer: CountDownTimer? = null
    private val googleMobileAdsConsentManager by lazy {
        GoogleMobileAdsConsentManager.getInstance(applicationContext)
    }

    // Set once the splash countdown has ended
    private var isDelayed = false

    // Set when the splash interstitial could not be shown before the Language Picker
    protected var isFailToShowFirstInterstitial = false

    // Whether the splash countdown is currently running
    var isTimerActive = false

    /**
     * Set in onCreate and cleared in onDestroy. While it is null, handleShowLanguagePicker skips
     * the picker branch.
     */
    private var languagePickerLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? =
        null
    private var onboardingLauncher: androidx.activity.result.ActivityResultLauncher<Intent>? = null

    // --- Abstract Properties (Must be implemented by subclass) ---
    abstract val appIconResId: Int
    abstract val appNameResId: Int
    abstract val inAppProductList: List<String>
    abstract val subscriptionProductList: List<String>
    abstract fun getIsShowSplashInterstitial(): Boolean
    abstract fun getIsShowLanguagePicker(): Boolean
    abstract fun getIsShowOnboarding(): Boolean
    abstract val onboardingItems: ArrayList<OnboardingItem>

    // --- Abstract Functions ---

    open fun initBeforeOnCreate() {}

    /** Called at the end of onCreate for subclass setup. */
    abstract fun setupInit()

    /** The ad SDK initialization is called here. */
    abstract fun handleInitializeAdSdk()

    /**
     * Handle showing the main screen when the splash flow ends.
     */
    abstract fun handleShowNextScreen(fromPause: Boolean)

    /** Called after the Language Picker activity is launched. */
    abstract fun onLaunchLanguagePicker()

    /** Called when the user finishes a Language Picker flow. */
    abstract fun setHasShownLanguagePicker()

    /** Called when the user finishes an Onboarding flow. */
    abstract fun setHasShownOnboarding()

    /** Called when the billing setup is successful. */
    abstract fun onBillingSetupSuccess()

    // --- Implemented Functions ---

    private fun checkLoadSplashInterstitial() {
        // Only load if both flags are true based on subclass settings
        if (getIsShowLanguagePicker() && getIsShowSplashInterstitial()) {
            // Loads the splash interstitial only when the SDK is set up and the picker flow will
            // use the ad. Otherwise nothing is loaded and canShowSplashInterstitialAd governs the
            // later branches.
            InterstitialUtil.getInstance().loadAdmobSplash(this)
        }
    }

    private fun handleChooseLanguage() {
        try {
            languagePickerLauncher?.launch(Intent(this, LanguageActivity::class.java))
            onLaunchLanguagePicker()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Each of its callers may arrive before the other condition holds, in which case the call does
     * nothing. Only a call made once the countdown has ended and consent can be passed does the
     * routing.
     */
    private fun handleShowLanguagePicker() {
        if (isDelayed
            && googleMobileAdsConsentManager.canPassConsentForm()
            && !isFinishing && !isDestroyed
        ) {
            // Prioritize Language Picker if enabled and launcher is ready
            if (getIsShowLanguagePicker() && languagePickerLauncher != null) {
                if (getIsShowSplashInterstitial() && InterstitialUtil.getInstance()
                        .canShowSplashInterstitialAd()
                ) {
                    // The picker is launched first and the ad shown right after with an empty
                    // callback, so the flow does not wait for the ad to close.
                    handleChooseLanguage()
                    InterstitialUtil.getInstance()
                        .showSplashInterstitialAd(this, {}, false)
                } else {
                    // Records the missed ad, so handleShowOnboarding tries the interstitial again
                    // before opening onboarding.
                    isFailToShowFirstInterstitial = true
                    handleChooseLanguage()
                }
            } else if (getIsShowOnboarding()) {
                // Only show Onboarding if LP is disabled/skipped
                handleShowOnboarding()
            } else {
                // Fallback to the main screen defined in the subclass
                handleShowNextScreen(false)
            }
        }
    }

    private fun handleShowOnboarding() {
        try {
            val intent = Intent(this, OnboardingActivity::class.java)
            intent.putParcelableArrayListExtra(
                Constants.KEY_ONBOARDING_ITEMS,
                onboardingItems
            )
            // When the first ad was missed, onboarding is launched from the ad's callback instead
            // of straight away.
            if (isFailToShowFirstInterstitial) {
                InterstitialUtil.getInstance()
                    .showSplashInterstitialAd(this, { onboardingLauncher?.launch(intent) }, false)
            } else {
                onboardingLauncher?.launch(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initAdConsent() {
        googleMobileAdsConsentManager.init(
            this,
            "",
            object : GoogleMobileAdsConsentManager.ConsentInitListener {
                override fun onConsentGathered() {
                    handleShowLanguagePicker()
                }

                override fun onInitAds() {
                    initializeAdSdk()
                }
            })

        // Starts the SDK at once when ads can already be requested, without waiting for the
        // listener. The atomic flag turns the later call into a no-op.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeAdSdk()
        }
    }

    private fun initView() {
        // Views for the logo/name/loading indicator of the base template

        Glide.with(this)
            .load(appIconResId)
            .into(binding.lpImgLogo)

        binding.lpTvAppName.setAppName(getString(appNameResId))

        // Uses the stored pro flag for now. Billing setup later sets this again from
        // hasAnyPurchase.
        binding.lpTvAdMessage.isVisible = !BillingPreferenceUtil.isPro(this)
    }

    private fun initializeAdSdk() {
        // Use getAndSet to ensure initialization runs only once
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        handleInitializeAdSdk()

        checkLoadSplashInterstitial()
    }

    /**
     * Ends the splash by hiding its views and marking the delay as over, then tries to route.
     */
    fun onFinishCountDown() {
        isDelayed = true
        binding.lpImgLogo.isVisible = false
        binding.lpTvAppName.isVisible = false
        binding.lpProgressBar.isVisible = false
        binding.lpTvAdMessage.isVisible = false

        handleShowLanguagePicker()
    }

    private fun startProgressBar() {
        binding.lpProgressBar.max = 100
        binding.lpProgressBar.progress = 0

        // Timer duration logic: 15s total for ad scenarios, 5s otherwise
        val totalMillis = if (getIsShowLanguagePicker() && getIsShowSplashInterstitial()) Constants.SPLASH_LIMIT_DURATION_FIRST_LAUNCH else Constants.SPLASH_DURATION

        // onResume calls this again after onCreate. Without the cancel, two timers could each call
        // onFinishCountDown.
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(totalMillis, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // isTimerActive is false after pause or destroy, so a tick that arrives after the
                // cancel is ignored.
                if (isTimerActive && !isFinishing && !isDestroyed) {
                    // With the 15s and 5s totals noted above, this holds once fewer than 10000 ms
                    // remain, that is after 5s. The splash then ends early if an ad is ready;
                    // otherwise it runs to the full 15s.
                    if (millisUntilFinished < totalMillis - Constants.SPLASH_DURATION &&
                        getIsShowLanguagePicker() && InterstitialUtil.getInstance()
                            .canShowSplashInterstitialAd()
                    ) {
                        onFinishCountDown()
                        // Stops later ticks and the onFinish call, so this timer ends the splash
                        // only once.
                        cancel()
                    }
                }
            }

            override fun onFinish() {
                if (isTimerActive && !isFinishing && !isDestroyed) {
                    onFinishCountDown()
                }
            }
        }.start()
        isTimerActive = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.setEdgeToEdge()
        // Runs before the launchers are registered and before the base onCreate.
        initBeforeOnCreate()

        // Initialize ActivityResultLaunchers
        languagePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Runs for any result code, including cancellation, so returning from the picker
                // always moves on: to onboarding if it is enabled, else to the next screen.
                if (getIsShowOnboarding()) handleShowOnboarding() else handleShowNextScreen(false)
                // Marks the picker as shown after the next step has started, whatever result the
                // picker returned.
                setHasShownLanguagePicker()
            }

        // Any result from onboarding, cancellation included, leads to the subclass's main screen
        // and then marks onboarding as shown.
        onboardingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleShowNextScreen(false)
                setHasShownOnboarding()
            }
        super.onCreate(savedInstanceState)

        // Consent comes first so that ad loading can start while the countdown runs. The subclass
        // setup runs last, after the views and timer exist.
        initAdConsent()
        initView()
        startProgressBar()
        setupInit()
    }

    override fun onDestroy() {
        languagePickerLauncher = null
        // Cancelling here and clearing the flag keeps timer callbacks off the views once the
        // activity is destroyed.
        countDownTimer?.cancel()
        isTimerActive = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        // Stops the countdown on pause. Because startProgressBar resets the progress and builds a
        // new timer, the whole duration runs again from zero on resume.
        isTimerActive = false
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, replacing the timer started there.
        startProgressBar()
    }

    override fun createContentView(): View = binding.root

    /**
     * Passes the subclass's product lists to billing and forwards a successful setup to the
     * subclass.
     */
    override fun createLifecycleCallback(): BillingActivityLifecycleCallback {
        return object : BillingActivityLifecycleCallback {
            override fun getInAppProductList(): List<String> =
                this@BaseSplashWithOnboardingActivity.inAppProductList
            override fun getSubscriptionProductList(): List<String> =
                this@BaseSplashWithOnboardingActivity.subscriptionProductList

            override fun initPurchase() {
                this@BaseSplashWithOnboardingActivity.getBillingActivityLifeCycle()?.let {
                    // Ties the billing lifecycle object to this activity's lifecycle so it gets
                    // the activity's lifecycle events.
                    lifecycle.addObserver(it)
                }
            }

            override fun onBillingSetupSuccess() {
                // Once billing is ready, the ad message follows whether any purchase exists rather
                // than the stored pro flag.
                binding.lpTvAdMessage.isVisible = !hasAnyPurchase()
                this@BaseSplashWithOnboardingActivity.onBillingSetupSuccess() // Delegate to subclass
            }

            override fun onBillingSetupFailed(errorCode: Int, debugMessage: String) {}
            override fun onValidPurchaseUpdate(validPurchases: List<Purchase>) {}
            override fun onBillingServiceConnected() {}
            override fun onBillingServiceDisconnected() {}
        }
    }

    companion object {
        const val TAG = "BaseSplash"
    }
}
