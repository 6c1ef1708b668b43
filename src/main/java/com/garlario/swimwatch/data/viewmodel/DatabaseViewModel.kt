/*
 * Sits between the stopwatch screens and three DAO-backed repositories to save, list, rename and
 * delete races and their measurements. saveRace reads the live stopwatch from a StopwatchViewModel
 * and sets its name and total time on the calling thread. An IO coroutine then inserts the race
 * first and uses the returned id to store each Lap and Spm. selectedRace holds the race that
 * deleteSelected and updateName act on, so it must be set before either is called. Every write
 * runs in viewModelScope on Dispatchers.IO, while getAll exposes the race list as LiveData.
 */
package com.garlario.swimwatch.data.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.IMeasurement
import com.garlario.swimwatch.data.model.Lap
import com.garlario.swimwatch.data.model.Spm
import com.garlario.swimwatch.data.model.Stopwatch
import com.garlario.swimwatch.data.repository.LapRepository
import com.garlario.swimwatch.data.repository.SpmRepository
import com.garlario.swimwatch.data.repository.StopwatchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DatabaseViewModel(
    private val stopwatchRepository: StopwatchRepository,
    val spmRepository: SpmRepository,
    val lapRepository: LapRepository,
    private val context: Context
) : ViewModel() {

    /**
     * Starts as a default Stopwatch(). deleteSelected and updateName use whatever race is stored
     * here at the moment their coroutine runs.
     */
    var selectedRace: Stopwatch = Stopwatch()

    fun getAll(): LiveData<List<Stopwatch>> {
        return stopwatchRepository.getAll()
    }

    fun deleteAll() {
        // Clears the race rows, then the lap rows, then the Spm rows, in that order inside one IO
        // coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            stopwatchRepository.deleteAll()
            lapRepository.deleteAll()
            spmRepository.deleteAll()
        }
    }

    fun saveRace(name: String, lastLapAsTotal: Boolean, stopwatchModel: StopwatchViewModel) {

        val stopwatch = stopwatchModel.stopwatch
        // Only an exactly empty name falls back to the no_name resource, so a name made only of
        // spaces is kept as given.
        if (name == "") {
            stopwatch.name = context.resources.getString(R.string.no_name)
        } else {
            stopwatch.name = name
        }

        // A Lap's stored total is used only when the caller asks for it and at least one Lap
        // exists. Otherwise timeString is read before lap() adds a closing measurement.
        val time: String = if (lastLapAsTotal && hasLap(stopwatchModel.stopwatch.measurements)) {
            //Get last lap as total time
            val measurements = stopwatchModel.stopwatch.measurements
            val lastLap = measurements[getLastLapIndex(measurements)] as Lap
            lastLap.totalStringValue
        } else {
            //Get straight total stopwatch time, read before the final lap is added
            val total = stopwatchModel.stopwatch.timeString
            stopwatchModel.lap()
            total
        }
        stopwatch.timeString = time

        // The race row has to be inserted first, because its returned id becomes raceId on every
        // saved measurement.
        viewModelScope.launch(Dispatchers.IO) {
            val stopwatchId = stopwatchRepository.insert(stopwatch)
            saveMeasurements(stopwatchId, stopwatch.measurements)
        }
    }

    /**
     * Sets raceId on the clone() result rather than on the item the stopwatch holds, then inserts
     * it through the matching repository. Items that are neither a Lap nor an Spm are skipped.
     * This runs on the caller's thread, which here is the IO coroutine.
     */
    private fun saveMeasurements(raceId: Long, measurements: List<IMeasurement>) {
        for (m in measurements) {
            if (m is Lap) {
                val lap = m.clone()
                lap.raceId = raceId
                lapRepository.insert(lap)
            } else if (m is Spm) {
                val spm = m.clone()
                spm.raceId = raceId
                spmRepository.insert(spm)
            }
        }
    }

    /**
     * Counts entries before the first Lap, which is its index: [Spm, Spm, Lap, Lap] gives 2; with
     * no Lap it returns measurements.size.
     */
    private fun getLastLapIndex(measurements: List<IMeasurement>): Int {
        val size = measurements.size
        var laps = 0
        for (i in 0 until size) {
            if (measurements[i] is Lap) {
                break
            } else {
                laps++
            }
        }
        return laps
    }

    /**
     * Returns true at the first Lap it finds, and an empty list returns false.
     */
    private fun hasLap(measurements: List<IMeasurement>): Boolean {
        for (item in measurements) {
            if (item is Lap) {
                return true
            }
        }
        return false
    }

    /**
     * Removes the race row, then passes each of its Lap and Spm entries to the matching
     * repository's delete.
     */
    fun deleteSelected() {
        viewModelScope.launch(Dispatchers.IO) {
            stopwatchRepository.deleteById(selectedRace)
            for (m in selectedRace.measurements) {
                if (m is Lap) {
                    lapRepository.delete(m)
                } else if (m is Spm) {
                    spmRepository.delete(m)
                }
            }
        }
    }

    /**
     * Sets the in-memory name and saves it by id, both inside the IO coroutine.
     */
    fun updateName(newName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            selectedRace.name = newName
            stopwatchRepository.updateName(selectedRace.id, newName)
        }
    }
}
