package com.garlario.swimwatch

import org.junit.Assert.assertEquals
import org.junit.Test

class StopwatchTest : AppTestBase() {

    @Test
    fun startStopAndResetSwapTheButtons() {
        start()
        assertEquals(string(R.string.start), text(R.id.start_stop_btn))
        assertEquals(string(R.string.reset), text(R.id.lap_reset_btn))

        click(R.id.start_stop_btn)
        assertEquals(string(R.string.stop), text(R.id.start_stop_btn))
        assertEquals(string(R.string.lap), text(R.id.lap_reset_btn))
        run(2500, "00:02,50")

        click(R.id.start_stop_btn)
        assertEquals(string(R.string.start), text(R.id.start_stop_btn))
        click(R.id.lap_reset_btn)
        assertEquals("00:00,00", text(R.id.stopwatch_time))
    }
}
