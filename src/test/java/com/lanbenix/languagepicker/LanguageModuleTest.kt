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

@RunWith(RobolectricTestRunner::class)
class LanguageModuleTest {
    @After
    fun resetLocale() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    @Config(qualifiers = "fr-rFR")
    fun languagesAreTheLocalesConfigWithTheDevicesFirstAndNoRepeats() {
        val tags = LanguageUtils.getLanguages(RuntimeEnvironment.getApplication()).map { it.tag }
        assertEquals(listOf("fr", "en", "es", "de"), tags)
    }

    @Test
    fun choosingALanguageSetsTheApplicationLocaleAndReturns() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_language)
        val spanish = LanguageUtils.getLanguages(activity).indexOfFirst { it.tag == "es" }
        list.findViewHolderForAdapterPosition(spanish)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.btnOK).performClick()

        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.INITIALIZE_TIME))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun onboardingStepsThroughItsPagesAndFinishesOnTheLast() {
        val items = ArrayList((1..3).map { OnboardingItem("title $it", "description $it", R.drawable.lp_ic_check) })
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putParcelableArrayListExtra(Constants.KEY_ONBOARDING_ITEMS, items)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.screenViewpager)
        val next = activity.findViewById<android.view.View>(R.id.btnNext)

        next.performClick()
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertTrue(!activity.isFinishing)
        next.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
