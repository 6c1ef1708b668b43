/*
 * Registers three view models with Koin's viewModel factory, so each owner gets its own instance.
 * The database view model gets three injected dependencies plus the application context.
 */
package com.garlario.swimwatch.di

import com.garlario.swimwatch.data.viewmodel.DatabaseViewModel
import com.garlario.swimwatch.data.viewmodel.HelpViewModel
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { StopwatchViewModel(androidContext()) }
    viewModel { DatabaseViewModel(get(), get(), get(), androidContext()) }
    viewModel { HelpViewModel(get()) }
}
