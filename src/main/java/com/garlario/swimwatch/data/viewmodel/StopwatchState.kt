/*
 * Lists the four states a stopwatch can be in.
 */
package com.garlario.swimwatch.data.viewmodel

enum class StopwatchState {
    Idle, Started, Stopped, Canceled
}
