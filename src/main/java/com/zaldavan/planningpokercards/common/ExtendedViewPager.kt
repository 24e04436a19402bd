package com.zaldavan.planningpokercards.common

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import b.c.a.a_2
import com.zaldavan.planningpokercards.presentation.CardPageFragment

class ExtendedViewPager :
        ViewPager,
        a_2.a_3 {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val shakeDetector: a_2 = a_2(this)
    var canScroll = true

    override fun a() {
        (findViewWithTag<View>(currentItem) as CardPageFragment?)?.onPageSelected()
    }

    /**
     * Each call posts its own change, and none is cancelled here.
     */
    fun setCurrentItemDelayed(item: Int, delayMillis: Long) {
        this.postDelayed({ setCurrentItem(item) }, delayMillis)
    }

    fun startSensors() {
        // The layout editor preview has no real sensors, so sensor setup is skipped there.
        if (!isInEditMode) {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            shakeDetector.a(11)

            shakeDetector.a(sensorManager)
        }
    }

    fun stopSensors() {
        shakeDetector.a()
    }

    /**
     * While canScroll is false, swipes are never intercepted, so touches stay with the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return this.canScroll && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false without calling super leaves the event unconsumed, so paging cannot
        // start.
        return this.canScroll && super.onTouchEvent(ev)
    }
}
