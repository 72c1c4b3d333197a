/*
 * Checks the language picker module: the order of the language list, the picker screen that sets
 * the application locale and then finishes, the onboarding pager, and the base splash's path when
 * onboarding is off. PickerOnlySplashActivity answers every hook of the base splash with fixed
 * values. It turns the picker on and both onboarding and the interstitial off, and it counts the
 * calls to handleShowNextScreen. The application locales are reset after each test, so one test's
 * chosen language does not carry into the next.
 */
package com.lanbenix.languagepicker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.lanbenix.languagepicker.activity.LanguageActivity
import com.lanbenix.languagepicker.model.OnboardingItem
import com.lanbenix.languagepicker.onboarding.OnboardingActivity
import com.lanbenix.languagepicker.splash.NonBillingBaseSplashWithOnboardingActivity
import com.lanbenix.languagepicker.utils.Constants
import com.lanbenix.languagepicker.utils.LanguageUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A splash that offers the language picker but no onboarding. */
class PickerOnlySplashActivity : NonBillingBaseSplashWithOnboardingActivity() {
    /**
     * Incremented on each handleShowNextScreen call, so the test can see when the base splash
     * moved on.
     */
    var nextScreens = 0
    /**
     * The module's own check icon and start string only fill the required members.
     */
    override val appIconResId = R.drawable.lp_ic_check
    override val appNameResId = R.string.lp_start
    /**
     * Left empty, since onboarding is turned off below.
     */
    override val onboardingItems = ArrayList<OnboardingItem>()
    override fun getIsShowLanguagePicker() = true
    override fun getIsShowSplashInterstitial() = false
    override fun getIsShowOnboarding() = false
    override fun handleInitializeAdSdk() {}
    override fun onLaunchLanguagePicker() {}
    override fun setHasShownLanguagePicker() {}
    override fun setHasShownOnboarding() {}
    override fun setupInit() {}
    /**
     * Counts the call instead of opening a screen.
     */
    override fun handleShowNextScreen(instantly: Boolean) {
        nextScreens++
    }
}

@RunWith(RobolectricTestRunner::class)
class LanguageModuleTest {
    /**
     * An empty locale list returns the app to the system's languages.
     */
    @After
    fun resetLocale() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    @Config(qualifiers = "fr-rFR")
    fun languagesAreTheLocalesConfigWithTheDevicesFirstAndNoRepeats() {
        // French, the device language, comes first and is not repeated later in the list.
        val tags = LanguageUtils.getLanguages(RuntimeEnvironment.getApplication()).map { it.tag }
        assertEquals(listOf("fr", "en", "es", "de"), tags)
    }

    @Test
    fun choosingALanguageSetsTheApplicationLocaleAndReturns() {
        // setup runs the activity to resumed, so the list is laid out and its view holders exist.
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_language)
        // The position comes from the same language list the screen shows.
        val spanish = LanguageUtils.getLanguages(activity).indexOfFirst { it.tag == "es" }
        // Returns null if the row was not laid out, so the !! fails fast.
        list.findViewHolderForAdapterPosition(spanish)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.btnOK).performClick()

        // The locale is applied as soon as OK is pressed, before the screen's delay.
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The screen finishes only after Constants.INITIALIZE_TIME has passed on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.INITIALIZE_TIME))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun onboardingStepsThroughItsPagesAndFinishesOnTheLast() {
        // Three pages are passed to the screen in its intent under KEY_ONBOARDING_ITEMS.
        val items = ArrayList((1..3).map { OnboardingItem("title $it", "description $it", R.drawable.lp_ic_check) })
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putParcelableArrayListExtra(Constants.KEY_ONBOARDING_ITEMS, items)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.screenViewpager)
        val next = activity.findViewById<android.view.View>(R.id.btnNext)

        // Two clicks go from page 0 to page 2, the last one.
        next.performClick()
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        // Reaching the last page does not finish the screen; a further click is needed.
        assertTrue(!activity.isFinishing)
        next.performClick()
        // The click on the last page finishes with RESULT_OK.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun onboardingOfTwoPagesOrNoneFinishesOnItsLastPage() {
        // Two pages, and the empty case.
        for (count in listOf(2, 0)) {
            val items = ArrayList((1..count).map { OnboardingItem("title $it", "description $it", R.drawable.lp_ic_check) })
            val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
                .putParcelableArrayListExtra(Constants.KEY_ONBOARDING_ITEMS, items)
            val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
            val next = activity.findViewById<android.widget.TextView>(R.id.btnNext)
            // count - 1 clicks reach the last page: one for two pages, and none for zero, where
            // repeat gets -1.
            repeat(count - 1) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
            // On the last page the button shows the start text. With no pages there is no last
            // page to check.
            if (count > 0) assertEquals(activity.getString(R.string.lp_start), next.text.toString())
            // One more click finishes the screen, even when the list is empty.
            next.performClick()
            assertTrue("$count pages", activity.isFinishing)
        }
    }

    @Test
    fun withoutOnboardingTheSplashGoesOnFromThePickerToTheNextScreen() {
        val splash = Robolectric.buildActivity(PickerOnlySplashActivity::class.java).setup().get()
        // Five seconds cover the splash's wait before it opens the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val picker = shadowOf(splash).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, picker.component!!.className)
        // Hands the picker's OK back to the splash, as the system would when the picker finishes.
        shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, null)
        // With onboarding off, the base goes straight on to the next screen, once, and starts
        // nothing else.
        assertEquals(1, splash.nextScreens)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
