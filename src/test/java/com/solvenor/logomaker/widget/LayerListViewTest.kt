/*
 * Checks that LayerListView shows layers in the reverse of the sticker list, topmost first. A drag
 * between rows is translated back into sticker-list indices before it reaches onLayerSwap. The
 * listener here applies the reported swap to the same list the view was given, so the resulting
 * order shows which indices were reported.
 */
package com.solvenor.logomaker.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.Sticker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class LayerListViewTest {
    @Test
    fun dragSwapIsReportedInTheStickerListIndexSpace() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val (a, b, c) = List(3) { DrawableSticker(ColorDrawable(Color.RED)) }
        val stickers = mutableListOf<Sticker>(a, b, c)
        val view = LayerListView(activity, null)
        view.setListener(object : LayerListView.LayerListViewListener {
            override fun lockAll(lock: Boolean) {}
            override fun onLayerClick(sticker: Sticker) {}
            // Only the swap callback acts; the other callbacks are no-ops.
            override fun onLayerSwap(oldPosition: Int, newPosition: Int) = Collections.swap(stickers, oldPosition, newPosition)
            override fun onLockToggle(sticker: Sticker) {}
        })
        // The list is in drawing order: index 0 (a) is the bottom layer.
        view.updateLayerList(stickers)

        // Rows run top layer first (c, b, a); dragging the top row one step down puts c under b.
        view.moveLayer(0, 1)

        // Rows 0 and 1 show c and b, which sit at list indices 2 and 1. Swapping those two indices
        // turns [a, b, c] into [a, c, b].
        assertEquals(listOf(a, c, b), stickers)
    }
}
