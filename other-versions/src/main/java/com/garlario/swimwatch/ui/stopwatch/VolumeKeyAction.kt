/*
 * Passes the action set for whichever volume key was pressed, together with the view model,
 * context and running flag, to KeyActionHandler.
 */
package com.garlario.swimwatch.ui.stopwatch

import android.content.Context
import android.view.KeyEvent
import androidx.compose.runtime.State
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel
import com.garlario.swimwatch.util.KeyActionHandler

suspend fun volumeKeyAction(
    keyCode: Int,
    viewModel: StopwatchViewModel,
    context: Context,
    isRunning: State<Boolean>,
    volUpAction: State<String?>,
    volDownAction: State<String?>
) {
    // Each State is read once, so the null check and the handler call below see the same value
    // even if the state changes meanwhile.
    val isRunningLocal = isRunning.value
    val volUpActionLocal = volUpAction.value
    val volDownActionLocal = volDownAction.value
    when (keyCode) {
        KeyEvent.KEYCODE_VOLUME_UP -> {
            // A null action is skipped. Any key other than the two volume keys does nothing.
            if (volUpActionLocal != null) {
                KeyActionHandler.handle(volUpActionLocal, viewModel, context, isRunningLocal)
            }
        }
        // Mirrors the volume-up branch, using the volume-down action.
        KeyEvent.KEYCODE_VOLUME_DOWN -> {
            if (volDownActionLocal != null) {
                KeyActionHandler.handle(volDownActionLocal, viewModel, context, isRunningLocal)
            }
        }
    }
}
