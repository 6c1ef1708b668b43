/*
 * Feeds a RecyclerView a mixed list of measurements, showing each Lap through LapViewHolder and
 * each Spm through SpmViewHolder. getItemViewType maps an entry to a type code, onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder casts both holder and item back using
 * the same code. addMeasurements replaces the whole list and redraws every row.
 */
package com.garlario.swimwatch.ui.main.stopwatch.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.IMeasurement
import com.garlario.swimwatch.data.model.Lap
import com.garlario.swimwatch.data.model.Spm
import com.garlario.swimwatch.util.SharedPreferenceManager

class MeasurementAdapter(private var mMeasurements: List<IMeasurement>, private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType; typeNone marks entries that are neither Lap nor
     * Spm and has no holder of its own.
     */
    private val typeLap = 1
    private val typeSpm = 2
    private val typeNone = 3
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The fastest/slowest preference is read each time a holder is created, so holders that
        // already exist keep the setting they were built with.
        val showFastSlow = SharedPreferenceManager.getBoolean(context.getString(R.string.FASTEST_SLOWEST), context)
        // Any other code, including typeNone, throws here, so such an item fails at creation
        // before it could reach the logging branch in onBindViewHolder.
        return when (viewType) {
            typeLap -> {
                val viewLap = layoutInflater.inflate(R.layout.item_lap, parent, false)
                LapViewHolder(viewLap, showFastSlow)
            }
            typeSpm -> {
                val viewSpm = layoutInflater.inflate(R.layout.item_spm, parent, false)
                SpmViewHolder(viewSpm)
            }
            else -> throw IllegalStateException("Unexpected value: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return mMeasurements.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val measurement = mMeasurements[position]
        val viewType = getItemViewType(position)
        // The view type is derived again from the item's class, so the casts below match the
        // holder created for this position.
        if (viewType == typeLap) {
            val lapViewHolder = holder as LapViewHolder
            lapViewHolder.setDetails(measurement as Lap)
        } else if (viewType == typeSpm) {
            val spmViewHolder = holder as SpmViewHolder
            spmViewHolder.setDetails(measurement as Spm)
        } else {
            Log.e("Error", "Something went wrong while displaying the measurement result")
        }
    }

    fun addMeasurements(measurements: List<IMeasurement>) {
        mMeasurements = measurements
        // The list is replaced by reference and every row is rebound, with no per-item change
        // animations.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val measurement = mMeasurements[position]
        return if (measurement is Lap) {
            typeLap
        } else if (measurement is Spm) {
            typeSpm
        } else {
            typeNone
        }
    }
}
