/*
 * Extension helpers for TextView and EditText that set two-state text colors, place compound
 * drawables on a side chosen from the configuration's layout direction, and turn text edits into a
 * Flow. Every drawable setter passes zero or null for the other slots, so it clears drawables that
 * were set there earlier.
 */
package com.lanbenix.billing.ext

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.LayoutDirection
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CheckResult
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

/**
 * customStateOn and customStateOff are color ints used as they are. ColorStateList takes the first
 * matching spec: a view in customState gets customStateOn, and the negated id matches when that
 * state is absent, which gives customStateOff.
 */
fun TextView.resolveThemeColorStateList(
    customState: Int,
    customStateOn: Int,
    customStateOff: Int
) {
    val states = arrayOf(
        intArrayOf(customState),
        intArrayOf(-customState)
    )

    val colors = intArrayOf(
        customStateOn,
        customStateOff
    )
    this.setTextColor(ColorStateList(states, colors))
}
/**
 * Same two-state list, but the colors are resource ids resolved through the view's context.
 */
fun TextView.setColorStateList(
    customState: Int,
    @ColorRes customStateOn: Int,
    @ColorRes customStateOff: Int
) {
    val states = arrayOf(
        intArrayOf(customState),
        intArrayOf(-customState)
    )
    val colors = intArrayOf(
        ContextCompat.getColor(this.context, customStateOn),
        ContextCompat.getColor(this.context, customStateOff)
    )
    this.setTextColor(ColorStateList(states, colors))
}

/**
 * The slot is chosen from the configuration. RTL takes the absolute left slot, as the Drawable
 * overload does, which is the end of the reading direction; otherwise the relative end slot.
 */
fun TextView.setEndDrawable(@DrawableRes id: Int) {
    when (resources.configuration.layoutDirection) {
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(
            id,
            0,
            0,
            0
        )
        else -> setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0)
    }
}
/**
 * Uses absolute slots. In RTL the drawable goes on the right, which is the start of the reading
 * direction; otherwise it goes on the left.
 */
fun TextView.setStartDrawable(@DrawableRes id: Int) {
    when (resources.configuration.layoutDirection) {
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
        else -> setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
    }
}

/**
 * Sets only the top drawable and clears the other three relative slots.
 */
fun TextView.setTopDrawable(@DrawableRes id: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, id, 0, 0)

/**
 * Each collector registers its own TextWatcher and first receives the current text from onStart,
 * then every change. awaitClose removes the watcher when collection is cancelled. trySend does not
 * suspend, so a value is dropped if the channel buffer is full.
 */
@CheckResult
@ExperimentalCoroutinesApi
fun EditText.textChanges(): Flow<CharSequence?> {
    return callbackFlow<CharSequence?> {
        val listener = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                trySend(s) // Emit the new text value
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        addTextChangedListener(listener)
        awaitClose { removeTextChangedListener(listener) }
    }.onStart { emit(text) }
}
fun TextView.setTopDrawable(drawable: Drawable?) =
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

/**
 * Uses absolute slots. RTL puts the drawable on the left, which is the end of the reading
 * direction.
 */
fun TextView.setEndDrawable(drawable: Drawable?) {
    when (resources.configuration.layoutDirection) {
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        else -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}
fun TextView.setStartDrawable(drawable: Drawable?) {
    when (resources.configuration.layoutDirection) {
        LayoutDirection.RTL -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        else -> setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
