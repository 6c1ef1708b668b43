/*
 * A Lap row records one lap's duration and running total in milliseconds under a parent stopwatch,
 * and Room deletes it together with that stopwatch. Its constructor formats both values into
 * minute, second and millisecond display strings through TimeHelper; Room does not store those
 * strings. clone returns a field-for-field copy.
 */
package com.garlario.swimwatch.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.garlario.swimwatch.util.TimeHelper

@Entity(
    tableName = RoomStructure.TABLE_LAPS,
    foreignKeys = [ForeignKey(entity = Stopwatch::class, parentColumns = ["id"], childColumns = ["raceId"], onDelete = ForeignKey.CASCADE)])
class Lap(
    override var nr: Int,
    var lapTime: Long,
    var lapTotal: Long) : IMeasurement, Cloneable {

    /**
     * Stored in column lapId; the value 0 lets Room assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "lapId") var id: Long = 0
    /**
     * Parent Stopwatch id, matched by the foreign key and by LapDao.getByRaceId.
     */
    var raceId: Long = 0
    var fastest = false
    var slowest = false

    @Ignore
    override var stringValue = "00:00,00"

    @Ignore
    var totalStringValue = "00:00,00"

    init {
        // For lapTime 83456: 83456/1000 = 83 gives 1 minute and 23 seconds, and 83456%1000 gives
        // 456 milliseconds; minutes are not capped at 60.
        val lapTimeMinutes = (lapTime/1000).toInt() / 60
        val lapTimeSeconds = (lapTime/1000).toInt() % 60
        val lapTimeMilliseconds = (lapTime%1000).toInt()
        var lapTotalMinutes = 0
        var lapTotalSeconds = 0
        var lapTotalMilliseconds = 0

        // Get total time from last lap, will be 0 if this is the first lap
        if(lapTotal != 0L) {
            lapTotalMinutes = (lapTotal/1000).toInt() / 60
            lapTotalSeconds = (lapTotal/1000).toInt() % 60
            lapTotalMilliseconds = (lapTotal%1000).toInt()
        }

        // These strings are set only here, so assigning lapTime or lapTotal later does not
        // reformat them.
        stringValue = TimeHelper.getString(lapTimeMinutes, lapTimeSeconds, lapTimeMilliseconds)
        totalStringValue = TimeHelper.getString(lapTotalMinutes, lapTotalSeconds, lapTotalMilliseconds)
    }

    public override fun clone(): Lap {
        // Object.clone also copies id and raceId, so the copy keeps the original's primary key and
        // parent.
        val newObj = super.clone() as Lap

        // Copy values to a new object and return
        newObj.nr = nr
        newObj.fastest = fastest
        newObj.slowest = slowest
        newObj.stringValue = stringValue
        newObj.totalStringValue = totalStringValue
        newObj.lapTotal = lapTotal
        newObj.lapTime = lapTime

        return newObj
    }
}
