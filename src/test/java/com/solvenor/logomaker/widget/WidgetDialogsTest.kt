/*
 * Opens the two widget dialogs on a plain activity and works them through their views, found in
 * ShadowDialog's latest dialog. ExitConfirmDialog keeps only the last yes callback, starts with
 * the draft box checked when showSaveDraft(true) is set, and closes on yes.
 * WatermarkFileActionDialog shows the choose row plus only the rows allowed, runs the choose
 * listener once and closes.
 */
package com.solvenor.logomaker.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvenor.logomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WidgetDialogsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun exitConfirmYesRunsTheLatestCallbackWithTheDraftBoxCheckedAtStart() {
        val ran = mutableListOf<String>()
        ExitConfirmDialog.with(activity)
            .showSaveDraft(true)
            .setOnYesClick { ran += "first" }
            .setOnYesClick { ran += "second" }
            .show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<android.widget.CheckBox>(R.id.cbSaveDraft).isChecked)

        dialog.findViewById<View>(R.id.btnYes).performClick()

        assertEquals(listOf("second"), ran)
        // Pressing yes also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun watermarkActionsShowOnlyAllowedRowsWithChooseByDefault() {
        var chosen = 0
        // Choose is never switched on here, yet it shows, so it is visible by default; edit is the
        // only allowed row.
        WatermarkFileActionDialog.with(activity)
            .allowDelete(false)
            .allowSavePNG(false)
            .allowView(false)
            .allowEdit(true)
            .setOnChooseListener { chosen++ }
            .show()
        val dialog = ShadowDialog.getLatestDialog()
        val visible = listOf(R.id.ln_choose, R.id.ln_edit, R.id.ln_delete, R.id.ln_save_png, R.id.ln_view)
            .map { dialog.findViewById<View>(it).visibility == View.VISIBLE }
        assertEquals(listOf(true, true, false, false, false), visible)

        dialog.findViewById<View>(R.id.ln_choose).performClick()

        assertEquals(1, chosen)
        // One click runs the listener once and dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
