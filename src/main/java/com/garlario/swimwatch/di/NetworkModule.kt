/*
 * Provides one shared FirebaseAnalytics instance, built from the application context, to every
 * class that injects it.
 */
package com.garlario.swimwatch.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val networkModule = module {
    single { FirebaseAnalytics.getInstance(androidContext()) }
}
