package com.garlario.swimwatch

import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.garlario.swimwatch.data.model.Stopwatch
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel
import com.garlario.swimwatch.ui.MainActivity
import com.garlario.swimwatch.util.SharedPreferenceManager
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as its manifest joins it: Robolectric creates App (which starts Koin) for each
 * test, and start() opens MainActivity on the stopwatch screen.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected val app: App get() = RuntimeEnvironment.getApplication() as App
    protected lateinit var activity: MainActivity

    protected fun start(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    protected val stopwatchVm: StopwatchViewModel get() = activity.getViewModel()

    @Before
    fun holdClock() {
        // Frames would otherwise move the clock on by themselves, and the timer with it.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stopApp() {
        // The timer loops run until their condition turns false, so end them before the next test.
        if (::activity.isInitialized) {
            stopwatchVm.state.value = Stopwatch.State.PAUSED
            stopwatchVm.isTakingLap = false
        }
        stopKoin()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Moves the clock on; the running timer picks the new time up. */
    protected fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Waits for work on background threads (timer, Room) to show on the main thread. */
    protected fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(5)
        }
        fail("timed out waiting for $what")
    }

    protected fun string(id: Int): String = app.getString(id)

    protected fun setPref(key: Int, value: Any) = when (value) {
        is Boolean -> SharedPreferenceManager.writeBoolean(string(key), value, app)
        is Int -> SharedPreferenceManager.writeInteger(string(key), value, app)
        else -> SharedPreferenceManager.writeString(string(key), value.toString(), app)
    }

    protected fun text(id: Int): String = activity.findViewById<TextView>(id).text.toString()

    protected fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    protected fun menu(id: Int) {
        shadowOf(activity).clickMenuItem(id)
        idle()
    }

    protected fun pressKey(keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle()
    }

    protected val drawer get() = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
    protected val navView get() = activity.findViewById<NavigationView>(R.id.nav_view)

    protected fun drawerTap(id: Int) {
        drawer.openDrawer(GravityCompat.START, false)
        advance(20)
        navView.menu.performIdentifierAction(id, 0)
        // Lets the drawer close and the screens slide.
        advance(500)
    }

    protected val dialog: Dialog get() = ShadowDialog.getLatestDialog()

    protected fun dialogClick(id: Int) {
        dialog.findViewById<View>(id).performClick()
        idle()
    }

    protected val destination: Int?
        get() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    protected val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments[0]

    /** Starts the stopwatch and lets the given time pass, until the screen shows it. */
    protected fun run(millis: Long, shown: String) {
        advance(millis)
        waitFor("time $shown") { text(R.id.stopwatch_time) == shown }
    }
}
