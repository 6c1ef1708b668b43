/*
 * Room database over the Stopwatch, Lap and Spm entities at schema version 1, exposing one DAO for
 * each entity's table.
 */
package com.garlario.swimwatch.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garlario.swimwatch.data.model.Lap
import com.garlario.swimwatch.data.model.Spm
import com.garlario.swimwatch.data.model.Stopwatch

@Database(
    entities = [Stopwatch::class, Lap::class, Spm::class],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun stopwatchDao(): StopwatchDao
    abstract fun lapDao(): LapDao
    abstract fun spmDao(): SpmDao
}
