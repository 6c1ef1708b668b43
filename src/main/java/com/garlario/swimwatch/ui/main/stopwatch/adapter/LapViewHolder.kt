/*
 * Binds one lap row of the stopwatch list. The constructor looks up the three text views once, and
 * setDetails fills them with the lap number, lap time and running total, all in one shared color.
 * When showFastSlow is set, getTextColor picks that color from the lap's flags; otherwise it is
 * the secondary text color.
 */
package com.garlario.swimwatch.ui.main.stopwatch.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.color.MaterialColors
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.Lap

class LapViewHolder(itemView: View, private var showFastSlow: Boolean) : RecyclerView.ViewHolder(itemView) {
    val nr: TextView
    val value: TextView
    private val total: TextView

    fun setDetails(lapModel: Lap) {
        var textColor = MaterialColors.getColor(itemView, R.attr.textColorSecondary)
        if (showFastSlow) textColor = getTextColor(lapModel.fastest, lapModel.slowest)
        // "%02d" pads the number to two digits: lap 7 shows as "07", while 123 stays "123".
        nr.text = String.format("%02d", lapModel.nr)
        nr.setTextColor(textColor)
        value.text = lapModel.stringValue
        value.setTextColor(textColor)
        total.text = lapModel.totalStringValue
        total.setTextColor(textColor)
    }

    private fun getTextColor(fastest: Boolean, slowest: Boolean): Int {
        // Fastest is checked first, so a lap flagged both fastest and slowest gets the good color.
        if (fastest) {
            return MaterialColors.getColor(itemView, R.attr.textColorGood)
        } else if (slowest) {
            return MaterialColors.getColor(itemView, R.attr.textColorBad)
        }
        return MaterialColors.getColor(itemView, R.attr.textColorSecondary)
    }

    init {
        nr = itemView.findViewById(R.id.lap_nr)
        value = itemView.findViewById(R.id.lap_value)
        total = itemView.findViewById(R.id.lap_total)
    }
}
