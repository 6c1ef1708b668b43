// A small stand-in for Google Analytics for Firebase, which this build can't use: events are
// written to the log instead of being sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /**
     * Logs e.g. "screen_view {screen_name=STOPWATCH, screen_class=MainActivity}"; parameter order
     * follows the Bundle, not the order they were put in.
     */
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet().orEmpty().joinToString(", ", "{", "}") { "$it=${params?.get(it)}" }
        Log.i("FirebaseAnalytics", "$name $values")
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
