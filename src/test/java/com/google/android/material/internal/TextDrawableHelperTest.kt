/*
 * Robolectric tests for TextDrawableHelper with a fake delegate, which counts font changes,
 * records each state array it is handed and always reports the same state, and a Body1 appearance
 * that keeps the font callback the helper passes it, so the tests can fire font retrieval by hand.
 */
package com.google.android.material.internal

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import com.google.android.material.R
import com.google.android.material.resources.TextAppearance
import com.google.android.material.resources.TextAppearanceFontCallback
import com.zaldavan.planningpokercards.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextDrawableHelperTest {
    private val activity: Context = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /** A disabled state, whose text colour differs from the default one. */
    private val disabled = intArrayOf()
    private var fontChanges = 0
    private val stateChanges = mutableListOf<IntArray>()
    private val delegate = object : TextDrawableHelper.Callback {
        override fun onFontChanged() {
            fontChanges++
        }
        override fun getState() = disabled
        // add returns true, so the delegate always reports a state change.
        override fun onStateChange(stateSet: IntArray): Boolean = stateChanges.add(stateSet)
    }
    private val helper = TextDrawableHelper(delegate)

    /** Body1, keeping the font callback that the helper hands it. */
    private var fontCallback: TextAppearanceFontCallback? = null
    private val body1 = object : TextAppearance(activity, R.style.TextAppearance_MaterialComponents_Body1) {
        override fun updateMeasureState(context: Context, paint: TextPaint,
                                         callback: TextAppearanceFontCallback) {
            // Stored before super so the tests can later report a font result as if it had been
            // loaded.
            fontCallback = callback
            super.updateMeasureState(context, paint, callback)
        }
    }

    @Test
    fun textAppearanceSetsThePaintForTheDelegatesStateAndTellsTheDelegate() {
        helper.setTextAppearance(body1, activity)
        assertEquals(body1.textSize, helper.textPaint.textSize, 0f)
        assertEquals(body1.textColor!!.getColorForState(disabled, 0), helper.textPaint.color)
        assertNotEquals(body1.textColor!!.defaultColor, helper.textPaint.color)
        assertEquals(1, fontChanges)
        // List equality compares IntArrays by identity, so this holds only if the helper passes on
        // the very array getState returned.
        assertEquals(listOf(disabled), stateChanges)

        // The same appearance again changes nothing.
        helper.setTextAppearance(body1, activity)
        assertEquals(1, fontChanges)
    }

    @Test
    fun textWidthIsCachedUntilMarkedDirtyOrTheFontChanges() {
        helper.setTextAppearance(body1, activity)
        val short = helper.getTextWidth("13")
        // While the width is clean the cached one is returned whatever the text, so "100" gets the
        // width of "13".
        assertEquals(short, helper.getTextWidth("100"), 0f)
        helper.setTextWidthDirty(true)
        val long = helper.getTextWidth("100")
        assertNotEquals(short, long, 0f)

        // A fallback typeface leaves both the width and the delegate alone.
        fontCallback!!.onFontRetrieved(Typeface.DEFAULT, true)
        // Still the "100" width, so a fallback typeface left the cache clean.
        assertEquals(long, helper.getTextWidth("13"), 0f)
        assertEquals(1, fontChanges)

        fontCallback!!.onFontRetrieved(Typeface.DEFAULT, false)
        assertEquals(2, fontChanges)
        // A real typeface marked the width dirty, so "13" is measured anew.
        assertEquals(short, helper.getTextWidth("13"), 0f)

        fontCallback!!.onFontRetrievalFailed(1)
        assertEquals(3, fontChanges)
        // A failed retrieval also counts as a font change and dirties the width again.
        assertEquals(long, helper.getTextWidth("100"), 0f)
    }
}
