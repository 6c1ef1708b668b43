package com.garlario.swimwatch.data.model

/**
 * Table names of the entities; the DAO queries name the same tables.
 */
object RoomStructure {
    const val TABLE_STOPWATCHES = "stopwatch"
    const val TABLE_LAPS = "laps"
    const val TABLE_SPMS = "spms"
}
