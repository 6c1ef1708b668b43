/*
 * Checks formatting and export rules: padded time strings, the fallback of the stroke count
 * converter, and where stroke rates taken after the last lap appear in an export.
 */
package com.garlario.swimwatch

import com.garlario.swimwatch.data.model.Lap
import com.garlario.swimwatch.util.Converters
import com.garlario.swimwatch.util.ExportHelper
import com.garlario.swimwatch.util.TimeHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest : AppTestBase() {

    @Test
    fun timesArePaddedAndCutToHundredths() {
        // 89 ms becomes 08, not 09: the third argument is cut to hundredths, not rounded.
        assertEquals("03:07,08", TimeHelper.getString(3, 7, 89))
        // 83456 ms is 1 min 23 s 456 ms, shown as 01:23,45. The total of 125340 ms gives 02:05,34.
        assertEquals("01:23,45", Lap(1, 83456, 0).stringValue)
        assertEquals("00:00,00", Lap(1, 83456, 0).totalStringValue)
        assertEquals("02:05,34", Lap(2, 5000, 125340).totalStringValue)
    }

    @Test
    fun unknownStrokeCountCountsAsThree() {
        // An input the converter does not know, here "7", yields 3.
        assertEquals(3, Converters.spmDividerConvertToInt(app, "7"))
    }

    @Test
    fun strokeRatesAfterTheLastLapAreExportedAsExtra() {
        start()
        click(R.id.start_stop_btn)
        run(1000, "00:01,00")
        click(R.id.lap_reset_btn)
        click(R.id.stroke_rate_btn)
        run(2000, "00:03,00")
        click(R.id.stroke_rate_btn)
        click(R.id.stroke_rate_btn)
        run(1000, "00:04,00")
        click(R.id.stroke_rate_btn)

        // One lap of 1 s is exported. The two stroke rate readings after it, over 2 s and 1 s,
        // show as 90.00 and 180.00 under the extra heading, not under the lap.
        assertEquals(
            "****** No title ****** \nEnd time: 00:01,00\n\n *** Lap 1 *** \nLap time: 00:01,00\n" +
                "Overall time: 00:01,00\n\n *** Extra stroke rates *** \nSPM 1: 90.00\nSPM 2: 180.00\n",
            ExportHelper.exportStopwatch(stopwatchVm.clone(), true, "", app)
        )
    }
}
