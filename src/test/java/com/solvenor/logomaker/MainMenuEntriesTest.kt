/*
 * Drives the main menu screen through Robolectric and checks where each drawer entry and the back
 * key lead. The drawer entries cover the language picker, the privacy screen, sharing, and the
 * media pickers after a denied permission. The menu is built and set up in a field initializer,
 * and JUnit makes a fresh test instance per test, so each test gets its own menu. Drawer picks,
 * dialogs and result launchers post work to the paused main looper, so steps idle it before
 * asserting. The application locale one test sets is cleared afterwards so it doesn't reach the
 * next test.
 */
package com.solvenor.logomaker

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lanbenix.languagepicker.utils.LanguageUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainMenuEntriesTest {
    /**
     * setup() creates, starts, resumes and shows the activity when the test instance is made.
     * recreate() later replaces the activity inside this controller.
     */
    private val controller = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
    /**
     * This is a getter, not a stored value, so after controller.recreate() it returns the rebuilt
     * activity rather than the destroyed one.
     */
    private val menu get() = controller.get()

    /**
     * AppCompatDelegate's application locales belong to the whole process, so the Spanish chosen
     * in the language test would otherwise hold for the tests after it.
     */
    @After
    fun resetLocale() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    /**
     * Runs the tasks already queued on the paused main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Picks an entry of the drawer, as a tap on it does. */
    private fun drawer(item: Int) {
        // Runs the item's action as a tap would, without opening the drawer; idle() then lets
        // whatever the selection posted take effect.
        menu.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(item, 0)
        idle()
    }

    @Test
    fun choosingALanguageChangesTheApplicationLocaleAndTheMenusTexts() {
        drawer(R.id.itemChangeLanguage)
        // The picker's rows follow LanguageUtils.getLanguages, so the index of the entry tagged
        // "es" is the adapter position of the Spanish row.
        val dialog = menu.supportFragmentManager.findFragmentByTag("LanguagePickerDialog") as DialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rc_language)
        val spanish = LanguageUtils.getLanguages(menu).indexOfFirst { it.tag == "es" }
        // The row must already be laid out: findViewHolderForAdapterPosition gives null otherwise,
        // and the !! turns that into a failure.
        list.findViewHolderForAdapterPosition(spanish)!!.itemView.performClick()
        // The device has been up for a while: the dialog ignores taps in the first half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The locale changes only once the choice is confirmed, and it is read back as a tag list
        // holding just "es".
        dialog.requireView().findViewById<View>(R.id.txt_confirm).performClick()
        idle()
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // The system applies the application locale to the configuration and recreates the screen.
        RuntimeEnvironment.setQualifiers("+es")
        // recreate() rebuilds the activity under the es qualifiers, so the menu's views and the
        // drawer's items are inflated from the Spanish resources.
        controller.recreate()
        assertEquals("Marca de agua en fotos", menu.findViewById<TextView>(R.id.tvApplyWatermarkToPhoto).text.toString())
        assertEquals("Idioma", menu.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.itemChangeLanguage).title)
    }

    @Test
    fun thePrivacyScreenLoadsItsPageAndClosesOnBack() {
        drawer(R.id.itemPolicy)
        // Robolectric starts no activity by itself, so the intent the Policy entry started is
        // popped and PrivacyActivity is built from it.
        val intent = shadowOf(menu).nextStartedActivity
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        // The WebView shadow records what was handed to loadUrl, so this checks the requested page
        // rather than any rendering.
        val url = shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals("file:///android_asset/policy.html", url)
        // Reads the bundled asset directly, confirming that the file the URL names exists and
        // holds the expected text.
        assertTrue(privacy.assets.open("policy.html").reader().readText().contains("Privacy policy"))

        // Back goes through the dispatcher, so any callback the activity registered runs; the
        // screen must end up finishing.
        privacy.onBackPressedDispatcher.onBackPressed()
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun backAsksToQuitAndOnlyYesFinishes() {
        // Each back press shows a quit dialog, and getLatestDialog returns the newest one, so the
        // second lookup reaches the second dialog's Yes button.
        menu.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(menu.isFinishing)

        menu.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun sharingTheAppSendsItsStoreLink() {
        drawer(R.id.itemShare)
        // The share entry starts a chooser whose EXTRA_INTENT is the send intent; that inner
        // intent carries the store link as its text.
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.solvenor.add.watermark",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Android 15 here: a denied media permission still lets the apply actions open the system picker. */
    @Test
    fun aDeniedMediaPermissionStillOpensThePickerOfTheApplyActions() {
        // The newest started screen: the permission request, answered as the system does.
        fun newest() = shadowOf(menu).nextStartedActivityForResult.intent
        // Answers the pending permission request the way the system does: the same names come back
        // with a PERMISSION_DENIED code for each. The rationale flag is set first. With false, the
        // denial reads as final and the settings dialog appears; with true, it is a plain denial.
        fun deny(rationale: Boolean) {
            val request = newest()
            val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            names.forEach { shadowOf(menu.packageManager).setShouldShowRequestPermissionRationale(it, rationale) }
            // receiveResult matches the request intent to the launcher that started it, so the
            // permission callback gets these extras.
            shadowOf(menu).receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
        }
        // Denied for good: the settings dialog, then Cancel.
        menu.findViewById<View>(R.id.btnApplyWatermarkVideo).performClick()
        deny(rationale = false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Cancelling the settings dialog doesn't end the flow: the picker is started afterwards,
        // as the next started-for-result intent.
        idle()
        val videoPicker = newest()
        // ACTION_PICK_IMAGES is the system photo picker's action, and the video button uses it
        // too.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, videoPicker.action)
        // Closes the video picker as cancelled, so its launcher's request is answered before the
        // photo button starts its own.
        shadowOf(menu).receiveResult(videoPicker, Activity.RESULT_CANCELED, null)
        // A plain denial.
        menu.findViewById<View>(R.id.btnApplyWatermarkToPhoto).performClick()
        deny(rationale = true)
        // With the rationale flag true, no settings dialog comes between: the next started intent
        // is already the picker.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, newest().action)
    }
}
