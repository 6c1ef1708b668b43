/*
 * Room access to the stopwatch table; lookups by id suspend, while getAll returns LiveData that
 * re-emits on change.
 */
package com.garlario.swimwatch.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.garlario.swimwatch.data.model.Stopwatch

@Dao
interface StopwatchDao {
    @Insert
    fun insert(race: Stopwatch): Long

    @Delete
    fun delete(race: Stopwatch)

    /**
     * Laps and Spm rows declare CASCADE foreign keys on stopwatch id, so clearing this table also
     * clears theirs.
     */
    @Query("DELETE FROM stopwatch")
    fun deleteAll()

    @Update
    fun update(race: Stopwatch)

    @Query("SELECT * FROM stopwatch WHERE id = :id")
    suspend fun getById(id: Int): Stopwatch

    @Query("SELECT * FROM stopwatch")
    fun getAll(): LiveData<List<Stopwatch>>
}
