package com.zaldavan.planningpokercards

import android.widget.ViewAnimator
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Robolectric's own ViewAnimator shadow turns showNext into a plain visibility toggle; this empty
 * one lets the real ViewAnimator run, so a card's flip animations start and end.
 */
@Implements(ViewAnimator::class)
class RealViewAnimator : ShadowViewGroup()
