/*
 * Formats minutes, seconds and milliseconds as a stopwatch string, e.g. 5, 7, 123 gives
 * "05:07,12".
 */
package com.garlario.swimwatch.util

object TimeHelper {
    fun getString(min: Int, sec: Int, mil: Int): String {
        val mString = java.lang.String.format("%02d", min)
        val sString = java.lang.String.format("%02d", sec)
        var milString = java.lang.String.format("%03d", mil)
        // Truncates to hundredths by keeping the first two padded digits, so 123 gives 12 and 5
        // gives 00.
        milString = milString.substring(0, 2)
        return "$mString:$sString,$milString"
    }
}
