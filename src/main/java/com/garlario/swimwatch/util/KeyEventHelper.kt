/*
 * Turns volume-key presses into stopwatch actions. Each of the two keys reads its own action
 * preference, and performResult vibrates, then calls the one view-model action whose value
 * matches. Other key codes are ignored, and an unmatched preference value still vibrates but
 * triggers nothing.
 */
package com.garlario.swimwatch.util

import android.content.Context
import android.view.KeyEvent

import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel

object KeyEventHelper {
    fun handleKeyPress(keyCode: Int, stopwatchVm: StopwatchViewModel, ctx: Context) {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> performResult(SharedPreferenceManager.getString(ctx.getString(R.string.VOLUME_UP), ctx), stopwatchVm, ctx)
            KeyEvent.KEYCODE_VOLUME_DOWN -> performResult(SharedPreferenceManager.getString(ctx.getString(R.string.VOLUME_DOWN), ctx), stopwatchVm, ctx)
        }
    }

    private fun performResult(value: String, stopwatchVm: StopwatchViewModel, ctx: Context) {
        // Vibration comes before matching, so it happens for every volume-key press passed in,
        // even when no action is bound.
        VibrationHelper.vibrate(ctx)
        if (value == ctx.getString(R.string.volume_binding_start_stop_value)) {
            stopwatchVm.startStop()
        } else if (value == ctx.getString(R.string.volume_binding_start_lap_value)) {
            stopwatchVm.startLap()
        } else if (value == ctx.getString(R.string.volume_binding_lap_value)) {
            stopwatchVm.lap()
        } else if (value == ctx.getString(R.string.volume_binding_spm_value)) {
            stopwatchVm.spm()
        }
    }
}
