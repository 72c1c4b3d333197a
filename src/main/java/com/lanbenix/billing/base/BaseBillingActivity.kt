/*
 * Serves as the base for activities that sell products through Play Billing and adapt their layout
 * to system bar insets. In onCreate the subclass supplies the content view and a lifecycle
 * callback, then a BillingActivityLifeCycle is built, given that callback, and asked to start
 * purchase setup. Most protected helpers delegate to that lifecycle object and quietly return
 * null, false, 0 or "Unavailable" when it is absent. Inset listeners adjust margins and then
 * funnel into one debounced runnable, shared with onDestroy, that calls the subclass's onLoadImage
 * hook.
 */
package com.lanbenix.billing.base

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.billing.BillingActivityLifeCycle
import com.lanbenix.billing.billing.BillingActivityLifecycleCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Period
import java.util.Objects

abstract class BaseBillingActivity : AppCompatActivity() {

  companion object {
    private const val TAG = "BaseBillingActivity"
    /**
     * Inset events that arrive within this many milliseconds of each other collapse into a single
     * onLoadImage call.
     */
    const val DEBOUNCE_DELAY_MS = 100L
  }

  // Debounce handler for onLoadImage calls triggered by window insets
  private val debounceHandler =
    Handler(Looper.getMainLooper())
  /**
   * Holds the one pending debounced task, so a later call or onDestroy can cancel exactly that
   * task.
   */
  private var debouncedLoadBannerRunnable: Runnable? = null
  private var billingActivityLifeCycle: BillingActivityLifeCycle? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Set content view (from subclass)
    setContentView(createContentView())

    // Initialize billing
    billingActivityLifeCycle =
      BillingActivityLifeCycle(
        this,
        application,
      )
    // The callback must be stored before the next line, because initPurchase is reached through
    // the lifecycle's stored callback and would be skipped if it were still null.
    billingActivityLifeCycle?.billingActivityLifecycleCallback = createLifecycleCallback()
    billingActivityLifeCycle?.billingActivityLifecycleCallback?.initPurchase()
  }

  /** Creates the view that is set as content view in onCreate. */
  protected abstract fun createContentView(): View

  /**
   * Creates the lifecycle callback for billing. Subclasses must implement this to provide their
   * specific callback.
   */
  protected abstract fun createLifecycleCallback(): BillingActivityLifecycleCallback

  /**
   * Removing the pending runnable stops onLoadImage from running after the activity is torn down.
   */
  override fun onDestroy() {
    // Cancel debounced load banner
    debouncedLoadBannerRunnable?.let { debounceHandler.removeCallbacks(it) }

    super.onDestroy()
  }

  /** Applies the system bar insets to the given views and schedules a debounced image load. */
  protected fun setupWindowInsets(
    mainContainer: View,
    adContainer: View?,
    bannerAdView: View,
  ) {
    // Orientation is read once, when the listener is installed, so the branch chosen here stays in
    // place until this method is called again.
    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      ViewCompat.setOnApplyWindowInsetsListener(mainContainer) { _: View, insets: WindowInsetsCompat ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Handle ad container margin
        adContainer?.let { container ->
          val params = container.layoutParams as ViewGroup.MarginLayoutParams
          // Lifts the ad container above the navigation bar by the bottom system bar inset.
          params.bottomMargin = systemBars.bottom
          container.layoutParams = params

          // Handle banner ad view height
          container.post {
            // Runs in a post so the height is read after the new margin has been laid out; a
            // height of 0 means the container is not measured yet, and the banner height is then
            // left unchanged.
            val containerHeight = container.height
            if (containerHeight > 0) {
              val bannerAdViewParams = bannerAdView.layoutParams as ViewGroup.MarginLayoutParams
              bannerAdViewParams.height = containerHeight
              bannerAdView.layoutParams = bannerAdViewParams
            }
          }
        }

        // Load banner based only on orientation - independent of ad container margin
        runLoadImage()
        // Returning CONSUMED stops these insets from being dispatched to child views, so children
        // do not apply the bars a second time.
        WindowInsetsCompat.CONSUMED
      }
    } else {
      ViewCompat.setOnApplyWindowInsetsListener(mainContainer) { _: View, insets: WindowInsetsCompat ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // In the other orientation the whole main container is inset on all four sides, and the ad
        // container is not touched.
        val params = mainContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = systemBars.top
        params.bottomMargin = systemBars.bottom
        params.leftMargin = systemBars.left
        params.rightMargin = systemBars.right
        mainContainer.layoutParams = params

        // Load banner based only on orientation - independent of ad container margin
        runLoadImage()
        WindowInsetsCompat.CONSUMED
      }
    }
  }

  /**
   * Called on the main thread at most once per burst of inset events, about 100 ms after the last
   * one.
   */
  protected open fun onLoadImage() {
    // Override in subclasses if needed
  }

  /**
   * Each call cancels the pending task and posts a new one. For example, events at 0 ms and 60 ms
   * give a single onLoadImage call at about 160 ms.
   */
  private fun runLoadImage() {
    debouncedLoadBannerRunnable?.let {
      debounceHandler.removeCallbacks(it)
    }
    debouncedLoadBannerRunnable = Runnable {
      // Guards against a task that fires while the activity is already finishing.
      if (!isFinishing && !isDestroyed) {
        onLoadImage()
      }
    }
    debounceHandler.postDelayed(debouncedLoadBannerRunnable!!, DEBOUNCE_DELAY_MS)
  }

  protected fun setEdgeToEdge(isDarkMode: Boolean) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(
      WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
    )
    window.decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    if (isDarkMode) {
      window
        .decorView
        .systemUiVisibility =
        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
  }

  protected fun getBillingActivityLifeCycle(): BillingActivityLifeCycle? = billingActivityLifeCycle

  protected fun setBillingActivityLifeCycle(billingActivityLifeCycle: BillingActivityLifeCycle?) {
    this.billingActivityLifeCycle = billingActivityLifeCycle
  }

  protected fun getDebounceHandler() = debounceHandler

  protected fun getDebouncedLoadBannerRunnable(): Runnable? = debouncedLoadBannerRunnable

  /**
   * Replacing the runnable changes which task runLoadImage and onDestroy will cancel; a task
   * posted earlier is no longer tracked.
   */
  protected fun setDebouncedLoadBannerRunnable(runnable: Runnable?) {
    this.debouncedLoadBannerRunnable = runnable
  }

  /**
   * Returns 0 for null details, a null lifecycle or an empty period string. Only the day part of
   * the ISO-8601 period is read, so "P3D" gives 3, "P1W" parses to 7 days, and "P1M" gives 0.
   */
  protected fun getFreeTrialDays(productDetails: ProductDetails?): Int {
    productDetails ?: return 0
    val freeTrialPeriod =
      billingActivityLifeCycle?.getFreeTrialPeriod(productDetails = productDetails)

    return if (!TextUtils.isEmpty(freeTrialPeriod)) {
      // java.time.Period exists only from API 26, so older devices use the ThreeTen backport,
      // which parses the same way.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Period.parse(freeTrialPeriod).days
      } else {
        org.threeten.bp.Period
          .parse(freeTrialPeriod)
          .days
      }
    } else {
      0
    }
  }

  /**
   * Works like getFreeTrialDays, but takes the details from BillingCache and returns 0 when that
   * product is not cached.
   */
  protected fun getFreeTrialDaysForProduct(productId: String): Int {
    val productDetails = BillingCache.instance.getProductDetails(productId) ?: return 0
    val freeTrialPeriod =
      billingActivityLifeCycle?.getFreeTrialPeriod(productDetails = productDetails)

    return if (!TextUtils.isEmpty(freeTrialPeriod)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Period.parse(freeTrialPeriod).days
      } else {
        org.threeten.bp.Period
          .parse(freeTrialPeriod)
          .days
      }
    } else {
      0
    }
  }

  /**
   * One-time products show the formatted one-time price. Any other type shows the lowest non-trial
   * price worked out by the lifecycle. A missing value at any step gives "Unavailable".
   */
  protected fun getProductPrice(productDetails: ProductDetails?): String {
    productDetails ?: return "Unavailable"
    return if (productDetails.productType == BillingClient.ProductType.INAPP) {
      productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: "Unavailable"
    } else {
      billingActivityLifeCycle?.getLowestNonTrialProductPrice(productDetails = productDetails)
        ?: "Unavailable"
    }
  }

  /**
   * Comparing with true turns a missing lifecycle into false.
   */
  protected fun isIabServiceAvailable(): Boolean = billingActivityLifeCycle?.isIabServiceAvailable() == true

  /**
   * Returns null instead of a Single when the billing lifecycle does not exist.
   */
  protected fun fetchProductDetails(
    productId: String,
    productType: String,
  ): Single<ProductDetails>? = billingActivityLifeCycle?.getProductDetails(productId, productType)

  protected fun fetchProductDetailsList(
    productIdList: List<String>,
    productType: String,
  ): Single<List<ProductDetails>>? = billingActivityLifeCycle?.getProductDetails(productIdList, productType)

  protected fun reconnectBilling() {
    billingActivityLifeCycle?.reConnectToBillingService()
  }

  /**
   * A null list does nothing. The consume work is subscribed on the IO scheduler, and its result
   * is delivered on the main thread.
   */
  protected fun consumePurchases(purchases: List<Purchase>?) {
    purchases?.let {
      billingActivityLifeCycle
        ?.consumePurchaseProducts(purchases)
        ?.subscribeOn(Schedulers.io())
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
          object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }
          },
        )
    }
  }

  /**
   * Like consumePurchases, but it asks the lifecycle to consume every purchase it knows about.
   */
  @SuppressLint("AutoDispose")
  protected fun consumeAllPurchases() {
    billingActivityLifeCycle
      ?.consumeAllPurchaseProduct()
      ?.subscribeOn(Schedulers.io())
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe(
        object : CompletableObserver {
          override fun onSubscribe(d: Disposable) {
          }

          override fun onComplete() {
          }

          override fun onError(e: Throwable) {
          }
        },
      )
  }

  protected fun launchPurchase(
    productDetails: ProductDetails?,
    callback: BillingActivityLifeCycle.PurchaseResultCallback?,
  ) {
    billingActivityLifeCycle?.purchase(productDetails!!, callback)
  }

  /**
   * Comparing with true turns a missing lifecycle into false.
   */
  protected fun isSubscriptionUpdateSupported(): Boolean =
    billingActivityLifeCycle?.isSubscriptionUpdateSupported() == true

  /**
   * These LiveData getters return null when no billing lifecycle exists, so observers must handle
   * a null source.
   */
  protected fun getProductDetailsMap(): LiveData<Map<String, ProductDetails>>? =
    billingActivityLifeCycle?.productsWithProductDetails

  protected fun getPurchases(): LiveData<List<Purchase>>? = billingActivityLifeCycle?.purchases

  protected fun getPendingPurchases(): LiveData<List<Purchase>>? =
    billingActivityLifeCycle?.pendingPurchase

  /**
   * Joins the callback's subscription IDs and in-app IDs, then returns true on the first ID that
   * BillingCache reports as purchased. It returns false when there is no callback or no IDs.
   */
  protected fun hasAnyPurchase(): Boolean {
    val callback = billingActivityLifeCycle?.billingActivityLifecycleCallback ?: return false
    val purchaseList = callback.subscriptionProductList.plus(callback.inAppProductList)
    if (Objects.nonNull(purchaseList) && purchaseList.isEmpty()) return false
    purchaseList.forEach {
      if (BillingCache.instance.isPurchase(it)) return true
    }
    return false
  }
}
