/*
 * Records a lap through the stopwatch view model when this handler runs.
 */
package com.garlario.swimwatch.ui.stopwatch

import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel

suspend fun classicButtonAction(viewModel: StopwatchViewModel) {
    viewModel.recordLap()
}
