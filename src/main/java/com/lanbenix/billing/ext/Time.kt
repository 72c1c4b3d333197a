/*
 * Time helpers for sales and countdowns: day boundaries in the device time zone (months 1-based),
 * the time left until a moment, a countdown split into days, hours, minutes and seconds, and a
 * coroutine that ticks once a second until the time is up.
 */
package com.lanbenix.billing.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

private const val SECOND = 1000L
private const val MINUTE = 60 * SECOND
private const val HOUR = 60 * MINUTE
private const val DAY = 24 * HOUR

/** Midnight at the start of the day; month is 1 for January. */
fun getStartDateTimestamp(year: Int, month: Int, day: Int): Long =
    dayStart(year, month, day).timeInMillis

/** The last millisecond of the day; month is 1 for January. */
fun getEndDateTimestamp(year: Int, month: Int, day: Int): Long =
    dayStart(year, month, day).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis - 1

private fun dayStart(year: Int, month: Int, day: Int): Calendar =
    Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }

/** Milliseconds from now until endTimestamp, negative once it has passed. */
fun calculateCountdown(endTimestamp: Long): Long = endTimestamp - System.currentTimeMillis()

internal fun milliSecondsToCountDown(milliSeconds: Long): Quadruple<Long, Long, Long, Long> =
    Quadruple(
        milliSeconds / DAY,
        milliSeconds % DAY / HOUR,
        milliSeconds % HOUR / MINUTE,
        milliSeconds % MINUTE / SECOND
    )

/**
 * Calls onTick with the time left once a second, then onFinish when it reaches zero. The time
 * runs on while shouldCancel() is true; only the ticks are skipped, so a resumed timer shows the
 * right time at once.
 */
fun CoroutineScope.countDownTimer(
    initialDelay: Long,
    onTick: (Long) -> Unit,
    onFinish: () -> Unit,
    shouldCancel: () -> Boolean
): Job = launch {
    var remaining = initialDelay
    while (remaining > 0) {
        if (!shouldCancel()) onTick(remaining)
        delay(SECOND)
        remaining -= SECOND
    }
    onFinish()
}
