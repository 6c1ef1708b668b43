package com.garlario.swimwatch.di

import androidx.room.Room
import com.garlario.swimwatch.data.db.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val databaseModule = module {
    // The file name keeps existing saved times, so it must not change between releases.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "swimwatch_database").build() }
    single { get<AppDatabase>().stopwatchDao() }
    single { get<AppDatabase>().lapDao() }
    single { get<AppDatabase>().spmDao() }
}
