/*
 * Walks the app's start from the launcher to the main menu under three saved states: nothing
 * saved, both language and onboarding saved, and onboarding only. launch registers the media
 * provider and starts the splash. follow takes the next started intent and builds that activity
 * with it. The test hands each child screen's result back to the splash with receiveResult, which
 * makes the splash decide its next step. show idles the looper, then prints the screen's visible
 * texts and saves its PNG.
 */
package com.solvenor.logomaker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.languagepicker.activity.LanguageActivity
import com.lanbenix.languagepicker.onboarding.OnboardingActivity
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The start: the manifest's launcher activity launched as Android would, under Robolectric, and
 * walked to the main menu. Each screen's visible texts are printed and a PNG of it is saved under
 * target/screens/. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * With the default 0 it runs only the tasks already due, without moving the clock.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun show(activity: Activity, name: String) {
        // Lets pending layout and posted work run, so the capture shows the settled screen.
        idle()
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // Hidden views are skipped together with their whole subtrees.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        println("[$name] ${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}")
        // Bitmap.createBitmap rejects a zero width or height, which a root with no layout would
        // have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs does nothing if the folder
        // already exists.
        File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** Starts what the previous screen started, as the system would. */
    private fun <T : Activity> follow(from: Activity, type: Class<T>): Pair<T, Intent> {
        // The application's shadow sees starts from any activity. Reading the intent consumes it,
        // so each call gets the next one.
        val intent = shadowOf(from.application).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The intent is returned too, so the caller can pass it to receiveResult.
        return Robolectric.buildActivity(type, intent).setup().get() to intent
    }

    private fun launch(): SplashActivity {
        // Registers the provider under the media authority, where the app's MediaStore queries go.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // An explicit launcher intent, as a home screen would send it.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.solvenor.logomaker", SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        show(splash, "1-splash")
        return splash
    }

    @Test
    fun aFirstLaunchGoesThroughLanguageAndOnboardingToTheMainMenu() {
        val splash = launch()
        // Fifteen seconds cover the splash's wait before it opens the picker.
        idle(15_000)
        val (language, languageIntent) = follow(splash, LanguageActivity::class.java)
        show(language, "2-language")
        // Picks the first language in the list.
        language.findViewById<RecyclerView>(R.id.rv_language).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        language.findViewById<View>(R.id.btnOK).performClick()
        // Three seconds cover the picker's delay between OK and finishing.
        idle(3_000)
        assertTrue(language.isFinishing)
        shadowOf(splash).receiveResult(languageIntent, Activity.RESULT_OK, null)

        val (onboarding, onboardingIntent) = follow(splash, OnboardingActivity::class.java)
        show(onboarding, "3-onboarding")
        // Each Next click is followed by an idle, so the pager settles before the next click.
        // Three clicks end the onboarding.
        repeat(3) { onboarding.findViewById<View>(R.id.btnNext).performClick(); idle() }
        assertTrue(onboarding.isFinishing)
        show(onboarding, "4-onboarding-last")
        shadowOf(splash).receiveResult(onboardingIntent, Activity.RESULT_OK, null)

        val (menu, _) = follow(splash, MainMenuActivity::class.java)
        show(menu, "5-main-menu")
        // The four main actions must all be visible.
        for (id in listOf(R.id.btnApplyWatermarkToPhoto, R.id.btnApplyWatermarkVideo, R.id.btnManageWatermark, R.id.btnMyCreatation)) {
            assertTrue(menu.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun aSecondLaunchGoesStraightToTheMainMenu() {
        // What the first launch leaves behind: a language chosen and onboarding seen.
        val preferences = com.solvenor.logomaker.utils.SharedPreferencesUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        // Both flags are set, so neither the picker nor onboarding is due.
        preferences.putSelectedLanguage(true)
        preferences.putShowedOnboarding(true)
        val splash = launch()
        // Without the picker, five seconds are enough for the splash to move on.
        idle(5_000)
        val (menu, _) = follow(splash, MainMenuActivity::class.java)
        assertTrue(splash.isFinishing)
        assertTrue(menu.findViewById<View>(R.id.btnApplyWatermarkToPhoto).isShown)
    }

    @Test
    fun withOnboardingSeenTheLanguageScreenLeadsStraightToTheMainMenu() {
        // Only onboarding is marked as seen, so the picker still opens.
        com.solvenor.logomaker.utils.SharedPreferencesUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
            .putShowedOnboarding(true)
        val splash = launch()
        idle(15_000)
        val language = shadowOf(splash.application).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        // Even a cancelled picker leads on to the main menu, since onboarding is not due.
        shadowOf(splash).receiveResult(language, Activity.RESULT_CANCELED, null)
        follow(splash, MainMenuActivity::class.java)
    }
}
