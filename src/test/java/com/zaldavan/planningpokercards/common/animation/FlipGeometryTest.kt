/*
 * Checks flip geometry: ScaleType's ramps at both ends and the middle, and where a 0-to-90-degree
 * Rotate3DAnimation that scales down about the centre of a 200 x 100 view leaves two points at its
 * end.
 */
package com.zaldavan.planningpokercards.common.animation

import android.view.animation.Transformation
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlipGeometryTest {

    @Test
    fun scaleTypesRunLinearlyBetweenOneAndTheScale() {
        assertEquals(1f, ScaleType.SCALE_DOWN.apply(0.6f, 0f), 1e-6f)
        assertEquals(0.8f, ScaleType.SCALE_DOWN.apply(0.6f, 0.5f), 1e-6f)
        assertEquals(0.6f, ScaleType.SCALE_DOWN.apply(0.6f, 1f), 1e-6f)
        assertEquals(0.6f, ScaleType.SCALE_UP.apply(0.6f, 0f), 1e-6f)
        assertEquals(0.8f, ScaleType.SCALE_UP.apply(0.6f, 0.5f), 1e-6f)
        assertEquals(1f, ScaleType.SCALE_UP.apply(0.6f, 1f), 1e-6f)
    }

    /** Where the corner (0, 0) and the centre (100, 50) of a 200 x 100 view end up. */
    private fun cornerAndCentreAtTheEnd(scale: Float): FloatArray {
        val animation = Rotate3DAnimation(0f, 90f, 100f, 50f, scale, ScaleType.SCALE_DOWN)
        animation.initialize(200, 100, 200, 100)
        animation.duration = 300
        animation.startTime = 0
        val transformation = Transformation()
        // Time 300 with start 0 and duration 300 is the end, interpolated time 1.
        animation.getTransformation(300, transformation)
        return floatArrayOf(0f, 0f, 100f, 50f).also { transformation.matrix.mapPoints(it) }
    }

    @Test
    fun eachHalfScalesAboutTheCentreWithAScaleInsideZeroToOne() {
        // Scale 0.5 about (100, 50): 100 + (0 - 100) * 0.5 = 50 and 50 + (0 - 50) * 0.5 = 25,
        // while the centre stays put.
        assertArrayEquals(floatArrayOf(50f, 25f, 100f, 50f), cornerAndCentreAtTheEnd(0.5f), 1e-3f)
        // A scale outside (0, 1), from either end, falls back to 0.6.
        for (scale in floatArrayOf(0f, 1f)) {
            // With 0.6: 100 - 100 * 0.6 = 40 and 50 - 50 * 0.6 = 20.
            assertArrayEquals(floatArrayOf(40f, 20f, 100f, 50f), cornerAndCentreAtTheEnd(scale), 1e-3f)
        }
    }
}
