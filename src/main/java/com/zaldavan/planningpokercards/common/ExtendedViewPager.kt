/*
 * A ViewPager whose swiping can be switched off through canScroll and which, between startSensors
 * and stopSensors, answers each shake by calling onPageSelected on the view tagged with the
 * current page index.
 */
package com.zaldavan.planningpokercards.common

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.squareup.seismic.ShakeDetector
import com.zaldavan.planningpokercards.presentation.CardPageFragment

class ExtendedViewPager :
        ViewPager,
        ShakeDetector.Listener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val shakeDetector: ShakeDetector = ShakeDetector(this)
    var canScroll = true

    override fun hearShake() {
        // If no view carries the current index as its tag, the shake does nothing.
        findViewWithTag<CardPageFragment>(currentItem)?.onPageSelected()
    }

    fun setCurrentItemDelayed(item: Int, delayMillis: Long) {
        this.postDelayed({ setCurrentItem(item) }, delayMillis)
    }

    fun startSensors() {
        // Skipped in the layout editor preview, where no real sensors exist.
        if (!isInEditMode) {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            shakeDetector.setSensitivity(ShakeDetector.SENSITIVITY_LIGHT)

            shakeDetector.start(sensorManager)
        }
    }

    fun stopSensors() {
        shakeDetector.stop()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With canScroll false, both touch handlers return false, so swipes never change page.
        return this.canScroll && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return this.canScroll && super.onTouchEvent(ev)
    }
}
