/*
 * Gives fragments a shared helper that records a screen-view analytics event, naming the screen by
 * its ScreenType constant and always reporting MainActivity as the screen class.
 */
package com.garlario.swimwatch.ui

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.garlario.swimwatch.util.ScreenType
import org.koin.android.ext.android.inject

open class BaseFragment : Fragment() {

    private val analytics: FirebaseAnalytics by inject()

    fun logScreen(screen: ScreenType) {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen.name)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        }
    }
}
