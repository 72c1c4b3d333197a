/*
 * Checks the rate module: the rate dialog's two paths, where a high rating leads to the store
 * listing and a low one to a feedback mail, and the size of the rate bottom sheet. JUnit builds a
 * new instance for each test, so each test gets its own activity, dialog and completion count.
 */
package com.lanbenix.ratemodule

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    /**
     * setup resumes a plain AppCompatActivity to host the dialog and the sheet.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var completed = 0
    /**
     * The callback counts how many times the dialog reports completion.
     */
    private val rateDialog = RateDialog.with(activity, "com.solvenor.add.watermark") { completed++ }

    @Test
    fun excellentThenGiveOpensTheStoreListing() {
        rateDialog.showDialog()
        // The rating options sit inside the first step's container.
        val root = rateDialog.dialog!!.findViewById<android.view.View>(R.id.content_first)!!
        root.findViewById<android.view.View>(R.id.tvExcellent).performClick()
        rateDialog.dialog!!.findViewById<android.view.View>(R.id.btnGive)!!.performClick()
        // Lets anything posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The market URI is built from the package name passed to with.
        assertEquals("market://details?id=com.solvenor.add.watermark", intent.dataString)
        assertEquals(1, completed)
        // The dialog is dismissed once the store is opened.
        assertTrue(!rateDialog.isDialogShowing())
    }

    @Test
    fun badThenAskOpensTheFeedbackMail() {
        rateDialog.showDialog()
        rateDialog.dialog!!.findViewById<android.view.View>(R.id.tvBad)!!.performClick()
        // After a low rating the ask button sends feedback instead of rating.
        rateDialog.dialog!!.findViewById<android.view.View>(R.id.btnAsk)!!.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent is wrapped in a chooser under EXTRA_INTENT. This getParcelableExtra
        // overload is from API 33.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Only the mailto address from the email_address resource is checked, and anything may
        // follow it.
        assertTrue(mail.dataString!!.startsWith("mailto:" + activity.getString(R.string.email_address)))
        assertEquals(1, completed)
    }

    @Test
    fun theRateSheetTakesSixTenthsOfTheScreenWithTheFirstStepInIt() {
        val sheet = RateFragment.newInstance("com.solvenor.add.watermark")
        sheet.show(activity.supportFragmentManager, "rate")
        // Runs the fragment transaction, so the sheet's dialog exists and is showing.
        shadowOf(Looper.getMainLooper()).idle()
        val container = sheet.dialog!!.findViewById<android.view.ViewGroup>(R.id.flContain)!!
        // 60% of the display height, truncated; a 1920 px screen gives 1152.
        val height = (activity.resources.displayMetrics.heightPixels * 0.6).toInt()
        // The height is set on the container's parent, not on the container itself.
        assertEquals(height, (container.parent as android.view.View).layoutParams.height)
        // isShown requires the view and all its parents to be visible.
        assertTrue(container.findViewById<android.view.View>(R.id.tvExcellent).isShown)
    }
}
