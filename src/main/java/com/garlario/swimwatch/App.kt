/*
 * Sets up app-wide state when the process starts: preference defaults and the dark-mode setting
 * are applied, then Koin is started with the view model, repository, database and network modules.
 */
package com.garlario.swimwatch

import android.app.Application
import com.garlario.swimwatch.di.databaseModule
import com.garlario.swimwatch.di.networkModule
import com.garlario.swimwatch.di.repositoryModule
import com.garlario.swimwatch.di.viewModelModule
import com.garlario.swimwatch.util.SharedPreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Preferences are set up before initKoin, so defaults already exist when Koin starts.
        initPreferences()
        initKoin()
    }

    private fun initPreferences() {
        SharedPreferenceManager.initDefaults(applicationContext)
        SharedPreferenceManager.checkDarkMode(this)
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@App)
            modules(listOf(viewModelModule, repositoryModule, databaseModule, networkModule))
        }
    }
}
