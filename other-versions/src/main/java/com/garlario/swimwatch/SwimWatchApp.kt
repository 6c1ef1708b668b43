/*
 * Holds the application-wide component holder, built from this application. On the first onCreate
 * it fetches the AppComponent before calling super.onCreate, and the initialized flag stops
 * repeats.
 */
package com.garlario.swimwatch

import B.o_2

import android.app.Application

import app.AppComponent

import s2.f_2

class SwimWatchApp : Application(), u2.b_2 {
	var  initialized     = false
	val  componentHolder = f_2(o_2(15, this))
	override fun c(): Any = componentHolder.c()

	override fun onCreate() {
		if (!initialized) {
			initialized = true
			// Creates the application component before the app starts
			((componentHolder.c() as AppComponent))
		}
		super.onCreate()
	}
}
