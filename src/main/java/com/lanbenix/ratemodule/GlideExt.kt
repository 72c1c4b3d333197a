/*
 * Lets Glide load a drawable resource into a text view's compound drawable, which it cannot target
 * directly as it would an ImageView. The two functions differ only in the slot used: top, or left.
 */
package com.lanbenix.ratemodule

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the drawable with Glide and shows it as the top drawable
 */
fun AppCompatTextView.loadTopDrawable(context: Context, @DrawableRes icon: Int) {
    Glide.with(context)
        .load(icon)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?,
            ) {
                // The drawable keeps its intrinsic size and replaces any existing compound
                // drawables, since the other three slots are set to null.
                setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
            }

            // Left empty, so the drawable stays on the view after Glide clears the request.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
}

/**
 * Loads the drawable with Glide and shows it as the start drawable
 */
fun AppCompatTextView.loadStartDrawable(context: Context, @DrawableRes drawable: Int) {
    Glide.with(context)
        .load(drawable)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?,
            ) {
                setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
}
