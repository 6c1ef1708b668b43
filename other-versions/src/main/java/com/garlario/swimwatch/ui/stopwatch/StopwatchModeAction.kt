package com.garlario.swimwatch.ui.stopwatch

import android.content.Context
import androidx.compose.runtime.State
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel
import com.garlario.swimwatch.util.KeyActionHandler

suspend fun stopwatchModeAction(
    stopwatchMode: Int,
    viewModel: StopwatchViewModel,
    context: Context,
    isRunning: State<Boolean>,
    lapTime: State<String?>,
    splitTime: State<String?>
) {
    // The three states are read once here, so both branches act on the same snapshot.
    val isRunningLocal = isRunning.value
    val lapTimeLocal = lapTime.value
    val splitTimeLocal = splitTime.value
    val timeHelper = KeyActionHandler
    // 24 and 25 are the volume up and volume down key codes
    when (stopwatchMode) {
        24 -> {
            // A null time skips the action. Any stopwatchMode other than 24 or 25 does nothing.
            if (lapTimeLocal != null) {
                timeHelper.handle(lapTimeLocal, viewModel, context, isRunningLocal == true)
            }
        }
        25 -> {
            if (splitTimeLocal != null) {
                timeHelper.handle(splitTimeLocal, viewModel, context, isRunningLocal == true)
            }
        }
    }
}
