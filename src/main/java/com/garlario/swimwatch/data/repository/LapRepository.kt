/*
 * Passes lap storage straight through to LapDao: a LiveData query of the laps for one race id,
 * plus insert, single delete and delete-all.
 */
package com.garlario.swimwatch.data.repository

import androidx.lifecycle.LiveData
import com.garlario.swimwatch.data.db.LapDao
import com.garlario.swimwatch.data.model.Lap

class LapRepository(private val lapDao: LapDao) {

    fun getAllById(raceId: Long): LiveData<List<Lap>> {
        return lapDao.getByRaceId(raceId)
    }

    fun deleteAll() {
        lapDao.deleteAll()
    }

    /**
     * Returns the id value that the DAO insert hands back.
     */
    fun insert(lap: Lap): Long {
        return lapDao.insert(lap)
    }

    fun delete(lap: Lap) {
        lapDao.delete(lap)
    }
}
