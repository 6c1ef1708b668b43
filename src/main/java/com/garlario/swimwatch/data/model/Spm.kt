/*
 * An Spm row belongs to one stopwatch through raceId, and Room deletes it with that stopwatch. It
 * stores its own nr and the lapNr it falls in, both -1 by default, while stringValue is kept only
 * in memory. clone copies every field.
 */
package com.garlario.swimwatch.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(
    tableName = RoomStructure.TABLE_SPMS,
    foreignKeys = [ForeignKey(entity = Stopwatch::class, parentColumns = ["id"], childColumns = ["raceId"], onDelete = ForeignKey.CASCADE)])
class Spm(
    override var nr: Int = -1,
    var lapNr: Int = -1) : IMeasurement, Cloneable {

    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "spmId") var id: Long = 0
    var raceId: Long = 0

    @Ignore
    override var stringValue = ""

    public override fun clone(): Spm {
        // Object.clone also copies id and raceId, so the copy keeps the original's keys.
        val newObj = super.clone() as Spm

        // Copy values to a new object and return
        newObj.nr = nr
        newObj.lapNr = lapNr
        newObj.stringValue = stringValue

        return newObj
    }
}
