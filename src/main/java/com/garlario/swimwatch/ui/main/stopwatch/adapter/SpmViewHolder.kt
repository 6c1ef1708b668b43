/*
 * Binds one stroke-rate row: the entry number padded to two digits and its value text. The two
 * headers and the divider are shown only for the entry numbered 1, so a run of stroke-rate rows
 * gets a single heading.
 */
package com.garlario.swimwatch.ui.main.stopwatch.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.Spm

class SpmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var nr: TextView
    var value: TextView

    fun setDetails(spmModel: Spm) {

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // holder that once showed entry 1 would keep its header on later rows.
        if (spmModel.nr == 1) {
            itemView.findViewById<TextView>(R.id.spm_header1).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.spm_header2).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.spm_divider).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.spm_header1).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.spm_header2).visibility = View.GONE
            itemView.findViewById<View>(R.id.spm_divider).visibility = View.GONE
        }

        nr.text = String.format("%02d", spmModel.nr)
        value.text = spmModel.stringValue
    }

    init {
        nr = itemView.findViewById(R.id.spm_nr)
        value = itemView.findViewById(R.id.spm_value)
    }
}
