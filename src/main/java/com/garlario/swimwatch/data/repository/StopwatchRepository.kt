/*
 * Wraps StopwatchDao for saved races: it lists them as LiveData, inserts one and returns its id,
 * and deletes one or all of them.
 */
package com.garlario.swimwatch.data.repository

import androidx.lifecycle.LiveData
import com.garlario.swimwatch.data.db.StopwatchDao
import com.garlario.swimwatch.data.model.Stopwatch

class StopwatchRepository(private val raceDao: StopwatchDao) {

    fun getAll(): LiveData<List<Stopwatch>> {
        return raceDao.getAll()
    }

    fun deleteAll() {
        raceDao.deleteAll()
    }

    fun insert(race: Stopwatch): Long {
        return raceDao.insert(race)
    }

    fun deleteById(stopwatch: Stopwatch) {
        raceDao.delete(stopwatch)
    }

    /**
     * Loads the stored row, changes only its name and writes the whole row back, so its other
     * fields keep their stored values.
     */
    suspend fun updateName(id: Long, newName: String) {
        val stopwatch = raceDao.getById(id.toInt())
        stopwatch.name = newName
        raceDao.update(stopwatch)
    }
}
