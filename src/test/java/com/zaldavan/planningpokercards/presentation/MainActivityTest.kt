/*
 * Runs MainActivity under Robolectric as a launcher would, on a device given a fake accelerometer,
 * to check the deck shown one card a page, swipes gated by canScroll, shakes flipping the current
 * card only while resumed, flips alternating direction, and the pager's delayed page change.
 * RealViewAnimator lets the real ViewAnimator run the flip animations, and card finds each page by
 * the Int position tag the adapter sets. Every test calls launch first, since launch fills the
 * lateinit fields.
 */
package com.zaldavan.planningpokercards.presentation

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.AnimationSet
import android.widget.TextView
import com.zaldavan.planningpokercards.R
import com.zaldavan.planningpokercards.RealViewAnimator
import com.zaldavan.planningpokercards.common.ExtendedViewPager
import com.zaldavan.planningpokercards.common.animation.Rotate3DAnimation
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealViewAnimator::class])
class MainActivityTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var pager: ExtendedViewPager
    private lateinit var accelerometer: Sensor

    /** Starts the app's launcher activity as a launcher would, on a phone with an accelerometer. */
    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<MainActivity>
        // Only created here: the accelerometer must be added to the sensor manager before resume,
        // where the activity starts the pager's sensors.
        controller = Robolectric.buildActivity(launcher, intent).create()
        val sensorManager = controller.get().getSystemService(SensorManager::class.java)
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        // Made visible so the pager is laid out and has the height swipeLeft uses.
        controller.start().resume().visible()
        pager = controller.get().findViewById(R.id.pager)!!
    }

    private fun card(position: Int): CardPageFragment = pager.findViewWithTag(position)

    private fun shake() {
        val sensorManager = shadowOf(controller.get().getSystemService(SensorManager::class.java))
        val start = SystemClock.elapsedRealtimeNanos()
        // 26 readings of (20, 5, 9.8) at 20 ms steps in nanoseconds, spanning 25 * 20 = 500 ms.
        repeat(26) {
            sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer)
                    .setValues(floatArrayOf(20f, 5f, 9.8f))
                    .setTimestamp(start + it * 20_000_000L)
                    .build())
        }
    }

    /** Hands a right-to-left drag across the pager to [handle]; tells whether it took any event. */
    private fun swipeLeft(handle: (MotionEvent) -> Boolean): Boolean {
        val time = SystemClock.uptimeMillis()
        val y = pager.height / 2f
        val xs = listOf(300f, 280f, 240f, 180f, 120f, 60f, 20f)
        var taken = false
        xs.forEachIndexed { i, x ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                xs.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            // handle runs before ||, so every event is delivered even after one has been taken.
            taken = handle(MotionEvent.obtain(time, time + i * 10L, action, x, y, 0)) || taken
        }
        return taken
    }

    private fun exitDegrees(card: CardPageFragment): Float {
        // The exit half is the first animation of the out set; its private toDegrees is read by
        // reflection.
        val half = (card.outAnimation as AnimationSet).animations[0]
        return Rotate3DAnimation::class.java.getDeclaredField("toDegrees")
                .apply { isAccessible = true }.getFloat(half)
    }

    @Test
    fun launchShowsTheDeckOneCardAPage() {
        launch()
        val deck = listOf("0", "1/2", "1", "2", "3", "5", "8", "13", "20", "40", "100", "?")
        assertEquals(deck.size, pager.adapter!!.count)
        deck.forEachIndexed { position, value ->
            pager.setCurrentItem(position, false)
            // Running the main looper lets the pager build the page before it is looked up by tag.
            shadowOf(getMainLooper()).idle()
            assertEquals(value, (card(position).currentView as TextView).text)
        }
    }

    @Test
    fun swipePagesOnlyWhileCanScroll() {
        launch()
        pager.canScroll = false
        // Both the intercept path and the full dispatch path are tried, so the drag is refused
        // either way.
        assertFalse(swipeLeft { pager.onInterceptTouchEvent(it) })
        assertFalse(swipeLeft { pager.dispatchTouchEvent(it) })
        assertEquals(0, pager.currentItem)

        pager.canScroll = true
        assertTrue(swipeLeft { pager.dispatchTouchEvent(it) })
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun shakeFlipsTheCurrentCardOnlyWhileResumed() {
        launch()
        shake()
        assertEquals(1, card(0).displayedChild)
        // The neighbouring page, already built by the pager, is left on its face.
        assertEquals(0, card(1).displayedChild)
        // Lets the running flip finish before pausing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

        controller.pause()
        shake()
        // Still on the back, so the shake after pause did not flip it again.
        assertEquals(1, card(0).displayedChild)
    }

    @Test
    fun flipShowsTheBackThenWrapsToTheFaceTheOtherWay() {
        launch()
        val card = card(0)
        card.onPageSelected()
        assertEquals(1, card.displayedChild)
        val exit = exitDegrees(card)
        // A second selection while the flip runs is ignored.
        card.onPageSelected()
        assertEquals(1, card.displayedChild)

        // Idling the looper ends the flip, after which both animations are cleared.
        shadowOf(getMainLooper()).idle()
        assertNull(card.inAnimation)
        assertNull(card.outAnimation)

        card.onPageSelected()
        // Showing the next of two children wraps from the back to the face.
        assertEquals(0, card.displayedChild)
        // The return flip turns by the opposite angle.
        assertEquals(-exit, exitDegrees(card))
    }

    @Test
    fun setCurrentItemDelayedMovesThePagerOnlyAfterTheDelay() {
        launch()
        pager.setCurrentItemDelayed(3, 500)
        // At 499 ms the move has not happened; one more millisecond reaches the 500 ms delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(0, pager.currentItem)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(3, pager.currentItem)
    }
}
