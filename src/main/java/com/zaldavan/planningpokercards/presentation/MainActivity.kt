/*
 * Fills the pager with one page per entry of the cards string array and keeps the pager's sensors
 * running only between resume and pause.
 */
package com.zaldavan.planningpokercards.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaldavan.planningpokercards.R
import com.zaldavan.planningpokercards.common.ExtendedViewPager

class MainActivity : AppCompatActivity() {

    private lateinit var pager: ExtendedViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        pager = findViewById(R.id.pager)!!
        pager.adapter = CardPagerAdapter(resources.getStringArray(R.array.cards))
    }

    override fun onResume() {
        super.onResume()
        pager.startSensors()
    }

    override fun onPause() {
        // Sensors stop before super.onPause, mirroring their start after super.onResume, so a
        // shake after pausing flips nothing.
        pager.stopSensors()
        super.onPause()
    }
}
