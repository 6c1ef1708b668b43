/*
 * Shows the settings screen built from the preferences XML resource and logs a screen_view
 * analytics event once its view exists. onCreatePreferences fills the screen first, and
 * onViewCreated then logs the SETTINGS screen name with MainActivity as the screen class.
 */
package com.garlario.swimwatch.ui.main.settings

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import com.garlario.swimwatch.R
import com.garlario.swimwatch.util.ScreenType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import org.koin.android.ext.android.inject

/**
 * Not a BaseFragment, since it must be a PreferenceFragmentCompat; it logs its screen the same way.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Resolved lazily from Koin on first use, which is the logEvent call in onViewCreated.
     */
    private val analytics: FirebaseAnalytics by inject()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, ScreenType.SETTINGS.name)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        }
    }
}
