/*
 * Drives the stopwatch and Saved times screens through AppTestBase's helpers, and checks both what
 * the screens show and what Room holds. Each test times a race and saves it through the save
 * dialog. It then lists, opens, shares, renames or deletes that race. Saves and deletes finish off
 * the main thread, so database checks go through stored(), which waits until the DAO's LiveData
 * rows meet a condition. List checks go through rows(), which first waits for the adapter count.
 * The counts in openSavedRace() only hold when the database starts empty.
 */
package com.garlario.swimwatch

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garlario.swimwatch.data.db.LapDao
import com.garlario.swimwatch.data.db.SpmDao
import com.garlario.swimwatch.data.db.StopwatchDao
import com.garlario.swimwatch.data.model.Lap
import com.garlario.swimwatch.data.model.Spm
import com.garlario.swimwatch.data.model.Stopwatch
import com.garlario.swimwatch.data.viewmodel.DatabaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class SavedTimesTest : AppTestBase() {

    // ---- Room, read through the app's DAOs; each waits until the rows meet `ok`
    private fun <T> stored(live: LiveData<List<T>>, what: String, ok: (List<T>) -> Boolean): List<T> {
        // This stays null until the first delivery, so the wait below cannot pass on a list that
        // was never emitted.
        var rows: List<T>? = null
        val observer = Observer<List<T>> { rows = it }
        live.observeForever(observer)
        // The observer is removed in finally even when the wait fails. A timed-out check therefore
        // leaves no observer on the query.
        try { waitFor(what) { rows?.let(ok) == true } } finally { live.removeObserver(observer) }
        // rows is non-null here because waitFor only returns once ok has accepted a delivered
        // list.
        return rows!!
    }
    /**
     * Each helper looks its DAO up in Koin's global context at call time and reads the whole
     * table.
     */
    private fun races(ok: (List<Stopwatch>) -> Boolean) = stored(GlobalContext.get().get<StopwatchDao>().getAll(), "races", ok)
    private fun laps(ok: (List<Lap>) -> Boolean) = stored(GlobalContext.get().get<LapDao>().getAll(), "laps", ok)
    private fun spms(ok: (List<Spm>) -> Boolean) = stored(GlobalContext.get().get<SpmDao>().getAll(), "spms", ok)

    // ---- what the user does and sees
    private fun dialogTitle() = dialog.findViewById<TextView>(R.id.dialog_title).text.toString()
    private fun type(text: String) = dialog.findViewById<EditText>(R.id.dialog_edittext).setText(text)

    /** Lap at 1.00 s, one stroke rate in lap 2, lap at 2.50 s, stop at 3.00 s. */
    private fun swimRace() {
        // Timeline: the first lap falls at 1000 ms. The stroke-rate pair adds 500 ms, so the
        // second run ends at 1000 + 500 + 1000 = 2500 ms, which is the 00:02,50 lap. Another 500
        // ms reaches the 00:03,00 stop.
        click(R.id.start_stop_btn)
        run(1000, "00:01,00"); click(R.id.lap_reset_btn)
        click(R.id.stroke_rate_btn); advance(500); click(R.id.stroke_rate_btn)
        run(1000, "00:02,50"); click(R.id.lap_reset_btn)
        run(500, "00:03,00"); click(R.id.start_stop_btn)
    }

    /**
     * This does not wait for the store to finish, so callers follow it with races, laps or spms
     * before reading the database or the list.
     */
    private fun save(name: String, lastLapAsTotal: Boolean = false) {
        menu(R.id.save_time)
        type(name)
        // performClick toggles the box, so this relies on the box being unticked when the dialog
        // opens.
        if (lastLapAsTotal) dialog.findViewById<CheckBox>(R.id.dialog_checkbox).performClick()
        dialogClick(R.id.dialog_ok_btn)
    }

    /** Lets screen changes and their slide animations finish (only while the stopwatch is stopped). */
    private fun settle() = advance(500)

    /**
     * Navigation is animated, so callers read the new list through rows(), which waits, or call
     * settle().
     */
    private fun openList() = drawerTap(R.id.nav_database)

    /** A view of the screen navigated to last (the one leaving may still be animating out). */
    private fun onScreen(id: Int): View = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)

    /** Rows of the current list once `count` are there, each as its texts joined by spaces. */
    private fun rows(listId: Int, count: Int): List<String> {
        // The list is taken from the screen navigated to last, not the one sliding out.
        val rv = onScreen(listId) as RecyclerView
        waitFor("$count rows") { rv.adapter!!.itemCount == count }
        // The adapter count can be right before the RecyclerView has laid out its children. The 20
        // ms lets that layout happen before childCount is read, and only laid-out children are
        // returned.
        advance(20)
        return (0 until rv.childCount).map { i ->
            fun TextView.shown() = if (visibility == View.VISIBLE) text else ""
            val row = rv.getChildAt(i)
            // mapNotNull drops ids a row does not have. The same list therefore serves race rows
            // (number, title, time), lap rows and stroke-rate rows.
            val ids = listOf(R.id.race_nr, R.id.race_title, R.id.race_time, R.id.lap_nr, R.id.lap_value,
                R.id.lap_total, R.id.spm_header1, R.id.spm_nr, R.id.spm_value)
            ids.mapNotNull { row.findViewById<TextView>(it)?.shown() }.joinToString(" ")
        }
    }

    /** Saves swimRace() under each name and opens the last one ("Relay") from the Saved times list. */
    private fun openSavedRace(vararg names: String = arrayOf("Relay")) {
        start()
        swimRace()
        // Each save is awaited before the next, so the races are stored in name order. With N
        // names the tables end with 3N laps and N stroke rates.
        names.forEachIndexed { i, name -> save(name); races { it.size == i + 1 } } // each save runs on its own IO job
        laps { it.size == 3 * names.size }; spms { it.size == names.size }
        openList()
        // Position 0 is the newest race, which is the last name given.
        rows(R.id.rv_database, names.size)
        (onScreen(R.id.rv_database) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        assertEquals(R.id.nav_show_stopwatch_item, destination)
    }

    private val title get() = activity.supportActionBar!!.title.toString()

    @Test
    fun saveStoresTheRaceWithItsLapsAndStrokeRates() {
        start()
        swimRace()
        menu(R.id.save_time)
        assertEquals(string(R.string.dialog_title_save), dialogTitle())
        type("Relay")
        dialogClick(R.id.dialog_ok_btn)
        // The dialog closes on OK, before the store has finished. The reads below therefore wait.
        assertFalse(dialog.isShowing)

        // Unticked: the running total is the time, and a closing lap is added.
        val race = races { it.size == 1 }.single()
        assertEquals("Relay" to "00:03,00", race.name to race.timeString)
        val laps = laps { it.size == 3 }
        // The lap times are 1.00, then 2.50 − 1.00 = 1.50, then the closing lap 3.00 − 2.50 =
        // 0.50. The expected list is in the order getAll returns them, newest first.
        assertEquals(listOf("3 00:00,50 00:03,00 ${race.id}", "2 00:01,50 00:02,50 ${race.id}", "1 00:01,00 00:01,00 ${race.id}"),
            laps.map { "${it.nr} ${it.stringValue} ${it.totalStringValue} ${it.raceId}" })
        val spm = spms { it.size == 1 }.single()
        // The single stroke rate is number 1 and belongs to lap 2 of this race.
        assertEquals(listOf(1, 2, race.id.toInt()), listOf(spm.nr, spm.lapNr, spm.raceId.toInt()))
    }

    @Test
    fun savedTimesListsNewestFirstAndShowsNoTimesOnlyWhileEmpty() {
        start()
        openList()
        // The no-times text is shown before anything is saved.
        assertEquals(View.VISIBLE, onScreen(R.id.no_times_text).visibility)
        assertEquals(emptyList<String>(), rows(R.id.rv_database, 0))
        activity.onBackPressedDispatcher.onBackPressed()
        // This lets the slide back to the stopwatch finish before its buttons are clicked.
        settle()

        // No lap is taken, so each of these races is saved with just its closing lap. The second
        // start resumes from 1.00, and that run ends at 2.00.
        click(R.id.start_stop_btn); run(1000, "00:01,00"); click(R.id.start_stop_btn)
        save("Heat")
        races { it.size == 1 }
        click(R.id.start_stop_btn); run(1000, "00:02,00"); click(R.id.start_stop_btn)
        save("Final")
        races { it.size == 2 }

        openList()
        // Final was saved last, yet it is listed first as number 1. The shown numbers follow list
        // position, not save order.
        assertEquals(listOf("1 Final 00:02,00", "2 Heat 00:01,00"), rows(R.id.rv_database, 2))
        assertEquals(View.GONE, onScreen(R.id.no_times_text).visibility)
    }

    @Test
    fun deleteAllEmptiesListAndTablesAfterYes() {
        start()
        swimRace()
        save("Relay")
        laps { it.size == 3 }; spms { it.size == 1 }
        openList()
        rows(R.id.rv_database, 1)

        menu(R.id.delete_times)
        // Deleting from the list asks the plural question.
        assertEquals(string(R.string.dialog_are_you_sure_plural), dialogTitle())
        dialogClick(R.id.dialog_ok_btn)

        assertEquals(emptyList<String>(), rows(R.id.rv_database, 0))
        assertEquals(View.VISIBLE, onScreen(R.id.no_times_text).visibility)
        // After Yes, all three tables are emptied, not just the list.
        races { it.isEmpty() }; laps { it.isEmpty() }; spms { it.isEmpty() }
    }

    @Test
    fun openingASavedTimeShowsNameTotalAndMeasurementsInOrder() {
        openSavedRace()
        assertEquals("Relay", title)
        assertEquals("00:03,00", (onScreen(R.id.race_time) as TextView).text.toString())
        // The progress bar stays visible until the saved measurements have loaded, so rows cannot
        // be read before it hides.
        waitFor("measurements") { onScreen(R.id.progressBar).visibility == View.GONE }
        // Oldest lap first; the stroke rate taken in lap 2 follows lap 2. Its value is not stored.
        assertEquals(listOf("01 00:01,00 00:01,00", "02 00:01,50 00:02,50", "SPM 01 ", "03 00:00,50 00:03,00"),
            rows(R.id.stopwatch_read_rv, 4))
    }

    @Test
    fun shareSendsTheSavedTimeAsText() {
        openSavedRace()
        waitFor("measurements") { onScreen(R.id.progressBar).visibility == View.GONE }
        menu(R.id.share_time)

        // nextStartedActivity takes the chooser intent off Robolectric's queue of started
        // activities.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Relay", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        // Lap 2 at 1.50 is marked slowest and lap 3 at 0.50 fastest. The stroke rate is listed
        // with an empty value.
        assertEquals("****** Relay ****** \nEnd time: 00:03,00\n" +
            "\n *** Lap 1 *** \nLap time: 00:01,00\nOverall time: 00:01,00\n" +
            "\n *** Lap 2 - slowest *** \nLap time: 00:01,50\nOverall time: 00:02,50\nSPM 1: \n" +
            "\n *** Lap 3 - fastest *** \nLap time: 00:00,50\nOverall time: 00:03,00\n",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun renameChangesTitleAndStoredName() {
        openSavedRace()
        menu(R.id.edit_time)
        assertEquals(string(R.string.dialog_edit_title), dialogTitle())
        type("Final 4x50")
        dialogClick(R.id.dialog_ok_btn)

        assertEquals("Final 4x50", title)
        // The stored rename lands asynchronously, so this waits for the single race to carry the
        // new name.
        races { it.singleOrNull()?.name == "Final 4x50" }
    }

    @Test
    fun deleteOneAfterYesReturnsToTheListWithoutIt() {
        // Relay is newest, so Relay is the race opened and deleted.
        openSavedRace("Heat", "Relay")
        menu(R.id.delete_times)
        assertEquals(string(R.string.dialog_are_you_sure), dialogTitle())
        dialogClick(R.id.dialog_ok_btn)
        // Deleting the opened race navigates back to the list. Settling lets that transition
        // finish before the destination is checked.
        settle()

        assertEquals(R.id.nav_database, destination)
        // Heat is renumbered 1. Its time is the same 00:03,00 because both saves are the same
        // swim.
        assertEquals(listOf("1 Heat 00:03,00"), rows(R.id.rv_database, 1))
        // Heat's own 3 laps and 1 stroke rate survive the deletion.
        races { r -> r.map { it.name } == listOf("Heat") }; laps { it.size == 3 }; spms { it.size == 1 }
    }

    // ---- rules

    @Test
    fun tickedLastLapIsTheTimeOnlyWithALapAndAnEmptyNameBecomesNoName() {
        start()
        // Ticked but no lap yet: the running total, plus a closing lap.
        click(R.id.start_stop_btn); run(1000, "00:01,00"); click(R.id.start_stop_btn)
        // The empty name is stored as the no_name string. With no lap taken, the running 1.00 is
        // the time and one closing lap is stored.
        save("", lastLapAsTotal = true)
        val first = races { it.size == 1 }.single()
        assertEquals(string(R.string.no_name) to "00:01,00", first.name to first.timeString)
        laps { l -> l.map { "${it.raceId} ${it.nr} ${it.totalStringValue}" } == listOf("${first.id} 1 00:01,00") }

        // Ticked with a lap: that lap's total, and no closing lap.
        click(R.id.start_stop_btn); run(500, "00:01,50"); click(R.id.lap_reset_btn)
        // Nothing was reset, so this race resumes at 1.00. The lap falls at 1.00 + 0.50 = 1.50 and
        // the stop at 2.00. Ticked, the saved time is that lap's 1.50, not 2.00.
        run(500, "00:02,00"); click(R.id.start_stop_btn)
        save("Final", lastLapAsTotal = true)
        val second = races { it.size == 2 }.last()
        assertEquals("Final" to "00:01,50", second.name to second.timeString)
        // Lap 1 is stored last, so once it is there all of this race's laps are.
        val laps = laps { l -> l.any { it.raceId == second.id && it.nr == 1 } }.filter { it.raceId == second.id }
        assertEquals(listOf("1 00:01,50"), laps.map { "${it.nr} ${it.totalStringValue}" })
    }

    @Test
    fun cancelAndNoInTheSavedTimeDialogsChangeNothing() {
        openSavedRace()
        menu(R.id.edit_time)
        type("Other")
        // Cancel keeps the typed name out of both the title and the database.
        dialogClick(R.id.dialog_cancel_btn)
        assertFalse(dialog.isShowing)
        assertEquals("Relay", title)

        menu(R.id.delete_times)
        // In the are-you-sure dialog the cancel button is "No". The screen stays on the opened
        // race.
        dialogClick(R.id.dialog_cancel_btn)
        assertFalse(dialog.isShowing)
        assertEquals(R.id.nav_show_stopwatch_item, destination)
        // races { true } accepts the first delivery, which is enough after a cancel, where nothing
        // is written.
        assertEquals("Relay", races { true }.single().name)
        laps { it.size == 3 }; spms { it.size == 1 }
    }

    @Test
    fun deletingARaceCascadesToItsLapsAndStrokeRatesOnly() {
        start()
        swimRace()
        save("A")
        laps { it.size == 3 }; spms { it.size == 1 }
        save("B")
        laps { it.size == 6 }; spms { it.size == 2 }
        val (a, b) = races { it.size == 2 }

        // A race read from Room has no measurements, so only the foreign keys can remove its rows.
        assertTrue(a.measurements.isEmpty())
        // This skips the screens. It sets the view model's selection and deletes through it, so
        // selectedRace must be set before deleteSelected().
        activity.getViewModel<DatabaseViewModel>().apply { selectedRace = a; deleteSelected() }

        races { r -> r.map { it.name } == listOf("B") }
        // Only B's laps remain, proving the cascade keyed on race A and no other race.
        laps { l -> l.size == 3 && l.all { it.raceId == b.id } }
        spms { s -> s.size == 1 && s.all { it.raceId == b.id } }
    }
}
