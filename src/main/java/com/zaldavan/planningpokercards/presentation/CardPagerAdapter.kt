/*
 * Turns each card value into a fresh flipping page that is added to and removed from the pager
 * container.
 */
package com.zaldavan.planningpokercards.presentation

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One CardPageFragment a card value, tagged with its Int position so that ExtendedViewPager finds
 * the current card by its tag.
 */
class CardPagerAdapter(private val cards: Array<String>) : PagerAdapter() {

    override fun getCount(): Int = cards.size

    /**
     * instantiateItem returns the page view itself as the key, so identity is the match.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
            CardPageFragment(container.context, cards[position]).also {
                // The tag is the boxed Int position, so findViewWithTag with an Int position finds
                // it.
                it.tag = position
                container.addView(it)
            }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
