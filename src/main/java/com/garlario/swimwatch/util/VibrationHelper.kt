package com.garlario.swimwatch.util

import android.content.Context
import android.os.Vibrator
import com.garlario.swimwatch.R

object VibrationHelper {
    /**
     * Gives a short vibration, only while the vibration setting is on.
     */
    fun vibrate(context: Context) {
        if (SharedPreferenceManager.getBoolean(context.getString(R.string.VIBRATION), context)) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
        }
    }
}
