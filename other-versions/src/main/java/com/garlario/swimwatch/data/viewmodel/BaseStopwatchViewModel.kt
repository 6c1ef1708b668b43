/*
 * Keeps the state of a lap stopwatch and turns the running time into recorded laps. Subclasses
 * supply the data access object, the tick task, the time format and the storage of a lap. lap()
 * builds a lap, puts it first in the list, updates fastest and slowest, and resets the per-lap
 * counters. save() stores an entry, then writes every lap under the id it returns.
 */
package com.garlario.swimwatch.data.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlario.swimwatch.data.model.Lap
import java.util.Timer
import java.util.TimerTask
import kotlin.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

abstract class BaseStopwatchViewModel() : ViewModel() {
    protected abstract val dao: StopwatchDao

    protected val state = MutableStateFlow(StopwatchState.Stopped)
    protected val laps = MutableStateFlow<List<Lap>>(emptyList())
    protected val fastestLap = MutableStateFlow<Lap?>(null)
    protected val slowestLap: MutableStateFlow<Lap?> = MutableStateFlow(null)
    protected val spmValues = MutableStateFlow<List<Int>>(emptyList())

    protected var timer: Timer? = null
    protected var lapNumber = 0
    protected var lapTicks = 0
    protected var elapsedTime = Duration.ZERO
    protected var pendingLapTime = Duration.ZERO
    protected var lastLap: Lap? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    val isRunning = state.mapLatest { state.value == StopwatchState.Started }

    fun lap() {
        viewModelScope.launch {
            // The timer is cancelled before the lap is built and is recreated at the end only
            // while started.
            timer?.cancel()
            val lap =
                Lap(
                    number = lapNumber,
                )
            // A non-zero pending lap time wins; at zero the whole elapsed time counts as the lap
            // time.
            val time = (if (pendingLapTime == Duration.ZERO) elapsedTime else pendingLapTime).inWholeMilliseconds
            val total = elapsedTime.inWholeMilliseconds
            lap.timeMillis = time
            lap.totalMillis = total
            // Example: 83450 ms gives 83 seconds, formatted as 1 minute, 23 seconds and 450
            // milliseconds.
            val seconds = (time / 1000).toInt()
            lap.time =
                formatTime(
                    seconds / 60,
                    seconds % 60,
                    (time % 1000).toInt()
                )

            val totalSeconds = (total / 1000).toInt()
            lap.total =
                formatTime(
                    totalSeconds / 60,
                    totalSeconds % 60,
                    (total % 1000).toInt()
                )
            lap.spm.addAll(spmValues.value)

            // A new list with the lap at index 0 is assigned, so laps stay newest first and the
            // flow receives a changed value.
            laps.value = laps.value.toMutableList().apply { add(0, lap) }

            val fastest = fastestLap.value
            val slowest = slowestLap.value

            // The first lap becomes both fastest and slowest; the strict comparisons let a tied
            // time keep the earlier lap.
            if (fastestLap.value == null || (fastest != null && lap.timeMillis < fastest.timeMillis)) fastestLap.value = lap

            if (slowestLap.value == null || (slowest != null && lap.timeMillis > slowest.timeMillis)) slowestLap.value = lap

            lastLap = lap

            spmValues.value = emptyList()
            lapNumber++
            lapTicks = 0
            pendingLapTime = Duration.ZERO

            if (state.value == StopwatchState.Started) {
                // Ticking resumes with no delay and a period of one millisecond.
                timer =
                    Timer(false).apply {
                        scheduleAtFixedRate(
                            createTickTask(),
                            0L,
                            1L
                        )
                    }
            }
        }
    }

    fun save(stopwatchEntity: StopwatchEntity) {
        viewModelScope.launch {
            // The returned id links every lap stored below to this entry.
            val id =
                dao.getSavedTime(
                    entry = stopwatchEntity
                )

            // Stroke rates of the lap still running are stored as a lap of their own
            if (spmValues.value.isNotEmpty()) {
                val lap = Lap(number = lapNumber)
                lap.spm = spmValues.value.toMutableList()
                saveLapAndSpm(
                    lap = lap,
                    id = id
                )
            }
            laps.value.forEach {
                saveLapAndSpm(
                    lap = it,
                    id = id
                )
            }
        }
    }
    /**
     * Subclasses supply the per-tick work, the lap time text and the storage of a lap with its
     * stroke rates.
     */
    protected abstract fun createTickTask(): TimerTask
    protected abstract fun formatTime(minutes: Int, seconds: Int, millis: Int): String
    protected abstract suspend fun saveLapAndSpm(lap: Lap, id: Long)
}
