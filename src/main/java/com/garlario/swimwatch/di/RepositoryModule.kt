/*
 * Registers the four repositories as singletons. Three take a dependency that Koin resolves by
 * constructor type, and the help repository takes the application context.
 */
package com.garlario.swimwatch.di

import com.garlario.swimwatch.data.repository.HelpRepository
import com.garlario.swimwatch.data.repository.LapRepository
import com.garlario.swimwatch.data.repository.SpmRepository
import com.garlario.swimwatch.data.repository.StopwatchRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val repositoryModule = module {
    single { StopwatchRepository(get()) }
    single { SpmRepository(get()) }
    single { LapRepository(get()) }
    single { HelpRepository(androidContext()) }
}
