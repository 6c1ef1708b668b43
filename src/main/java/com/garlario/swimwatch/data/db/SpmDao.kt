/*
 * Room access to the spms table: insert returns the new row id, and both queries return LiveData
 * that Room re-emits whenever the table changes.
 */
package com.garlario.swimwatch.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.garlario.swimwatch.data.model.Spm

@Dao
interface SpmDao {
    @Insert
    fun insert(spm: Spm): Long

    @Delete
    fun delete(spm: Spm)

    @Query("DELETE FROM spms")
    fun deleteAll()

    @Update
    fun update(spm: Spm)

    /**
     * raceId holds the parent Stopwatch id, so this lists the Spm rows of one stopwatch.
     */
    @Query("SELECT * FROM spms WHERE raceId = :id")
    fun getByRaceId(id: Long): LiveData<List<Spm>>

    @Query("SELECT * FROM spms")
    fun getAll(): LiveData<List<Spm>>
}
