/*
 * Runs a timed splash that gathers ad consent, initialises the ad SDK once, and then either opens
 * LanguageActivity or hands off to the subclass through handleShowNextScreen. onCreate registers
 * the result launcher, starts consent, fills the logo and name, and starts a CountDownTimer.
 * onPause cancels the timer and onResume starts a new one. Both the timer's end and consent
 * gathering call handleShowLanguagePicker, which passes only once both are done, so whichever
 * finishes last moves on.
 */
package com.lanbenix.languagepicker.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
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
import com.lanbenix.languagepicker.extensions.setAppName
import com.lanbenix.languagepicker.extensions.setEdgeToEdge
import com.lanbenix.languagepicker.utils.Constants
import com.bumptech.glide.Glide
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseSplashActivity : BaseBillingActivity() {

    /**
     * Set when the picker opens without a splash interstitial; subclasses read or reset it through
     * the protected accessors.
     */
    private var isFailToShowFirstInterstitial: Boolean = false

    private val binding: LpActivityBaseSplashBinding by lazy {
        LpActivityBaseSplashBinding.inflate(layoutInflater)
    }

    private var languagePickerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Atomic guard so initializeAdSdk does its work once, even though both onInitAds and the
     * canRequestAds check in initAdConsent can call it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Becomes true only in onFinishCountDown; until then handleShowLanguagePicker returns early,
     * so consent that arrives first waits for the timer.
     */
    private var isDelayed = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * True while a timer from startProgressBar is running; the timer callbacks check it, so a
     * paused or destroyed splash does not navigate.
     */
    internal var isTimerActive = false

    abstract val appNameResId: Int

    abstract val appIconResId: Int

    abstract fun getIsShowSplashInterstitial(): Boolean

    abstract fun getIsShowLanguagePicker(): Boolean

    abstract val inAppProductList: List<String>

    abstract val subscriptionProductList: List<String>

    abstract fun onBillingSetupSuccess()

    abstract fun handleInitializeAdSdk()

    abstract fun handleShowNextScreen(isFromLanguagePicker: Boolean)

    abstract fun setHasShownLanguagePicker()

    abstract fun onLaunchLanguagePicker()

    open fun initBeforeOnCreate() {}

    abstract fun setupInit()

    private val googleMobileAdsConsentManager: GoogleMobileAdsConsentManager by lazy {
        GoogleMobileAdsConsentManager.getInstance(applicationContext)
    }

    private fun checkLoadSplashInterstitial() {
        // The splash interstitial is preloaded only when it could be shown, which needs both the
        // picker and the interstitial enabled.
        if (getIsShowLanguagePicker() && getIsShowSplashInterstitial()) {
            InterstitialUtil.getInstance().loadAdmobSplash(this)
        }
    }

    private fun handleChooseLanguage() {
        try {
            // With a null launcher no activity starts, but onLaunchLanguagePicker still runs.
            // SINGLE_TOP keeps a second LanguageActivity from stacking on one already at the top.
            languagePickerLauncher?.let {
                val intent = Intent(this, LanguageActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                it.launch(intent)
            }
            onLaunchLanguagePicker()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun handleShowLanguagePicker() {
        // The timer must have ended, consent must be passable, and the activity must still be
        // alive. Both the timer path and the consent path reach this method, so the later of the
        // two proceeds.
        if (!isDelayed || !googleMobileAdsConsentManager.canPassConsentForm()
            || isFinishing || isDestroyed
        ) {
            return
        }

        if (getIsShowLanguagePicker() && languagePickerLauncher != null) {
            if (getIsShowSplashInterstitial() && InterstitialUtil.getInstance()
                    .canShowSplashInterstitialAd()
            ) {
                // The picker is launched before the interstitial is requested, and the empty
                // callback means closing the ad triggers nothing here.
                handleChooseLanguage()
                InterstitialUtil.getInstance().showSplashInterstitialAd(this, {}, false)
            } else {
                isFailToShowFirstInterstitial = true
                handleChooseLanguage()
            }
        } else {
            // With the picker disabled, or the launcher cleared by onDestroy, the subclass moves
            // on directly with isFromLanguagePicker false.
            handleShowNextScreen(false)
        }
    }

    private fun initAdConsent() {
        googleMobileAdsConsentManager.init(
            this,
            "",
            object : GoogleMobileAdsConsentManager.ConsentInitListener {
                override fun onInitAds() {
                    initializeAdSdk()
                }

                override fun onConsentGathered() {
                    handleShowLanguagePicker()
                }
            }
        )

        // If stored consent already allows ad requests, the SDK starts now instead of waiting for
        // onInitAds.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeAdSdk()
        }
    }

    private fun initView() {
        Glide.with(this).load(appIconResId).into(binding.lpImgLogo)
        binding.lpTvAppName.setAppName(getString(appNameResId))
        // The ad notice is hidden at first only for users already flagged pro; billing setup
        // recomputes it later from live purchases.
        binding.lpTvAdMessage.isVisible = !BillingPreferenceUtil.isPro(this)
    }

    private fun initializeAdSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        handleInitializeAdSdk()
        checkLoadSplashInterstitial()
    }

    /**
     * Setting isDelayed first lets a consent callback that arrives afterward pass the gate in
     * handleShowLanguagePicker.
     */
    internal fun onFinishCountDown() {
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
        // The 15000 ms window leaves time for the interstitial to load when it may be shown;
        // otherwise 5000 ms. Ticks come every 100 ms. For example, with 15000 ms, onTick may
        // finish once millisUntilFinished drops below 10000.
        val timerDuration = if (getIsShowLanguagePicker() && getIsShowSplashInterstitial()) {
            Constants.SPLASH_LIMIT_DURATION_FIRST_LAUNCH
        } else {
            Constants.SPLASH_DURATION
        }
        // Cancelling the earlier timer matters because startup calls this from both onCreate and
        // onResume, which would otherwise leave two timers running.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(timerDuration, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Finish early once the splash interstitial is ready and at least 5 seconds have passed
                if (isTimerActive && !isFinishing && !isDestroyed
                    && millisUntilFinished < timerDuration - Constants.SPLASH_DURATION
                    && getIsShowLanguagePicker() && InterstitialUtil.getInstance()
                        .canShowSplashInterstitialAd()
                ) {
                    onFinishCountDown()
                    // cancel stops further ticks and keeps onFinish from calling onFinishCountDown
                    // a second time.
                    cancel()
                }
            }

            override fun onFinish() {
                if (isTimerActive && !isFinishing && !isDestroyed) {
                    onFinishCountDown()
                }
            }
        }.also {
            it.start()
        }
        isTimerActive = true
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdge()
        initBeforeOnCreate()
        // Any result from the picker, including a cancel, hands off with isFromLanguagePicker true
        // and records that the picker was shown.
        languagePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleShowNextScreen(true)
                setHasShownLanguagePicker()
            }

        super.onCreate(savedInstanceState)

        initAdConsent()
        initView()
        startProgressBar()
        setupInit()
    }

    protected fun getIsFailToShowFirstInterstitial(): Boolean {
        return isFailToShowFirstInterstitial
    }

    protected fun setIsFailToShowFirstInterstitial(isFailToShowFirstInterstitial: Boolean) {
        this.isFailToShowFirstInterstitial = isFailToShowFirstInterstitial
    }

    override fun onDestroy() {
        // Dropping the launcher and stopping the timer keeps late callbacks from launching
        // anything after destruction.
        languagePickerLauncher = null
        countDownTimer?.cancel()
        isTimerActive = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The countdown is not resumed where it stopped: onResume starts a fresh full-length
        // timer.
        countDownTimer?.cancel()
        isTimerActive = false
    }

    override fun onResume() {
        super.onResume()
        startProgressBar()
    }

    override fun createLifecycleCallback(): BillingActivityLifecycleCallback {
        return object : BillingActivityLifecycleCallback {
            override fun onBillingServiceConnected() {}

            override fun onBillingSetupSuccess() {
                // Live purchase data replaces the stored pro flag that initView used for the ad
                // notice.
                binding.lpTvAdMessage.isVisible = !hasAnyPurchase()
                this@BaseSplashActivity.onBillingSetupSuccess()
            }

            override fun onBillingSetupFailed(errorCode: Int, message: String) {}

            override fun onBillingServiceDisconnected() {}

            override fun onValidPurchaseUpdate(purchases: List<Purchase>) {}

            override fun getInAppProductList(): List<String> {
                return this@BaseSplashActivity.inAppProductList
            }

            override fun getSubscriptionProductList(): List<String> {
                return this@BaseSplashActivity.subscriptionProductList
            }

            override fun initPurchase() {
                // Attaches the billing lifecycle observer to this activity's lifecycle when one
                // exists.
                getBillingActivityLifeCycle()?.let {
                    lifecycle.addObserver(it)
                }
            }
        }
    }

    companion object {
        internal const val TAG = "BaseSplash"
    }
}
