/*
 * Stopwatch is the parent row of laps and Spm rows; Room stores its display strings, name and id,
 * but not the in-memory measurements list. clone copies that list entry by entry, so edits to the
 * copy's laps or Spm entries leave the original's untouched.
 */
package com.garlario.swimwatch.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = RoomStructure.TABLE_STOPWATCHES)
data class Stopwatch(
    var timeString: String = "00:00,00",
    var lapString: String = "00:00,00",
    var name: String = ""): Cloneable {
        /**
         * Declared in the body, so the data-class equals, hashCode and copy ignore id.
         */
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0

        @Ignore
        var measurements: MutableList<IMeasurement> = ArrayList()

        enum class State{
                RUNNING, PAUSED, EMPTY
        }

        public override fun clone(): Stopwatch {
                val newObj = super.clone() as Stopwatch

                // Copy values to a new object and return
                newObj.measurements = ArrayList()
                // Only Lap and Spm entries are copied; any other IMeasurement is dropped from the
                // copy.
                measurements.forEach {
                        when(it) {
                                is Lap -> { newObj.measurements.add(it.clone()) }
                                is Spm -> { newObj.measurements.add(it.clone()) }
                        }
                }
                return newObj
        }
}
