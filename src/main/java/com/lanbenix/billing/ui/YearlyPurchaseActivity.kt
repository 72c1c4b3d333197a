/*
 * Abstract paywall screen that sells a yearly or a weekly subscription; subclasses supply the
 * product ids, feature list and result callbacks. onCreate builds the views, restores the chosen
 * plan and shows a loading overlay. Prices appear once product details exist, either in
 * BillingInfoCache or from productDetailsMap after billing setup succeeds; updateUI then writes
 * them into the labels. weeklyFreeTrialDays is shared by updateUI and updateOnRadioChange and
 * decides the trial message and button label. A purchase runs through launchPurchase, and only a
 * completed purchase marks the user pro, notifies the subclass and finishes with RESULT_OK.
 */
package com.lanbenix.billing.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.BillingInfoCache
import com.lanbenix.billing.R
import com.lanbenix.billing.SingleLiveEvent
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingActivityLifeCycle
import com.lanbenix.billing.billing.BillingActivityLifecycleCallback
import com.lanbenix.billing.databinding.BlActivityYearlyPurchaseBinding
import com.lanbenix.billing.ext.getPriceLong
import com.lanbenix.billing.ext.getSpannableString
import com.lanbenix.billing.ext.getWeeklySpannableString
import com.lanbenix.billing.ext.getYearlySpannableString
import com.lanbenix.billing.ext.openPrivacyLink
import com.lanbenix.billing.ext.openTermsLink
import com.lanbenix.billing.ext.setEdgeToEdge
import com.lanbenix.billing.sharepref.BillingPreferenceUtil
import com.bumptech.glide.Glide

abstract class YearlyPurchaseActivity : BaseBillingActivity() {

    /**
     * Inflated lazily on first access, so createContentView and every later use share one view
     * hierarchy.
     */
    private val binding: BlActivityYearlyPurchaseBinding by lazy {
        BlActivityYearlyPurchaseBinding.inflate(layoutInflater)
    }
    /**
     * Drives observe(): true shows the loading overlay and hides the banner and purchase button;
     * false reverses this.
     */
    private val isLoading = SingleLiveEvent<Boolean>()

    abstract val inAppProductList: List<String>
    abstract val subscriptionProductList: List<String>
    /**
     * Looked up in BillingCache when buying and in the product-details map in updateUI; a missing
     * entry leaves that plan's labels unchanged.
     */
    abstract val currentYearlyId: String
    abstract val currentWeeklyId: String
    abstract val proFeatures: List<ProFeature>
    abstract fun onBillingSetupFailed(responseCode: Int, message: String)
    abstract fun onBillingSetupSuccess()
    /**
     * Called only after hasAnyPurchase() is true, just before the screen finishes with RESULT_OK.
     */
    abstract fun onPurchaseSuccess(billingResult: BillingResult, purchases: List<Purchase>?)
    /**
     * When true, onResume starts and onPause stops the shimmer on the purchase button frame.
     */
    abstract val showButtonShineEffect: Boolean

    private fun initListener() {
        binding.apply {
            btnPurchase.setOnClickListener {
                // Buys the yearly product if rbYearly is checked, otherwise the weekly one; a
                // product missing from the cache gives null, and purchaseProduct then does
                // nothing.
                purchaseProduct(if (rbYearly.isChecked) BillingCache.instance.getProductDetails(currentYearlyId) else BillingCache.instance.getProductDetails(currentWeeklyId))
            }
            btnCancel.setOnClickListener {
                this@YearlyPurchaseActivity.onBackPressedDispatcher.onBackPressed()
            }
            // The trial switch stands in for the weekly plan: on checks weekly, off checks yearly.
            // The radio change then runs updateOnRadioChange, which sets the switch to the value
            // it already holds.
            swEnableFreeTrial.setOnCheckedChangeListener { _, isChecked ->
                rbYearly.isChecked = !isChecked
                rbWeekly.isChecked = isChecked
            }
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                updateOnRadioChange()
            }
            // Tapping a plan's radio button selects it and also starts that plan's purchase at
            // once.
            rbYearly.setOnClickListener {
                purchaseProduct(BillingCache.instance.getProductDetails(currentYearlyId))
            }

            rbWeekly.setOnClickListener {
                purchaseProduct(BillingCache.instance.getProductDetails(currentWeeklyId))
            }
        }
    }

    private fun initView() {
        onLoadImage()
        binding.rvAllFeatures.apply {
            adapter = ProFeatureAdapter().apply {
                setData(proFeatures)
            }
            layoutManager = LinearLayoutManager(this@YearlyPurchaseActivity, LinearLayoutManager.VERTICAL, false)
        }

        val typedValue = TypedValue()
        // With resolveRefs true, typedValue.data holds the resolved link color used for the two
        // clickable phrases.
        theme.resolveAttribute(R.attr.bl_purchase_text_color_link, typedValue, true)
        val colorLink = typedValue.data
        val terms = getString(R.string.bl_terms)
        val privacyPolicy = getString(R.string.bl_privacy_policy)
        // Formats the terms/privacy sentence, then turns the two phrases inside it into clickable
        // spans that open their links.
        getSpannableString(getString(R.string.bl_des_terms_policy,terms,privacyPolicy),
                terms, privacyPolicy, colorLink, {
                openTermsLink()
            }, {
                openPrivacyLink()
            }).also { binding.tvPolicy.text = it }
        // Without LinkMovementMethod, taps would never reach the clickable spans.
        binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()

        setupWindowInsets(
            binding.root,
            binding.scrollView,
            binding.view
        )
    }

    private fun observe() {
        isLoading.observe(this) {
            binding.llLoading.root.visibility = if (it == true) View.VISIBLE else View.GONE
            binding.clBannerPurchase.visibility = if (it == true) View.INVISIBLE else View.VISIBLE
            binding.btnPurchase.visibility = if (it == true) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * A null ProductDetails starts no purchase flow.
     */
    private fun purchaseProduct(productDetails: ProductDetails?) {
        productDetails?.let {
            launchPurchase(it, object : BillingActivityLifeCycle.PurchaseResultCallback {
                override fun onTrial() {

                }

                override fun onPurchaseComplete(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?
                ) {
                    // If the flow ends without any purchase, for example when it is cancelled, the
                    // screen stays open.
                    if (hasAnyPurchase()) {
                        BillingPreferenceUtil.setPro(this@YearlyPurchaseActivity, true)
                        this@YearlyPurchaseActivity.onPurchaseSuccess(billingResult, purchases)
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            })
        }
    }

    /**
     * Zero means the weekly product has no free trial. updateUI sets it from the weekly product,
     * and every label choice about the trial reads it.
     */
    private var weeklyFreeTrialDays = 0

    // Fills the screen with sample prices for previewing the layout
    private fun testUI() {
        val yearlyPrice = "$39.99"
        val weeklyPrice = "$9.99"

        val valuesYearly: Pair<Long, String> = Pair(39000000L, "USD")

        binding.rbYearly.text = getYearlySpannableString(yearlyPrice, valuesYearly)
        binding.tvGuideYearly.text = getString(R.string.bl_lb_des_subscription_yearly, yearlyPrice)
        binding.tvSub2Yearly.text = getString(R.string.bl_lb_des_subscription_2_yearly)

        weeklyFreeTrialDays = 3
        binding.swEnableFreeTrial.visibility = if (weeklyFreeTrialDays > 0) View.VISIBLE else View.GONE
        if (weeklyFreeTrialDays > 0) {
            binding.rbWeekly.text = getWeeklySpannableString(weeklyPrice, weeklyFreeTrialDays)
            binding.tvGuideWeekly.text = getString(R.string.bl_des_subscription_1, weeklyPrice, weeklyFreeTrialDays)
        } else {
            binding.rbWeekly.text = String.format(getString(R.string.bl_label_price_weekly), weeklyPrice)
            binding.tvGuideWeekly.text = getString(R.string.bl_des_subscription_1_2, weeklyPrice)
        }
        binding.tvSub2Weekly.text = getString(R.string.bl_des_subscription_2, weeklyPrice)

        if (binding.rbWeekly.isChecked && weeklyFreeTrialDays > 0) {
            binding.tvMessageTrial.visibility = View.VISIBLE
            binding.btnPurchase.text = getString(R.string.start_free_trial)
        } else {
            binding.tvMessageTrial.visibility = View.INVISIBLE
            binding.btnPurchase.text = getString(R.string.subscribe)
        }
    }

    /**
     * Example: weekly checked with 3 trial days shows the trial message, "start free trial" text
     * and the weekly guide. Weekly with 0 days hides the message and shows "subscribe". Yearly
     * always hides the weekly texts and shows the yearly ones.
     */
    private fun updateOnRadioChange() {
        binding.apply {
            val isWeeklySelected = rbWeekly.isChecked
            val isFreeTrialAvailable = isWeeklySelected && weeklyFreeTrialDays > 0

            tvMessageTrial.visibility = if (isFreeTrialAvailable) View.VISIBLE else View.INVISIBLE
            btnPurchase.text = if (isFreeTrialAvailable) getString(
                R.string.start_free_trial
            ) else getString(R.string.subscribe)

            // Keeps the trial switch matching the selected plan when the radio group changes
            // without the switch.
            swEnableFreeTrial.isChecked = isWeeklySelected

            tvGuideWeekly.visibility = if (isWeeklySelected) View.VISIBLE else View.GONE
            tvSub2Weekly.visibility = if (isWeeklySelected) View.VISIBLE else View.GONE

            tvGuideYearly.visibility = if (isWeeklySelected) View.GONE else View.VISIBLE
            tvSub2Yearly.visibility = if (isWeeklySelected) View.GONE else View.VISIBLE
        }
        // Insets are applied again because the visible texts, and so the content height, have just
        // changed.
        setupWindowInsets(
            binding.root,
            binding.scrollView,
            binding.view
        )
    }

    /**
     * Fills both plans from a product-id map; ids not in the map leave their labels as they were.
     */
    fun updateUI(productWithProductDetails: Map<String, ProductDetails>) {
        // The yearly labels change only when getPriceLong() also returns a value.
        productWithProductDetails[currentYearlyId]?.let { productDetail ->
            getPriceLong(productDetail)?.let { valuesYearly ->
                val yearlyPrice = getProductPrice(productDetail)
                binding.rbYearly.text = getYearlySpannableString(yearlyPrice, valuesYearly)
                binding.tvGuideYearly.text = getString(R.string.bl_lb_des_subscription_yearly, yearlyPrice)
                binding.tvSub2Yearly.text = getString(R.string.bl_lb_des_subscription_2_yearly)
            }
        }
        productWithProductDetails[currentWeeklyId]?.let { productDetail ->
            val weeklyPrice = getProductPrice(productDetail)
            // Sets the shared trial length that the button text below and later radio changes
            // read.
            weeklyFreeTrialDays = getFreeTrialDays(productDetail)
            binding.swEnableFreeTrial.visibility = if (weeklyFreeTrialDays > 0) View.VISIBLE else View.GONE
            if (weeklyFreeTrialDays > 0) {
                binding.rbWeekly.text = getWeeklySpannableString(weeklyPrice, weeklyFreeTrialDays)
                binding.tvGuideWeekly.text = getString(R.string.bl_des_subscription_1, weeklyPrice, weeklyFreeTrialDays)
            } else {
                binding.rbWeekly.text = String.format(getString(R.string.bl_label_price_weekly), weeklyPrice)
                binding.tvGuideWeekly.text = getString(R.string.bl_des_subscription_1_2, weeklyPrice)
            }
            binding.tvSub2Weekly.text = getString(R.string.bl_des_subscription_2,weeklyPrice)
            binding.tvMessageTrial.visibility = if (binding.rbWeekly.isChecked && weeklyFreeTrialDays > 0) View.VISIBLE else View.INVISIBLE
        }
        // Uses the current trial length, so the label is right even when the map lacks the weekly
        // product.
        if (binding.rbWeekly.isChecked && weeklyFreeTrialDays > 0) {
            binding.btnPurchase.text = getString(R.string.start_free_trial)
        } else {
            binding.btnPurchase.text = getString(R.string.subscribe)
        }
        // Cached so a later onCreate can show prices at once and skip the loading state.
        BillingInfoCache.productWithProductDetails = productWithProductDetails
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun onLoadImage() {
        val typedValue = TypedValue()
        // Resolves the banner drawable's resource id from the current theme.
        theme.resolveAttribute(R.attr.bl_purchase_banner, typedValue, true)
        // Loading is posted to the view and skipped if the activity is finishing or destroyed,
        // because Glide rejects loads for a destroyed activity.
        binding.imgGetPro.post {
            if (!isFinishing && !isDestroyed) {
                Glide.with(this).load(typedValue.resourceId).override(1000).into(binding.imgGetPro)
            }
        }
        // Caps the title so it fits beside the crown: a 600 px row with a 100 px crown allows 500
        // px. Posted, so that the widths are read once the row has been laid out.
        binding.llGetPro.post {
            binding.tvGetPremium.maxWidth = binding.llGetPro.width - binding.ivProCrown.width
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set before super.onCreate, ahead of the base class's setup.
        setEdgeToEdge()
        super.onCreate(savedInstanceState)
        isLoading.value = true
        initView()
        initListener()
        observe()
        // Without saved state the weekly plan is preselected; otherwise the choice saved in
        // onSaveInstanceState returns.
        val isWeekly = savedInstanceState?.getBoolean(PURCHASE_IS_WEEKLY_KEY) ?: true
        binding.rbWeekly.isChecked = isWeekly
        // Applies the trial message, button text and guide visibility for the restored plan.
        updateOnRadioChange()

        // Empty cache means no prices yet, so loading stays on until billing setup finishes.
        if (BillingInfoCache.productWithProductDetails.isEmpty()) {
            isLoading.value = true
        } else {
            isLoading.value = false
            updateUI(BillingInfoCache.productWithProductDetails)
        }
    }

    /**
     * Connects this screen to the billing base class: product lists, setup results and purchase
     * updates all pass through this object.
     */
    override fun createLifecycleCallback(): BillingActivityLifecycleCallback {
        return object : BillingActivityLifecycleCallback {
            override fun initPurchase() {
                // Registers the billing lifecycle object, if there is one, as an observer of this
                // activity's lifecycle.
                getBillingActivityLifeCycle()?.let { lifecycle.addObserver(it) }
            }

            override fun getInAppProductList(): List<String> = this@YearlyPurchaseActivity.inAppProductList

            override fun getSubscriptionProductList(): List<String> = this@YearlyPurchaseActivity.subscriptionProductList

            override fun onValidPurchaseUpdate(purchases: List<Purchase>) {

            }

            override fun onBillingSetupSuccess() {
                isLoading.value = false
                // A user who already owns a purchase is sent away without being shown the paywall.
                if (hasAnyPurchase()) {
                    finish()
                } else {
                    // Each new product-details emission refreshes the prices through updateUI.
                    getProductDetailsMap()?.observe(this@YearlyPurchaseActivity) { updatedPrices ->
                        updateUI(updatedPrices)
                    }
                }
                // The subclass is notified in both branches, even when the screen is finishing.
                this@YearlyPurchaseActivity.onBillingSetupSuccess()
            }

            override fun onBillingSetupFailed(responseCode: Int, message: String) {
                // Loading is cleared on failure too, so the overlay never stays up indefinitely.
                isLoading.value = false
                this@YearlyPurchaseActivity.onBillingSetupFailed(responseCode, message)
            }

            override fun onBillingServiceDisconnected() {

            }

            override fun onBillingServiceConnected() {}

        }
    }

    override fun onPause() {
        super.onPause()
        if(showButtonShineEffect)
            binding.frameLayoutPurchase.stopShimmer()
    }

    override fun onResume() {
        super.onResume()
        if(showButtonShineEffect)
            binding.frameLayoutPurchase.startShimmer()
    }

    companion object {
        /**
         * Bundle key holding whether the weekly plan was selected.
         */
        const val PURCHASE_IS_WEEKLY_KEY = "purchase_is_weekly"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the plan choice so onCreate can restore it after recreation.
        outState.putBoolean(PURCHASE_IS_WEEKLY_KEY, binding.rbWeekly.isChecked)
    }
}
