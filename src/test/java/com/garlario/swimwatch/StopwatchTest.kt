/*
 * Checks the stopwatch screen on its own. It covers the button labels, the newest-first list of
 * laps and stroke rates with the fastest and slowest colours, and the behaviour driven by
 * preferences: lap on stop, chained stroke rates, button layout, vibration and volume-key
 * bindings. It also covers the share dialog. Settings that must hold from launch are set before
 * start(). Others are changed mid-test and take effect at once. Lists are read by forcing a
 * measure and layout at a fixed size, so every adapter position has a view and rows come top
 * first.
 */
package com.garlario.swimwatch

import android.content.Intent
import android.os.Vibrator
import android.util.TypedValue
import android.view.KeyEvent.KEYCODE_VOLUME_DOWN
import android.view.KeyEvent.KEYCODE_VOLUME_UP
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StopwatchTest : AppTestBase() {

    @Test
    fun startStopAndResetSwapTheButtons() {
        start()
        assertEquals(string(R.string.start), text(R.id.start_stop_btn))
        assertEquals(string(R.string.reset), text(R.id.lap_reset_btn))

        click(R.id.start_stop_btn)
        assertEquals(string(R.string.stop), text(R.id.start_stop_btn))
        assertEquals(string(R.string.lap), text(R.id.lap_reset_btn))
        // After 2500 ms the display reads 00:02,50.
        run(2500, "00:02,50")

        click(R.id.start_stop_btn)
        assertEquals(string(R.string.start), text(R.id.start_stop_btn))
        // Once the stopwatch is stopped, the lap button is the reset button, so this click clears
        // the display.
        click(R.id.lap_reset_btn)
        assertEquals("00:00,00", text(R.id.stopwatch_time))
    }

    @Test
    fun lapsListNewestFirstAndMarkFastestAndSlowest() {
        start()
        click(R.id.start_stop_btn)
        run(1000, "00:01,00")
        click(R.id.lap_reset_btn)
        assertEquals(listOf("01 00:01,00 00:01,00"), rows())
        run(500, "00:01,50")
        // The lap display restarts at each lap: 1.50 − 1.00 = 0.50.
        waitFor("lap time") { text(R.id.stopwatch_lap_time) == "00:00,50" }
        click(R.id.lap_reset_btn)
        // With only two laps, neither is coloured as fastest or slowest.
        assertEquals(listOf(colour(R.attr.textColorSecondary)), lapColours().distinct())
        run(2000, "00:03,50")
        click(R.id.lap_reset_btn)
        // Lap 3 lasts 3.50 − 1.50 = 2.00 and is listed first.
        assertEquals(listOf("03 00:02,00 00:03,50", "02 00:00,50 00:01,50", "01 00:01,00 00:01,00"), rows())
        val (bad, good, plain) = listOf(R.attr.textColorBad, R.attr.textColorGood, R.attr.textColorSecondary).map(::colour)
        // From the top: the 2.00 lap is slowest, the 0.50 lap is fastest and the 1.00 lap stays
        // plain.
        assertEquals(listOf(bad, good, plain), lapColours())
    }

    @Test
    fun strokeRateMeasuresChainsAndDropsAnUnfinishedOne() {
        setPref(R.string.SPM, "5")
        start()
        click(R.id.start_stop_btn)
        click(R.id.stroke_rate_btn)
        val measuring = "01 " + string(R.string.measuring_stroke_rate)
        assertEquals(listOf(measuring), rows())
        run(2000, "00:02,00")
        // Chaining is enabled mid-measurement. The next click then both ends measurement 01 and
        // starts measurement 02.
        setPref(R.string.CHAIN_SPM, true)
        click(R.id.stroke_rate_btn)
        // With the SPM setting at 5 and 2.00 s between the clicks, the finished row shows 150.00.
        assertEquals(listOf("01 150.00", "02 " + string(R.string.measuring_stroke_rate)), rows())
        click(R.id.lap_reset_btn)
        val afterLap = listOf("01 00:02,00 00:02,00", "01 150.00")
        // A lap drops the unfinished measurement 02 and keeps the finished one.
        assertEquals(afterLap, rows())
        click(R.id.stroke_rate_btn)
        // A new measurement after the lap is numbered 01 again.
        assertEquals(listOf(measuring) + afterLap, rows())
        click(R.id.start_stop_btn)
        // Stopping drops the measurement still running, leaving the list as it was after the lap.
        assertEquals(afterLap, rows())
    }

    @Test
    fun lapOnStopRecordsALap() {
        setPref(R.string.LAP_ON_STOP, true)
        start()
        click(R.id.start_stop_btn)
        run(1500, "00:01,50")
        click(R.id.start_stop_btn)
        assertEquals(listOf("01 00:01,50 00:01,50"), rows())
    }

    @Test
    fun buttonModeArrangesTheControls() {
        // Each mode restarts the activity, because the button mode is set before start().
        for (mode in listOf("classic", "left", "right")) {
            setPref(R.string.BUTTON_MODE, mode)
            start()
            advance(20)
            val (go, stroke, lap, divider) =
                listOf(R.id.start_stop_btn, R.id.stroke_rate_btn, R.id.lap_reset_btn, R.id.divider2)
                    .map { activity.findViewById<View>(it) }
            val width = activity.findViewById<View>(R.id.stopwatch_control_root).width
            assertTrue(mode, width > 0)
            if (mode == "classic") {
                // In classic mode the start/stop button spans the control root less 16 px.
                assertEquals(mode, width - 16, go.width)
                // Lap and stroke rate sit side by side above start/stop, on either side of the
                // divider.
                assertTrue(mode, lap.bottom < go.top && stroke.bottom < go.top && lap.top == stroke.top)
                assertTrue(mode, lap.right <= divider.left && stroke.left >= divider.right)
            } else {
                // In the side modes the buttons are stacked lap, then stroke rate, then
                // start/stop, all on one side of the divider.
                assertTrue(mode, lap.bottom < stroke.top && stroke.bottom < go.top)
                for (button in listOf(go, stroke, lap)) assertTrue(
                    mode,
                    if (mode == "left") button.left < width / 2 && button.right <= divider.left
                    else button.right > width / 2 && button.left >= divider.right
                )
            }
        }
    }

    @Test
    fun vibrationFollowsTheSetting() {
        setPref(R.string.VIBRATION, true)
        start()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        fun vibrates(action: () -> Unit): Boolean {
            advance(100) // lets an earlier vibration end
            assertFalse(vibrator.isVibrating)
            action()
            return vibrator.isVibrating
        }
        assertTrue(vibrates { click(R.id.start_stop_btn) })
        // Each press vibrates for 50 ms.
        assertEquals(50L, vibrator.milliseconds)
        assertTrue(vibrates { click(R.id.lap_reset_btn) })
        assertTrue(vibrates { click(R.id.stroke_rate_btn) })
        assertTrue(vibrates { pressKey(KEYCODE_VOLUME_DOWN) })
        setPref(R.string.VIBRATION, false)
        // Turning vibration off takes effect without a restart, for buttons and keys alike.
        assertFalse(vibrates { click(R.id.start_stop_btn) })
        assertFalse(vibrates { pressKey(KEYCODE_VOLUME_DOWN) })
    }

    @Test
    fun volumeKeysDoTheirBoundAction() {
        start()
        pressKey(KEYCODE_VOLUME_UP)
        assertEquals(string(R.string.stop), text(R.id.start_stop_btn))
        run(1000, "00:01,00")
        pressKey(KEYCODE_VOLUME_UP)
        // With the default bindings, the first up press started the stopwatch. This up press,
        // while running, records lap 1, and the down press starts a stroke-rate measurement.
        pressKey(KEYCODE_VOLUME_DOWN)
        val lap1 = "01 00:01,00 00:01,00"
        assertEquals(listOf("01 " + string(R.string.measuring_stroke_rate), lap1), rows())

        setPref(R.string.VOLUME_UP, string(R.string.volume_binding_start_stop_value))
        setPref(R.string.VOLUME_DOWN, string(R.string.volume_binding_lap_value))
        run(1000, "00:02,00")
        pressKey(KEYCODE_VOLUME_DOWN)
        // Rebound, down records lap 2 (2.00 − 1.00 = 1.00) and up stops the stopwatch. The
        // unfinished measurement is dropped.
        pressKey(KEYCODE_VOLUME_UP)
        assertEquals(string(R.string.start), text(R.id.start_stop_btn))
        assertEquals(listOf("02 00:01,00 00:02,00", lap1), rows())
        pressKey(KEYCODE_VOLUME_UP)
        assertEquals(string(R.string.stop), text(R.id.start_stop_btn))
    }

    @Test
    fun shareSendsTheExportThroughAChooser() {
        start()
        click(R.id.start_stop_btn)
        run(1000, "00:01,00")
        click(R.id.lap_reset_btn)
        run(1500, "00:02,50")
        menu(R.id.share_time)
        dialog.findViewById<EditText>(R.id.dialog_edittext).setText("Relay")
        // Ticking the box makes the last lap the time. The export ends at lap 1's 1.00 rather than
        // 2.50 and adds no closing lap.
        dialogClick(R.id.dialog_checkbox)
        dialogClick(R.id.dialog_ok_btn)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(
            "****** Relay ****** \nEnd time: 00:01,00\n\n *** Lap 1 *** \nLap time: 00:01,00\nOverall time: 00:01,00\n",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    /** Lays the list out and returns its rows, top first. */
    private fun rowViews(): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.measurables_rv)
        // An exact 1000 × 3000 px measure and layout gives every position a view holder.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // the !! would turn into a failure.
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(3000, EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun rows(): List<String> = rowViews().map { row ->
        listOf(R.id.lap_nr, R.id.lap_value, R.id.lap_total, R.id.spm_nr, R.id.spm_value)
            .mapNotNull { row.findViewById<TextView>(it)?.text }.joinToString(" ")
    }

    /**
     * Every row must have a lap_value view, so this is only called while the list holds laps
     * alone.
     */
    private fun lapColours(): List<Int> = rowViews().map { it.findViewById<TextView>(R.id.lap_value).currentTextColor }

    /**
     * The attribute is resolved with references followed, giving the value compared against each
     * row's currentTextColor.
     */
    private fun colour(attr: Int): Int =
        TypedValue().also { activity.theme.resolveAttribute(attr, it, true) }.data
}
