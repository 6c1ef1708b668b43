/*
 * Lists saved races as numbered rows in the reverse of the order given, and passes a tapped race
 * to the owning fragment's navigateTo.
 */
package com.garlario.swimwatch.ui.main.savedtimes

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.Stopwatch

class DatabaseAdapter(
    private var races: List<Stopwatch>,
    private val savedTimesFragment: SavedTimesFragment
) : RecyclerView.Adapter<SavedTimeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedTimeViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_race, parent, false)
        return SavedTimeViewHolder(itemView)
    }

    override fun getItemCount(): Int = races.size

    override fun onBindViewHolder(holder: SavedTimeViewHolder, position: Int) {
        val cur = races[position]
        holder.itemView.apply {
            // The row number follows display position, not anything stored in the race.
            findViewById<TextView>(R.id.race_nr).text = (position + 1).toString()
            findViewById<TextView>(R.id.race_title).text = cur.name
            findViewById<TextView>(R.id.race_time).text = cur.timeString
            setOnClickListener {
                savedTimesFragment.navigateTo(cur)
            }
        }
    }

    fun addRaces(races: List<Stopwatch>) {
        // Reverses into a new list, so input [A, B, C] shows C as row 1 and A as row 3, and the
        // caller's list is left unchanged.
        this.races = races.reversed()
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged()
    }
}
