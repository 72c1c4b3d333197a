/*
 * Exercises StickerView on a 200x100 laid-out view: rendering in tile and cross modes, touch
 * handling with corner icons, copying of documents and stickers, and building a document and
 * applying it back. Rendered pixels are compared per channel with a small tolerance. Touch
 * gestures are synthesised with a hand-kept clock, so events in one gesture share a time while
 * each drag starts a second later. The last test lets AddWatermarkEditorView lay out and then load
 * a document.
 */
package com.xiaopo.flying.sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.xiaopo.flying.sticker.StickerView.WM_MODE
import com.xiaopo.flying.sticker.model.WmDocument
import com.xiaopo.flying.sticker.widget.AddWatermarkEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs
import kotlin.math.atan2

@RunWith(RobolectricTestRunner::class)
class StickerViewTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Event time for synthetic touches. drag() adds 1000 ms, so a new drag lands outside any
     * double-tap window, while bare touch() calls reuse the last time.
     */
    private var clock = 10_000L

    /**
     * Measured and laid out at exactly 200x100, so drawing and hit tests have a real size.
     */
    private fun view() = StickerView(context, null).apply {
        measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout(0, 0, 200, 100)
    }

    private fun watermark(w: Int, h: Int) = DrawableSticker(BitmapDrawable(context.resources,
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }))

    /**
     * Shifts 24, 16, 8 and 0 pick alpha, red, green and blue, and each may differ by up to 6 to
     * absorb filtering and rounding.
     */
    private fun assertColor(expected: Int, actual: Int) = assertTrue(
            "expected %08x, got %08x".format(expected, actual),
            listOf(24, 16, 8, 0).all { abs((expected shr it and 0xff) - (actual shr it and 0xff)) <= 6 })

    private fun touch(v: View, action: Int, x: Float, y: Float) =
            v.dispatchTouchEvent(MotionEvent.obtain(clock, clock, action, x, y, 0))

    /**
     * A gesture is down at the start, one move to the end, then up at the end, all at one time.
     */
    private fun drag(v: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        clock += 1000
        touch(v, MotionEvent.ACTION_DOWN, x0, y0)
        touch(v, MotionEvent.ACTION_MOVE, x1, y1)
        touch(v, MotionEvent.ACTION_UP, x1, y1)
    }

    /**
     * A tap is a drag of zero length.
     */
    private fun tap(v: View, x: Float, y: Float) = drag(v, x, y, x, y)

    @Test
    fun tileModeRepeatsThePaddedWatermarkAtTheGivenScale() {
        val v = view()
        v.addWaterMark(watermark(20, 10))
        v.setCurrentWmMode(WM_MODE.TILE)
        v.setTileScale(0.5f)
        v.setTilePadding(0.25f)
        // At twice the view's size each tile is 40x18 from the origin, the watermark at x 6.7..33.3
        // and y 2.6..15.4 inside it.
        var out = v.createBitmap(400, 200)
        // Tiles repeat every 40 px across and 18 px down: (20,9) is the first tile, (60,9) = 20+40
        // the next across, (20,27) = 9+18 the next row, and (380,189) = 20+9·40, 9+10·18 the last.
        for ((x, y) in listOf(20 to 9, 60 to 9, 20 to 27, 380 to 189)) assertColor(Color.RED, out.getPixel(x, y))
        // (2,9) and (40,9) fall in the side padding, outside x 6.7..33.3, and (20,17) falls below
        // y 15.4.
        for ((x, y) in listOf(2 to 9, 40 to 9, 20 to 17)) assertColor(Color.TRANSPARENT, out.getPixel(x, y))

        v.setTilePadding(0f)
        v.setTileAlpha(0.5f)
        v.setTileColorFilter(Color.BLUE)
        out = v.createBitmap(400, 200)
        // With no padding, (2,9) is now covered. The blue filter replaces the red, and alpha 0.5
        // gives 255·0.5 ≈ 127.
        assertColor(Color.argb(127, 0, 0, 255), out.getPixel(2, 9))
        assertEquals(0.5f, v.tileAlphaProgress)
    }

    @Test
    fun crossModeCentresTheWatermarkWithGuideLines() {
        val v = view()
        v.addWaterMark(watermark(20, 10))
        v.setCurrentWmMode(WM_MODE.CROSS)
        // 50 px wide on the 100 px short side: (75,37.5)-(125,62.5)
        v.setCrossWmScale(0.5f)
        var out = v.createBitmap()
        // createBitmap() with no size renders at the view's own 200x100, as these coordinates
        // show.
        assertColor(Color.RED, out.getPixel(100, 50))
        assertColor(Color.RED, out.getPixel(77, 39))
        // x 70 is left of the box's edge at 75.
        assertColor(Color.TRANSPARENT, out.getPixel(70, 50))
        // (30,15) lies on the diagonal y = x/2 from corner to corner, where the half-white guide
        // line is drawn.
        assertColor(Color.argb(128, 255, 255, 255), out.getPixel(30, 15))

        v.setCurremWmCrossMode(StickerView.CROSS_MODE.PLUS)
        v.setCrossWmRotate(0.25f)
        out = v.createBitmap()
        // In PLUS mode the guides are the centre lines: (100,10) is on the vertical one, and the
        // diagonal point (30,15) is now clear.
        assertColor(Color.argb(128, 255, 255, 255), out.getPixel(100, 10))
        assertColor(Color.TRANSPARENT, out.getPixel(30, 15))
        // turned a quarter: (87.5,25)-(112.5,75)
        assertColor(Color.RED, out.getPixel(90, 30))
        // x 80 was inside the unrotated box (75..125) but is outside the turned one (87.5..112.5).
        assertColor(Color.TRANSPARENT, out.getPixel(80, 50))
        assertEquals(0.25f, v.crossWmRotationProgress)
    }

    @Test
    fun touchesAndCornerIconsActOnTheSticker() {
        val v = view()
        val events = mutableListOf<String>()
        v.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerAdded(sticker: Sticker) { events += "added" }
            override fun onStickerClicked(sticker: Sticker) { events += "clicked" }
            override fun onStickerDeleted(sticker: Sticker) { events += "deleted" }
            override fun onStickerDragFinished(sticker: Sticker) { events += "dragged" }
            override fun onStickerTouchedDown(sticker: Sticker) {}
            override fun onStickerZoomFinished(sticker: Sticker) { events += "zoomed" }
            override fun onStickerFlipped(sticker: Sticker) { events += "flipped" }
            override fun onStickerDoubleTapped(sticker: Sticker) { events += "doubleTapped" }
            override fun onStickerRotateFinished(sticker: Sticker) { events += "rotated" }
            override fun onNoStickerSelected() { events += "none" }
        })
        // mapIndexed hands each icon its index as gravity: delete 0, flip 1, rotate 2, zoom 3. The
        // test then grabs each one at the mapped corner with that index (c[2i], c[2i+1]).
        v.setIcons(listOf(DeleteIconEvent(), FlipHorizontallyEvent(), RotateIconEvent(), ZoomIconEvent())
                .mapIndexed { gravity, event -> BitmapStickerIcon(ColorDrawable(Color.BLUE), gravity).apply { iconEvent = event } })
        val s = watermark(40, 20)
        // The 40x20 sticker is placed centred in the 200x100 view.
        v.addSticker(s) // (80,40)-(120,60)

        tap(v, 10f, 10f)
        // A tap on empty space selects nothing and reports "none".
        assertNull(v.currentSticker)
        tap(v, 100f, 50f)
        assertSame(s, v.currentSticker)
        // A second down/up at the same clock time as the tap before counts as a double tap:
        // "clicked" then "doubleTapped".
        touch(v, MotionEvent.ACTION_DOWN, 100f, 50f)
        touch(v, MotionEvent.ACTION_UP, 100f, 50f)
        // Moving by (30,10) puts the centre at (130,60) and reports "dragged".
        drag(v, 100f, 50f, 130f, 60f)
        assertEquals(130f, s.mappedCenter.x)

        var c = s.mappedCorners
        drag(v, c[6], c[7], 170f, 80f) // twice as far from the centre (130,60)
        // Corner (150,70) sits (20,10) from the centre; dragged to (170,80), it sits (40,20) away,
        // so the width doubles from 40 to 80 ("zoomed").
        assertEquals(80f, s.mappedCorners[2] - s.mappedCorners[0], 0.01f)
        c = s.mappedCorners
        // The corner sits (−40,20) from the centre; dragged to (110,20), it sits (−20,−40) away.
        // That is the same length turned 90°, so the scale stays and only the rotation changes
        // ("rotated").
        drag(v, c[4], c[5], 110f, 20f) // (90,80) a quarter turn round the centre
        val values = FloatArray(9).also { s.matrix.getValues(it) }
        assertEquals(90.0, Math.toDegrees(atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]).toDouble()), 0.5)
        c = s.mappedCorners
        tap(v, c[2], c[3])
        // A horizontal flip swaps the mapped corners, so the new corner 0 is where corner 2 was
        // ("flipped").
        assertEquals(c[2], s.mappedCorners[0], 0.01f)

        c = s.mappedCorners
        touch(v, MotionEvent.ACTION_DOWN, c[0], c[1])
        // The delete state holds only while the finger is down on the delete icon; the up removes
        // the sticker ("deleted").
        assertTrue(v.isDeletingSticker)
        touch(v, MotionEvent.ACTION_UP, c[0], c[1])
        assertFalse(v.isDeletingSticker)
        assertTrue(v.stickers.isEmpty())

        val locked = watermark(40, 20).apply { isLocked = true }
        v.addSticker(locked)
        // A locked sticker is not selected by a tap, which reports "none" instead of "clicked".
        tap(v, 100f, 50f)
        assertEquals(listOf("added", "none", "clicked", "clicked", "doubleTapped", "dragged", "zoomed", "rotated",
                "flipped", "deleted", "added", "none"), events)
    }

    @Test
    fun copiesStayIndependent() {
        val src = WmDocument().apply {
            wmMode = WM_MODE.TILE
            baseWidth = 200
            freeWmState.matrix.setTranslate(5f, 5f)
            tileWmState.alpha = 100
            crossWmState.crossMode = StickerView.CROSS_MODE.PLUS
        }
        // copyWmSetting copies deeply: the changes to src below reach none of dst's matrix, alpha
        // or cross mode.
        val dst = WmDocument().apply { copyWmSetting(src) }
        src.freeWmState.matrix.postTranslate(50f, 0f)
        src.tileWmState.alpha = 10
        src.crossWmState.crossMode = StickerView.CROSS_MODE.CROSS
        assertEquals(WM_MODE.TILE, dst.wmMode)
        assertEquals(200, dst.baseWidth)
        assertEquals(Matrix().apply { setTranslate(5f, 5f) }, dst.freeWmState.matrix)
        assertEquals(100, dst.tileWmState.alpha)
        assertEquals(StickerView.CROSS_MODE.PLUS, dst.crossWmState.crossMode)

        val art = watermark(40, 20)
        // The clone gets its own matrix and drawable, so moving it and setting alpha 50 leave the
        // original at identity and alpha 255.
        val artCopy = art.clone().apply { matrix.setTranslate(30f, 0f); setAlpha(50) }
        assertTrue(art.matrix.isIdentity)
        assertEquals(255, art.drawable.alpha)
        assertNotSame(art.drawable, artCopy.drawable)

        val text = TextSticker(context).apply { setText("A"); resizeText() }
        val placedText = Matrix(text.matrix)
        // Changing and resizing the copy's text leaves the original's text, size and matrix as
        // they were.
        val textCopy = text.clone().apply { setText("A much longer line"); resizeText() }
        assertEquals("A", text.text)
        assertTrue(textCopy.width > text.width)
        assertEquals(placedText, text.matrix)
    }

    @Test
    fun aBuiltDocumentLoadsBackAsBuiltAndABaseOneByItsBias() {
        val v = view()
        v.addWaterMark(watermark(20, 10))
        // The translate acts on the sticker's own matrix; Matrix(...) then takes a snapshot of the
        // moved placement.
        val placed = Matrix(v.firstSticker.matrix.apply { postTranslate(30f, -10f) })
        v.setCurrentWmMode(WM_MODE.CROSS)
        v.setCrossWmScale(0.3f)
        val doc = WmDocument()
        // With false, buildDocument stores the current state; the mode and scale changes after it
        // stay out of doc.
        v.buildDocument(doc, false)
        v.setCurrentWmMode(WM_MODE.FREE)
        v.setCrossWmScale(0.9f)
        assertEquals(0.3f, doc.crossWmState.scaleFactor)
        assertTrue(doc.wasOpenInEditor && doc.isBiasUpdated)

        // Applying restores the mode, cross scale and sticker matrix, and keeps doc itself as the
        // current document.
        v.applyDocument(doc, watermark(20, 10))
        assertEquals(WM_MODE.CROSS, v.currentWmMode)
        assertEquals(0.3f, v.crossWmScaleProgress)
        assertEquals(placed, v.firstSticker.matrix)
        assertSame(doc, v.currentDocument)

        val base = WmDocument()
        // With true, a base document is built; its size is then set to twice the view's, so
        // applying scales the watermark by 200/400 = 0.5.
        v.buildDocument(base, true)
        base.baseWidth = 400 // the view is half the base size, so the watermark is drawn at half scale
        base.baseHeight = 200
        v.applyDocument(base, watermark(20, 10))
        // The expected centre (130,40) equals the view centre (100,50) moved by the (30,−10)
        // applied above, while the width halves from 20 to 10.
        assertEquals(130f, v.firstSticker.mappedCenter.x, 0.01f)
        assertEquals(40f, v.firstSticker.mappedCenter.y, 0.01f)
        assertEquals(10f, v.firstSticker.mappedCorners[2] - v.firstSticker.mappedCorners[0], 0.01f)
    }

    @Test
    fun theEditorFitsTheImageAndLoadsTheDocumentAfterLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = AddWatermarkEditorView(activity, null)
        activity.setContentView(editor)
        // Idling lets the editor get its layout pass before loadDocument.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val doc = WmDocument().apply { wmMode = WM_MODE.TILE }
        var loaded = false
        // The callback flag shows that loading finished after the second idle.
        editor.loadDocument(doc, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), watermark(20, 10)) { loaded = true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(loaded)
        // As the save service fits an image into the editor box: width over height kept.
        assertEquals(editor.width, editor.stickerView.width)
        // The 100x50 image is 2:1, so at the editor's full width the sticker view is half as high.
        assertEquals(editor.width / 2, editor.stickerView.height)
        assertEquals(WM_MODE.TILE, editor.stickerView.currentWmMode)
    }
}
