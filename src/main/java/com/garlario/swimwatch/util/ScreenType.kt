/*
 * Enumerates six identifiers used to tell the app's screens apart.
 */
package com.garlario.swimwatch.util

enum class ScreenType {
    STOPWATCH,
    SAVED_TIMES,
    SETTINGS,
    HELP,
    SHOW_HELP,
    SHOW_SAVED_TIME
}
