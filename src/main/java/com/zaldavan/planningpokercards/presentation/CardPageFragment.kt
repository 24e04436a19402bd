/*
 * A two-child flipping view for one card: child 0 shows the value on the face colour, child 1 the
 * back, and each flip swaps them with the timing, direction and easing supplied here.
 */
package com.zaldavan.planningpokercards.presentation

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.TextView
import com.zaldavan.planningpokercards.R
import com.zaldavan.planningpokercards.common.animation.FlipDirection
import com.zaldavan.planningpokercards.common.animation.FlipViewAnimator

/**
 * One card of the deck: its face, showing the value, then its back. A shake flips it.
 */
class CardPageFragment(context: Context, value: String) : FlipViewAnimator(context) {

    /**
     * The add order fixes the indices: 0 is the face shown first, 1 the back that a first flip
     * reveals.
     */
    init {
        addView(TextView(context).apply {
            text = value
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 96f)
            setTextColor(context.getColor(R.color.card_value))
            setBackgroundColor(context.getColor(R.color.card_face))
        })
        addView(View(context).apply { setBackgroundResource(R.drawable.card_back) })
    }

    override fun getAnimationDuration(): Long = 300

    override fun getFlipDirection(): FlipDirection = FlipDirection.LEFT_TO_RIGHT

    override fun getInterpolator(): Interpolator = AccelerateDecelerateInterpolator()

    fun onPageSelected() {
        // While a flip is running, a further call is ignored rather than starting a second flip.
        if (!isAnimating) {
            startFlip()
        }
    }
}
