/*
 * Drives the whole app through Robolectric. Most tests open MainActivity with start(), move
 * between screens by drawer, up, back or direct navigation, and check destinations, titles, stored
 * settings and logged analytics. The tap and rows helpers advance the clock so pending work and
 * navigation finish before the next check. Tests about start-up set preferences before
 * App.onCreate, start() or initDefaults reads them.
 */
package com.garlario.swimwatch

import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlario.swimwatch.ui.main.stopwatch.StopwatchFragment
import com.garlario.swimwatch.util.ScreenType
import com.garlario.swimwatch.util.SharedPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/** Start, navigation, help, settings, dark mode, the review prompt and screen analytics. */
class AppTest : AppTestBase() {

    /**
     * Clicks the row's item view, then runs 500 ms of clock so the navigation it starts can
     * finish. The row must already be laid out, or the !! throws.
     */
    private fun tap(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        advance(500)
    }

    /**
     * Finds the list and advances 20 ms so pending main-thread work, such as filling the list,
     * runs before view holders are read.
     */
    private fun rows(id: Int): RecyclerView = activity.findViewById<RecyclerView>(id).also {
        advance(20)
    }

    @Test
    fun startWritesDefaultsStartsKoinAndOpensTheStopwatch() {
        // Koin and the defaults are checked before start(), so App.onCreate alone must provide
        // them.
        assertNotNull(GlobalContext.getOrNull())
        assertEquals("classic", SharedPreferenceManager.getString(string(R.string.BUTTON_MODE), app))
        assertTrue(SharedPreferenceManager.getBoolean(string(R.string.FASTEST_SLOWEST), app))
        start()
        assertEquals(R.id.nav_stopwatch, destination)
        assertTrue(screen is StopwatchFragment)
        assertEquals(string(R.string.title_stopwatch), activity.supportActionBar?.title.toString())
        assertEquals(1, navView.headerCount)
        // The menu titles are compared in order, so reordering the drawer menu fails this check.
        assertEquals(listOf("Stopwatch", "Saved times", "Help", "Settings"),
            (0 until navView.menu.size()).map { navView.menu.getItem(it).title.toString() })
        // The start counts as a use.
        assertEquals(2, SharedPreferenceManager.getInteger(string(R.string.USAGE_COUNTER), app))
    }

    @Test
    fun drawerAndUpNavigateBetweenScreens() {
        start()
        // Collects every drawer state change after start. The assert below expects just
        // STATE_SETTLING, so opening the drawer without animation must add no state of its own.
        val states = mutableListOf<Int>()
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) { states += newState }
        })
        drawerTap(R.id.nav_database)
        assertEquals(R.id.nav_database, destination)
        // The drawer starts closing (Robolectric draws no frames to finish the slide).
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), states)
        drawerTap(R.id.nav_help)
        assertEquals(string(R.string.title_help), activity.supportActionBar?.title.toString())
        // The app's own handler keeps the screens it leaves on the back stack.
        activity.onBackPressed()
        advance(500)
        assertEquals(R.id.nav_database, destination)
        drawerTap(R.id.nav_help)
        tap(rows(R.id.help_rv), 0)
        assertEquals(R.id.nav_show_help_item, destination)
        // Up must be handled, returning true, and after the looper idles it must lead from the
        // help item back to the help list.
        assertTrue(activity.onSupportNavigateUp())
        idle()
        assertEquals(R.id.nav_help, destination)
        drawerTap(R.id.nav_stopwatch)
        assertEquals(R.id.nav_stopwatch, destination)
    }

    @Test
    fun helpListsFourItemsAndShowsTheTappedOne() {
        start()
        drawerTap(R.id.nav_help)
        val list = rows(R.id.help_rv)
        // Exactly four entries. Position 2, the third row, must show the chain stroke rates header
        // both in the list and on the screen it opens.
        assertEquals(4, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(string(R.string.help_chain_stroke_rates_header), row.findViewById<TextView>(R.id.title).text)
        tap(list, 2)
        assertEquals(string(R.string.help_chain_stroke_rates_header), text(R.id.help_title))
        assertEquals(string(R.string.help_chain_stroke_rates_body), text(R.id.help_body))
    }

    @Test
    fun settingsChangeEverySettingTheCodeReads() {
        start()
        drawerTap(R.id.nav_settings)
        val settings = screen as PreferenceFragmentCompat
        // Each setting key the code reads must have a preference on the screen; findPreference
        // returns null for a missing key.
        listOf(R.string.BUTTON_MODE, R.string.VOLUME_UP, R.string.VOLUME_DOWN, R.string.SPM, R.string.VIBRATION,
            R.string.LAP_ON_STOP, R.string.FASTEST_SLOWEST, R.string.CHAIN_SPM, R.string.DARK_MODE)
            .forEach { assertNotNull(settings.findPreference(string(it))) }
        settings.findPreference<SwitchPreferenceCompat>(string(R.string.LAP_ON_STOP))!!.performClick()
        idle()
        // Read back by the stopwatch: stop now records a lap.
        drawerTap(R.id.nav_stopwatch)
        // run advances 1000 ms and waits for the display to read 00:01,00 before the second click
        // stops the timer.
        click(R.id.start_stop_btn)
        run(1000, "00:01,00")
        click(R.id.start_stop_btn)
        assertEquals(1, stopwatchVm.lapCounter)
    }

    @Test
    fun darkModeSettingIsAppliedAtStart() {
        // Entries are picked by index: index 2 must yield MODE_NIGHT_YES and index 1
        // MODE_NIGHT_NO.
        val modes = app.resources.getStringArray(R.array.dark_mode_values)
        // App.onCreate starts Koin again, and Koin refuses a second start, so the running instance
        // is stopped first.
        stopKoin()
        setPref(R.string.DARK_MODE, modes[2])
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        stopKoin()
        setPref(R.string.DARK_MODE, modes[1])
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun thirdUseAsksForAReviewAndAFailedRequestKeepsTheCounter() {
        // The counter is set before start() so the start-up code sees 3. It is checked only after
        // the failure log appears, so the check sees the state after the request ended.
        setPref(R.string.USAGE_COUNTER, 3)
        start()
        // Polls with waitFor, since the failure may be logged only after work off the main thread.
        waitFor("review failure log") { ShadowLog.getLogsForTag("ReviewManager").isNotEmpty() }
        assertEquals(3, SharedPreferenceManager.getInteger(string(R.string.USAGE_COUNTER), app))
    }

    @Test
    fun eachScreenLogsItsScreenView() {
        start()
        drawerTap(R.id.nav_database)
        drawerTap(R.id.nav_settings)
        drawerTap(R.id.nav_help)
        tap(rows(R.id.help_rv), 0)
        // A saved time opens from the list; with none saved, the screen opens on an empty race.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_show_stopwatch_item)
        advance(500)
        // Each ScreenType name must appear in a screen_view message as screen_name followed by a
        // comma or closing brace. That stops one name from matching as the prefix of a longer one.
        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        ScreenType.values().map { it.name }.forEach { name ->
            assertTrue("$name $logged", logged.any { it.startsWith("screen_view") && Regex("screen_name=$name[,}]") in it })
        }
    }

    @Test
    fun defaultsDoNotOverwriteAChosenValue() {
        // initDefaults must write only unset keys: BUTTON_MODE stays "left" though the first test
        // shows its default is "classic".
        setPref(R.string.BUTTON_MODE, "left")
        setPref(R.string.VIBRATION, true)
        SharedPreferenceManager.initDefaults(app)
        assertEquals("left", SharedPreferenceManager.getString(string(R.string.BUTTON_MODE), app))
        assertTrue(SharedPreferenceManager.getBoolean(string(R.string.VIBRATION), app))
    }
}
