/*
 * Builds plain-text exports of a stopwatch session: a starred title line, an end-time line, then a
 * block per lap with lap time and overall time, plus stroke-rate lines. exportStopwatch reads the
 * live view model, while exportStopwatchModel formats a stored Stopwatch in its list order.
 */
package com.garlario.swimwatch.util

import android.content.Context

import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.Lap
import com.garlario.swimwatch.data.model.Spm
import com.garlario.swimwatch.data.model.Stopwatch
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel

object ExportHelper {

    fun exportStopwatch(model: StopwatchViewModel, lastLapAsTotal: Boolean, title: String, ctx: Context): String {
        val res = StringBuilder("****** ")
        val spmCache = StringBuilder()
        val spm = StringBuilder()

        // An empty title falls back to the localized no-title text.
        res.append(if (title == "") ctx.resources.getString(R.string.no_title) else title)
                .append(" ****** \n")

        // Without a current lap, only the title line is returned.
        if (model.curLap == null) return res.toString()

        val stopwatchTimeString: String = model.curLap!!.totalStringValue

        // If the current lap has a total and lastLapAsTotal is set, that total is the end time;
        // otherwise model.lap() is invoked before stopwatch.timeString is read.
        if (lastLapAsTotal && stopwatchTimeString != "") { // lastLap is used as endtime in stopwatch
            res.append(ctx.resources.getString(R.string.endtime)).append(": ").append(stopwatchTimeString).append("\n")
        } else { // stopwatch time is used as endtime
            model.lap()
            res.append(ctx.resources.getString(R.string.endtime)).append(": ").append(model.stopwatch.timeString).append("\n")
        }

        // A null list leaves only the title and end-time lines.
        if (model.getMeasurableLiveData().value == null) return res.toString()
        // The list is walked from last to first, and stroke-rate entries are held until the next
        // lap is met. Example: [Lap1, Spm1, Spm2, Lap2, Spm3] prints Lap2, Spm3, Lap1, Spm1, Spm2,
        // so each lap is followed by the stroke rates recorded after it, in their original order.
        for (i in model.getMeasurableLiveData().value!!.size - 1 downTo 0) {
            if (model.getMeasurableLiveData().value!![i] is Lap) {
                if ((model.getMeasurableLiveData().value!![i] as Lap).fastest) {
                    res.append("\n *** ").append(ctx.resources.getString(R.string.lap)).append(" ").append(model.getMeasurableLiveData().value!![i].nr).append(" - ").append(ctx.resources.getString(R.string.fastest)).append(" *** \n")
                } else if ((model.getMeasurableLiveData().value!![i] as Lap).slowest) {
                    res.append("\n *** ").append(ctx.resources.getString(R.string.lap)).append(" ").append(model.getMeasurableLiveData().value!![i].nr).append(" - ").append(ctx.resources.getString(R.string.slowest)).append(" *** \n")
                } else {
                    res.append("\n *** ").append(ctx.resources.getString(R.string.lap)).append(" ").append(model.getMeasurableLiveData().value!![i].nr).append(" *** \n")
                }
                res.append(ctx.resources.getString(R.string.lap_time)).append(": ").append(model.getMeasurableLiveData().value!![i].stringValue).append("\n")
                        .append(ctx.resources.getString(R.string.overall_time)).append(": ").append((model.getMeasurableLiveData().value!![i] as Lap).totalStringValue).append("\n")
                // Flushing right after the lap block attaches the buffered stroke rates to this
                // lap; reversing the cache undoes the per-line reversal.
                if (spmCache.toString() != "") {
                    res.append(spmCache.reverse().toString())
                    spmCache.setLength(0) // delete spm cache
                }
            } else if (model.getMeasurableLiveData().value!![i] is Spm) {
                // Cleared for every entry so only this single line gets reversed before it joins
                // the cache.
                spm.setLength(0)
                // the list is walked backwards, so each entry is stored reversed and the cache is reversed again on output
                spm.append(ctx.resources.getString(R.string.spm_short)).append(" ").append(model.getMeasurableLiveData().value!![i].nr).append(": ").append(model.getMeasurableLiveData().value!![i].stringValue).append("\n").reverse()
                spmCache.append(spm)
            }
        }
        // Whatever remains came before the first lap in list order, so it goes under a separate
        // "Extra" heading.
        if (spmCache.toString() != "") {
            res.append("\n *** Extra ").append(ctx.resources.getString(R.string.stroke_rate_plural))
                    .append(" *** \n")
                    .append(spmCache.reverse().toString())
        }

        return res.toString()
    }

    /**
     * Unlike exportStopwatch, the list is read in stored order and each stroke-rate line is
     * printed where it falls, with no caching, no "Extra" section and no call on a view model; the
     * name is used as-is, even when empty.
     */
    fun exportStopwatchModel(model: Stopwatch, ctx: Context): String {
        val res = StringBuilder("****** ")
        res.append(model.name)
                .append(" ****** \n")
                .append(ctx.resources.getString(R.string.endtime))
                .append(": ")
                .append(model.timeString)
                .append("\n")
        for (i in 0 until model.measurements.size) {
            if (model.measurements[i] is Lap) {
                if ((model.measurements[i] as Lap).fastest) {
                    res.append("\n *** ").append(ctx.resources.getString(R.string.lap)).append(" ").append(model.measurements[i].nr).append(" - ").append(ctx.resources.getString(R.string.fastest)).append(" *** \n")
                } else if ((model.measurements[i] as Lap).slowest) {
                    res.append("\n *** ").append(ctx.resources.getString(R.string.lap)).append(" ").append(model.measurements[i].nr).append(" - ").append(ctx.resources.getString(R.string.slowest)).append(" *** \n")
                } else {
                    res.append("\n *** ").append(ctx.resources.getString(R.string.lap)).append(" ").append(model.measurements[i].nr).append(" *** \n")
                }
                res.append(ctx.resources.getString(R.string.lap_time)).append(": ").append(model.measurements[i].stringValue).append("\n")
                        .append(ctx.resources.getString(R.string.overall_time)).append(": ").append((model.measurements[i] as Lap).totalStringValue).append("\n")
            } else if (model.measurements[i] is Spm) {
                res.append(ctx.resources.getString(R.string.spm_short)).append(" ").append(model.measurements[i].nr).append(": ").append(model.measurements[i].stringValue).append("\n")
            }
        }
        return res.toString()
    }
}
