/*
 * Toggles the stopwatch: stops it if isRunning currently reads true, otherwise starts it.
 */
package com.garlario.swimwatch.ui.stopwatch

import androidx.compose.runtime.State
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel

suspend fun classicToggleAction(viewModel: StopwatchViewModel, isRunning: State<Boolean>) {
    if (isRunning.value) viewModel.stop() else viewModel.start()
}
