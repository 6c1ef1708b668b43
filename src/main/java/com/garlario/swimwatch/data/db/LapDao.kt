/*
 * Room access to the laps table: insert returns the new row id, and both queries return LiveData
 * that Room re-emits whenever the table changes.
 */
package com.garlario.swimwatch.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.garlario.swimwatch.data.model.Lap

@Dao
interface LapDao {
    @Insert
    fun insert(lap: Lap): Long

    @Delete
    fun delete(lap: Lap)

    @Query("DELETE FROM laps")
    fun deleteAll()

    @Update
    fun update(lap: Lap)

    /**
     * raceId holds the parent Stopwatch id, so this lists the laps of one stopwatch.
     */
    @Query("SELECT * FROM laps WHERE raceId = :id")
    fun getByRaceId(id: Long): LiveData<List<Lap>>

    @Query("SELECT * FROM laps")
    fun getAll(): LiveData<List<Lap>>
}
