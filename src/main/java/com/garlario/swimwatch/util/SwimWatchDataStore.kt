/*
 * Reads and writes single values in a Preferences DataStore: reads come as a flow that emits again
 * on each stored change, and writes are suspending edits run on the IO dispatcher.
 */
package com.garlario.swimwatch.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SwimWatchDataStore(private val context: Context) {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "swim_watch_data_store")

    /**
     * Emits null while the key has no stored value.
     */
    fun getFlowValue(key: Preferences.Key<Any>): Flow<Any?> =
        context.dataStore.data.map { prefs -> prefs[key] }

    suspend fun putValue(key: Preferences.Key<Any>, value: Any) {
        withContext(Dispatchers.IO) {
            // edit suspends until the change is written.
            context.dataStore.edit { prefs ->
                prefs[key] = value
            }
        }
    }
}
