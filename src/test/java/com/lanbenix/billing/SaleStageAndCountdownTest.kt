/*
 * Checks the sale calendar, the countdown timer view and the floating gift box under Robolectric.
 * The default time zone is set to UTC before each test and put back afterwards. The at helper
 * moves the shadow clock so that SystemClock.uptimeMillis lands on a given instant's epoch millis.
 * The sale tests then read the stage and its period at chosen dates. The timer and gift box tests
 * instead advance the main looper to drive coroutine and posted work.
 */
package com.lanbenix.billing

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.TextView
import com.lanbenix.billing.ext.getEndDateTimestamp
import com.lanbenix.billing.ext.getStartDateTimestamp
import com.lanbenix.billing.helper.SaleStagesHelper
import com.lanbenix.billing.view.GiftBoxFloatingView
import com.lanbenix.billing.view.TimerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.time.Instant
import java.util.TimeZone

/** The sale code is instrumented so that its clock is Robolectric's, which the tests move. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.lanbenix.billing.helper", "com.lanbenix.billing.sharepref", "com.lanbenix.billing.ext"])
class SaleStageAndCountdownTest {
    private val context = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()

    /**
     * Every expected value below is a UTC midnight, so the default zone must be UTC for the
     * day-start and day-end helpers to match them.
     */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    /**
     * Parses an ISO-8601 instant, for example "2024-11-18T00:00:00Z" gives 1731888000000.
     */
    private fun ms(iso: String) = Instant.parse(iso).toEpochMilli()

    /**
     * Advances by the target minus the current uptime, so afterwards uptimeMillis equals the
     * target's epoch millis. Each test calls it with instants that only increase.
     */
    private fun at(iso: String) = ShadowSystemClock.advanceBy(Duration.ofMillis(ms(iso) - SystemClock.uptimeMillis()))

    @Test
    fun datesAreWholeDaysWithOneBasedMonths() {
        // Month 11 gives a November date, so months are one-based, and the start is the first
        // millisecond of the day.
        assertEquals(ms("2024-11-18T00:00:00Z"), getStartDateTimestamp(2024, 11, 18))
        // The end of 5 January is the millisecond before 6 January begins, so the whole day is
        // included.
        assertEquals(ms("2025-01-06T00:00:00Z") - 1, getEndDateTimestamp(2025, 1, 5))
    }

    @Test
    fun holidayDatesPickTheirSaleAndPeriod() {
        // Noon on 25 November falls in the Black Friday window, which runs from 18 November to the
        // last millisecond of 25 November.
        at("2024-11-25T12:00:00Z")
        val (blackFriday, firstPeriod) = SaleStagesHelper.getCurrentSaleStage(context)
        assertEquals("Black Friday", blackFriday!!.name)
        // The period is a pair of the start and the inclusive end in epoch millis.
        assertEquals(ms("2024-11-18T00:00:00Z") to ms("2024-11-26T00:00:00Z") - 1, firstPeriod)

        at("2024-12-20T08:00:00Z")
        val (christmas, secondPeriod) = SaleStagesHelper.getCurrentSaleStage(context)
        assertEquals("Christmas Sale", christmas!!.name)
        // Only the start of the Christmas window is pinned here.
        assertEquals(ms("2024-12-15T00:00:00Z"), secondPeriod!!.first)

        // Early January belongs to last year's New Year sale.
        at("2025-01-03T08:00:00Z")
        // The window spans the year change, from 28 December to the end of 5 January.
        val (newYear, yearEnd) = SaleStagesHelper.getCurrentSaleStage(context)
        assertEquals("New Year Sale", newYear!!.name)
        assertEquals(ms("2024-12-28T00:00:00Z") to ms("2025-01-06T00:00:00Z") - 1, yearEnd)
    }

    @Test
    fun outsideHolidaysTheOfferRunsHalfAnHourFromTheFirstLaunch() {
        // A June date is in no holiday window, so the default offer starts at the current time.
        at("2024-06-01T10:00:00Z")
        val (offer, period) = SaleStagesHelper.getCurrentSaleStage(context)
        assertEquals("Limited Time Offer", offer!!.name)
        // The end is exactly 30 minutes after the start, 10:30, without the minus-one used for
        // holiday ends.
        assertEquals(ms("2024-06-01T10:00:00Z") to ms("2024-06-01T10:30:00Z"), period)

        // The later query does not restart the half hour: at 10:31 the first window has passed, so
        // there is no stage and no period.
        at("2024-06-01T10:31:00Z")
        assertFalse(SaleStagesHelper.isInSaleStage(context))
        assertNull(SaleStagesHelper.getCurrentSaleStage(context).second)
    }

    @Test
    fun timerShowsEachPartInTwoCellsAndCountsDownToTheEnd() {
        // The view is built with no attribute set.
        val timer = TimerView(context, null)
        var finished = false
        // Coroutines on Dispatchers.Main run on this looper, so the countdown only ticks when the
        // test idles it.
        val looper = shadowOf(Looper.getMainLooper())
        // Joins the texts of the given cells, so a pair of one-digit cells reads as one
        // two-character value.
        fun cells(vararg ids: Int) = ids.joinToString("") { timer.findViewById<TextView>(it).text }
        // 1 day, 2 hours, 12 minutes, 4 seconds
        timer.startTimer(((26 * 60 + 12) * 60 + 4) * 1000L, CoroutineScope(Dispatchers.Main), {}, {})
        // Runs the first tick without advancing time. 94,324,000 ms is 26 h 12 m 4 s, which shows
        // as 1 day and 2 hours.
        looper.idle()
        assertEquals("01:02:12:04", listOf(
            cells(R.id.tvDay1, R.id.tvDay2), cells(R.id.tvHr1, R.id.tvHr2),
            cells(R.id.tvMin1, R.id.tvMin2), cells(R.id.tvSec1, R.id.tvSec2)
        ).joinToString(":"))

        // One second later the seconds go from 04 to 03.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("03", cells(R.id.tvSec1, R.id.tvSec2))

        // A new start replaces the running countdown.
        timer.startTimer(2000L, CoroutineScope(Dispatchers.Main), { finished = true }, {})
        // Two seconds finish the new 2000 ms countdown and call its finish callback (the third
        // argument). The old one would show 01 by now, so reading 00 shows that it stopped.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(true, finished)
        assertEquals("00", cells(R.id.tvSec1, R.id.tvSec2))
    }

    @Test
    fun theGiftBoxLeavesNoCountdownBehindWhenItsScreenCloses() {
        // At 10:00 on 1 June the default half-hour offer is running, which the gift box counts
        // down to.
        at("2024-06-01T10:00:00Z")
        // setup takes the activity through create, start and resume, so the box can attach to a
        // real window.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val parent = FrameLayout(controller.get()).also { controller.get().setContentView(it) }
        val gift = GiftBoxFloatingView(controller.get(), parent) {}
        parent.addView(gift)
        val looper = shadowOf(Looper.getMainLooper())
        // Runs what the box posts once it is attached.
        looper.idle()

        // Destroying the activity removes its window and detaches the box.
        controller.pause().stop().destroy()
        assertFalse(gift.isAttachedToWindow)
        // The auto-hide went with the screen: at the end of the offer nothing runs on the gone box.
        looper.idleFor(Duration.ofMinutes(31))
        // 31 minutes passes the 10:30 offer end. The box still holding its two children shows that
        // nothing acted on it after it left the window.
        assertEquals(2, gift.childCount)
    }
}
