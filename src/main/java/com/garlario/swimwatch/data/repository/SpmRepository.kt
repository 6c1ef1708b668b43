/*
 * Passes Spm storage straight through to SpmDao: a LiveData query of the entries for one race id,
 * plus insert, single delete and delete-all.
 */
package com.garlario.swimwatch.data.repository

import androidx.lifecycle.LiveData
import com.garlario.swimwatch.data.db.SpmDao
import com.garlario.swimwatch.data.model.Spm

class SpmRepository(private val spmDao: SpmDao) {

    fun getAllById(raceId: Long): LiveData<List<Spm>> {
        return spmDao.getByRaceId(raceId)
    }

    fun deleteAll() {
        spmDao.deleteAll()
    }

    /**
     * Returns the id value that the DAO insert hands back.
     */
    fun insert(spm: Spm): Long {
        return spmDao.insert(spm)
    }

    fun delete(spm: Spm) {
        spmDao.delete(spm)
    }
}
