/*
 * Robolectric tests for ForegroundLinearLayout: a foreground set from XML or in code is placed by
 * gravity within the whole view or its padding, drawn after the children, given the layout's
 * pressed state and hotspot, and dropped when cleared. Recording logs draws and hotspots into a
 * shared list so their order can be asserted, and laidOut gives every layout the same 200 x 100
 * size with 10-pixel padding.
 */
package com.google.android.material.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import com.google.android.material.R
import com.zaldavan.planningpokercards.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForegroundLinearLayoutTest {
    /** The app's own activity, so that the layouts get the app's theme. */
    private val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * A 200 x 100 target, the same size laidOut gives each layout.
     */
    private val canvas = Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))

    /** A 16 x 16 stateful drawable that writes down what is done to it. */
    private class Recording(private val name: String, private val log: MutableList<String>) :
            ColorDrawable() {
        override fun getIntrinsicWidth() = 16
        override fun getIntrinsicHeight() = 16
        override fun isStateful() = true
        override fun onStateChange(state: IntArray) = true
        override fun setHotspot(x: Float, y: Float) {
            log += "$name hotspot $x,$y"
        }
        // Logging only the name makes the list record the order in which drawables are drawn.
        override fun draw(canvas: Canvas) {
            log += name
        }
    }

    private fun laidOut(layout: ForegroundLinearLayout) = layout.apply {
        setPadding(10, 10, 10, 10)
        measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        // After this the padded box is (10, 10)-(190, 90).
        layout(0, 0, 200, 100)
    }

    @Test
    fun foregroundFromXmlIsPlacedByGravityWithinTheViewOrThePadding() {
        // Both expected rects are a 16-pixel square at the bottom right: with "true" it sits in
        // the corner of the whole view, 200 - 16 = 184 and 100 - 16 = 84; with "false" it sits in
        // the padded box, 190 - 16 = 174 and 90 - 16 = 74.
        for ((insidePadding, bounds) in listOf("true" to Rect(184, 84, 200, 100),
                "false" to Rect(174, 74, 190, 90))) {
            val attrs = Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.foreground, "@drawable/card_back")
                    .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                    .addAttribute(R.attr.foregroundInsidePadding, insidePadding)
                    .build()
            val layout = laidOut(ForegroundLinearLayout(activity, attrs))
            assertEquals(Gravity.BOTTOM or Gravity.RIGHT, layout.foregroundGravity)
            layout.draw(canvas)
            assertEquals(bounds, layout.foreground.bounds)
        }
    }

    @Test
    fun foregroundIsDrawnOverTheChildrenFollowsStateAndHotspotUntilRemoved() {
        val log = mutableListOf<String>()
        val layout = ForegroundLinearLayout(activity)
        layout.addView(View(activity).apply { background = Recording("child", log) }, 50, 50)
        val foreground = Recording("foreground", log)
        layout.foreground = foreground
        laidOut(layout).draw(canvas)
        // The child's background logs first, so the foreground is drawn over the children.
        assertEquals(listOf("child", "foreground"), log)

        layout.isPressed = true
        assertTrue(foreground.state.contains(android.R.attr.state_pressed))
        layout.drawableHotspotChanged(5f, 6f)
        assertEquals("foreground hotspot 5.0,6.0", log.last())

        layout.foreground = null
        log.clear()
        layout.draw(canvas)
        assertEquals(listOf("child"), log)
        // With no foreground left, the layout is expected to mark itself as not drawing again.
        assertTrue(layout.willNotDraw())
    }

    @Test
    fun setForegroundGravityFillsInAMissingAxis() {
        val layout = ForegroundLinearLayout(activity)
        // Only a horizontal gravity is given, so TOP is added; below, only a vertical one is
        // given, so START is added.
        layout.foregroundGravity = Gravity.RIGHT
        assertEquals(Gravity.RIGHT or Gravity.TOP, layout.foregroundGravity)
        layout.foregroundGravity = Gravity.BOTTOM
        assertEquals(Gravity.START or Gravity.BOTTOM, layout.foregroundGravity)
    }
}
