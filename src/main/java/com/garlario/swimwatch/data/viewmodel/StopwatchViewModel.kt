/*
 * Runs a swim stopwatch as an Android ViewModel and publishes its total time, lap time, state and
 * list of laps and stroke-rate readings through LiveData. Each start launches coroutine loops on
 * the IO dispatcher that poll the uptime clock while a condition holds, so changing the RUNNING
 * state or isTakingLap is what ends them. lap() and spm() edit the shared stopwatch.measurements
 * list in place and post it again. clone() gives a paused copy with its own stopwatch and
 * LiveData.
 */
package com.garlario.swimwatch.data.viewmodel

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.IMeasurement
import com.garlario.swimwatch.data.model.Lap
import com.garlario.swimwatch.data.model.Spm
import com.garlario.swimwatch.data.model.Stopwatch
import com.garlario.swimwatch.util.Converters
import com.garlario.swimwatch.util.SharedPreferenceManager
import com.garlario.swimwatch.util.TimeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StopwatchViewModel(private val context:Context)
    : ViewModel(), Cloneable{
    var stopwatch = Stopwatch()
    /**
     * Zero means the stopwatch has never been started since the last reset; start() uses it to
     * choose between a first start and a resume.
     */
    var startTime = 0L
    var updateTime = 0L
    var pauseTime = 0L
    /**
     * Total elapsed time at the last lap boundary; the current lap time is updateTime minus this.
     */
    var lapTotal = 0L
    var seconds = 0
    var minutes = 0
    var milliseconds = 0
    var lapMilliseconds = 0
    var lapSeconds = 0
    var lapMinutes = 0
    var spmCounter = 0
    var curLap: Lap? = null
    var lapCounter = 0
    var isMeasuringStrokeRate = false
    /**
     * Wraps the same list object as stopwatch.measurements, so each post republishes that list
     * after it has been changed in place.
     */
    var measurements : MutableLiveData<List<IMeasurement>> =
        MutableLiveData<List<IMeasurement>>(stopwatch.measurements)
    var isTakingLap = false
    var timeString : MutableLiveData<String> = MutableLiveData(stopwatch.timeString)
    var lapString : MutableLiveData<String> = MutableLiveData(stopwatch.lapString)
    var state: MutableLiveData<Stopwatch.State> = MutableLiveData(Stopwatch.State.EMPTY)
    var curSpm: Spm = Spm()
    var spmStartTime: Long = SystemClock.uptimeMillis()

    fun startStop() {
        if (isRunning()) {
            stop()
            return
        }
        start()
    }

    fun startLap() {
        if (isRunning()) {
            lap()
            return
        }
        start()
    }

    fun start() {
        if (startTime == 0L) {
            startTime = SystemClock.uptimeMillis()
        } else {
            // Shift the start forward by the time spent paused
            startTime += SystemClock.uptimeMillis() - pauseTime
            // The lap loop is resumed only once a lap exists; before the first lap, the lap string
            // is not updated.
            if (curLap != null) {
                isTakingLap = true
                startTimer({ updateLapTime() }, { isMeasuringLap() })
            }
        }
        state.value = Stopwatch.State.RUNNING
        // This loop ends as soon as stop() sets the state to PAUSED.
        startTimer({ updateTotalTime() }, { isRunning() })
    }

    fun stop() {
        pauseTime = SystemClock.uptimeMillis()
        // lap() runs here while the state is still RUNNING, so it restarts the lap loop; setting
        // isTakingLap to false below then ends that loop.
        if (SharedPreferenceManager.getBoolean(context.getString(R.string.LAP_ON_STOP), context)) {
            lap()
        } else {
            terminateSpm()
        }
        state.value = Stopwatch.State.PAUSED
        isTakingLap = false
    }

    fun lap() {
        isTakingLap = false
        // For example, updateTime 95000 and lapTotal 60000 give a 35000 ms lap, and lapTotal
        // becomes 95000.
        val lapTime = updateTime - lapTotal
        lapTotal += lapTime
        terminateSpm()
        curLap = Lap(lapCounter + 1, lapTime, lapTotal)
        curSpm = Spm()
        // The newest lap goes to the front, so laps appear newest first.
        stopwatch.measurements.add(0, curLap!!)
        lapCounter++
        spmCounter = 0
        measurements.postValue(stopwatch.measurements)
        // Only a running stopwatch runs the lap timer; on a paused copy (save, share) it would never stop.
        isTakingLap = isRunning()
        startTimer({ updateLapTime() }, { isMeasuringLap() })
        // Fastest and slowest are marked only once there are at least three laps.
        if (lapCounter >= 3) {
            measureFastestAndSlowest()
        }
    }

    fun spm() {
        if (!isMeasuringStrokeRate) {
            spmStartTime = SystemClock.uptimeMillis()
            curSpm = Spm(spmCounter + 1, lapCounter + 1)
            curSpm.stringValue = context.getString(R.string.measuring_stroke_rate)
            // Insertion at spmCounter places the reading after the earlier readings of the current
            // lap and before the laps.
            stopwatch.measurements.add(spmCounter, curSpm)
            measurements.postValue(stopwatch.measurements)
            isMeasuringStrokeRate = true
        } else {
            // Formats with a grouping separator and two decimals.
            curSpm.stringValue = String.format("%,.2f", calculateSpm())
            measurements.postValue(stopwatch.measurements)
            isMeasuringStrokeRate = false
            spmCounter++
            if (SharedPreferenceManager.getBoolean(context.getString(R.string.CHAIN_SPM), context)) {
                spm()
            }
        }
    }

    // Strokes counted per measurement, scaled to strokes per minute
    private fun calculateSpm(): Double {
        // For example, a converted count of 5 strokes over 7.5 seconds gives 5 / 7.5 * 60 = 40.
        val now = SystemClock.uptimeMillis()
        return Converters.spmDividerConvertToInt(
            context,
            SharedPreferenceManager.getString(context.getString(R.string.SPM), context)
        ) / ((now - spmStartTime) / 1000.0) * 60
    }

    private fun terminateSpm() {
        // Drops an unfinished reading so that it is not left in the list showing the measuring
        // text.
        if (isMeasuringStrokeRate) {
            isMeasuringStrokeRate = false
            stopwatch.measurements.remove(curSpm)
            measurements.postValue(stopwatch.measurements)
        }
    }

    // Repeatedly runs the function on the IO dispatcher while the condition holds
    private fun startTimer(function: () -> Unit, condition: () -> Boolean) {
        // The loop has no delay, so it polls the condition and runs the function continuously
        // until the condition turns false.
        viewModelScope.launch(Dispatchers.IO) {
            while (condition()) {
                function()
            }
        }
    }

    private fun measureFastestAndSlowest() {
        var fastest: Lap? = null
        var slowest: Lap? = null
        // The first Lap seeds both extremes. Strict comparisons keep the earlier list entry (the
        // newer lap) on ties. For example, with laps of 30, 40 and 35 s in list order, 30 becomes
        // fastest and 40 slowest.
        for (measurement in stopwatch.measurements) {
            if (measurement is Lap) {
                // Flags are cleared on every lap so only one of each survives the scan.
                measurement.fastest = false
                measurement.slowest = false
                if (fastest != null && measurement.lapTime < fastest.lapTime) {
                    fastest = measurement
                } else if (slowest != null && measurement.lapTime > slowest.lapTime) {
                    slowest = measurement
                }
                if (fastest == null && slowest == null) {
                    fastest = measurement
                    slowest = measurement
                }
            }
        }
        slowest?.slowest = true
        fastest?.fastest = true
    }

    private fun updateTotalTime() {
        // For example, 125430 ms gives minutes 2, seconds 5 and milliseconds 430.
        val elapsed = SystemClock.uptimeMillis() - startTime
        updateTime = elapsed
        seconds = (elapsed / 1000).toInt()
        minutes = seconds / 60
        seconds %= 60
        milliseconds = (elapsed % 1000).toInt()
        stopwatch.timeString = getTotalTimeString()
        timeString.postValue(stopwatch.timeString)
    }

    private fun updateLapTime() {
        // Uses updateTime from the total loop, so the lap display advances only as the total time
        // is updated.
        val elapsed = updateTime - lapTotal
        lapSeconds = (elapsed / 1000).toInt()
        lapMinutes = lapSeconds / 60
        lapSeconds %= 60
        lapMilliseconds = (elapsed % 1000).toInt()
        stopwatch.lapString = getLapTimeString()
        lapString.postValue(stopwatch.lapString)
    }

    fun reset() {
        // Uses .value rather than postValue, so this must be called on the main thread.
        stopwatch = Stopwatch()
        measurements.value = stopwatch.measurements
        timeString.value = stopwatch.timeString
        lapString.value = stopwatch.lapString
        minutes = 0
        seconds = 0
        milliseconds = 0
        lapMinutes = 0
        lapSeconds = 0
        lapMilliseconds = 0
        startTime = 0L
        updateTime = 0L
        pauseTime = 0L
        lapTotal = 0L
        isTakingLap = false
        isMeasuringStrokeRate = false
        spmCounter = 0
        lapCounter = 0
        curLap = null
    }

    fun getTimeStringLiveData(): LiveData<String> = timeString

    fun getLapTimeStringLiveData(): LiveData<String> = lapString

    fun getStopwatchStateLiveData(): LiveData<Stopwatch.State> = state

    fun getMeasurableLiveData(): LiveData<List<IMeasurement>> = measurements

    private fun getLapTimeString(): String =
        TimeHelper.getString(lapMinutes, lapSeconds, lapMilliseconds)

    private fun getTotalTimeString(): String =
        TimeHelper.getString(minutes, seconds, milliseconds)

    /**
     * Read from the IO loops on each pass, so a change of state stops them.
     */
    private fun isRunning(): Boolean = state.value == Stopwatch.State.RUNNING

    private fun isMeasuringLap(): Boolean = isTakingLap

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): StopwatchViewModel {
        // The shallow copy from super.clone() still shares LiveData objects with the original, so
        // they are replaced below. The copy is marked PAUSED, so calling lap() on it does not
        // leave a lap loop running.
        val model = super.clone() as StopwatchViewModel
        model.stopwatch = stopwatch.clone()
        model.state = MutableLiveData(Stopwatch.State.PAUSED)
        model.measurements = MutableLiveData(model.stopwatch.measurements)
        model.timeString = MutableLiveData(model.stopwatch.timeString)
        model.lapString = MutableLiveData(model.stopwatch.lapString)
        if (curLap != null) {
            model.curLap = curLap!!.clone()
        }
        return model
    }
}
