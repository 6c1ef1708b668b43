/*
 * Displays one saved race from the shared view model, showing its time, its name and a list of its
 * laps and stroke rates. Creating the view first hands the adapter a reversed copy of the race's
 * current measurements. It then clears them and reloads laps from the lap repository. Once laps
 * arrive, stroke rates are fetched and spliced between them before the merged list goes to the
 * adapter. The options menu opens delete and rename dialogs built on one shared layout, plus a
 * share action that exports the race as plain text.
 */
package com.garlario.swimwatch.ui.main.savedtimes

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.viewmodel.DatabaseViewModel
import com.garlario.swimwatch.databinding.FragmentShowSavedTimeBinding
import com.garlario.swimwatch.ui.BaseFragment
import com.garlario.swimwatch.ui.MainActivity
import com.garlario.swimwatch.ui.main.stopwatch.adapter.MeasurementAdapter
import com.garlario.swimwatch.util.ExportHelper
import com.garlario.swimwatch.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ShowSavedTimeFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so selectedRace is whichever race
     * another screen chose before navigating here.
     */
    private val vm:DatabaseViewModel by sharedViewModel()
    private lateinit var stopwatchReadAdapter: MeasurementAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentShowSavedTimeBinding.inflate(inflater)

        setHasOptionsMenu(true)

        binding.raceTime.setText(vm.selectedRace.timeString)
        (activity as MainActivity).supportActionBar?.title = vm.selectedRace.name

        initRecyclerView(binding)

        initLiveData()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreen(ScreenType.SHOW_SAVED_TIME)
    }

    private fun initRecyclerView(binding: FragmentShowSavedTimeBinding) {
        // The copy is taken before initLiveData clears the list, so the adapter starts with
        // whatever measurements the race already held, in reverse order.
        val reverseList = vm.selectedRace.measurements.reversed().toMutableList()

        stopwatchReadAdapter = MeasurementAdapter(reverseList, requireContext())
        binding.apply {
            stopwatchReadRv.adapter = stopwatchReadAdapter
            stopwatchReadRv.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun initLiveData() {
        // Empty list before loading the stored laps
        vm.selectedRace.measurements.clear()
        // The laps were stored newest first (saveRace walks the newest-first list), so reversing
        // them gives the oldest-first order the stroke rates are inserted into. Stroke rates are
        // only requested once the laps are in place, because their insert positions depend on them.
        vm.lapRepository.getAllById(vm.selectedRace.id).observe(viewLifecycleOwner) { laps ->

            for (lap in laps) {
                vm.selectedRace.measurements.add(lap)
            }
            vm.selectedRace.measurements.reverse()

            getStrokeRates()
        }
    }

    private fun getStrokeRates() {
        vm.spmRepository.getAllById(vm.selectedRace.id)
            .observe(viewLifecycleOwner) { spms ->
                var index = 0
                // Sorting by lapNr keeps insert positions rising, and index counts the stroke
                // rates already inserted, each of which shifts later laps one slot right. With
                // laps [L0,L1,L2] and stroke rates for laps 1 and 2, the first goes to 1+0, giving
                // [L0,S1,L1,L2], and the second goes to 2+1, giving [L0,S1,L1,S2,L2]. A position
                // at or past the end appends instead of inserting.
                spms.sortedBy { it.lapNr }.forEach { spm ->

                    if (spm.lapNr + index >= vm.selectedRace.measurements.size) {
                        vm.selectedRace.measurements.add(spm)
                    } else
                        vm.selectedRace.measurements.add(spm.lapNr + index, spm)
                    index++
                }
                // The progress bar is hidden only here, after both the lap and stroke rate queries
                // have delivered. The safe call skips this step when the view is already gone.
                view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                stopwatchReadAdapter.addMeasurements(vm.selectedRace.measurements)
            }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_show_time, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // Every handled item returns false rather than true, and only unknown ids reach the
            // superclass.
            R.id.delete_times -> {
                deleteItems()
                false
            }

            R.id.share_time -> {
                share()
                false
            }

            R.id.edit_time -> {
                editTime()
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun share() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND

        // If the export throws CloneNotSupportedException, the trace is printed and the chooser
        // still opens, with no text extra attached.
        try {
            val exportString = ExportHelper.exportStopwatchModel(vm.selectedRace, requireContext())
            shareIntent.putExtra(Intent.EXTRA_TEXT, exportString)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, vm.selectedRace.name))
    }

    private fun deleteItems() {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This reuses the share dialog layout with the edit field and checkbox hidden, so it acts
        // as a yes/no confirmation.
        dialog.setContentView(R.layout.dialog_share)

        dialog.findViewById<TextView>(R.id.dialog_title).text =
            getString(R.string.dialog_are_you_sure)
        dialog.findViewById<EditText>(R.id.dialog_edittext).visibility = View.GONE
        dialog.findViewById<CheckBox>(R.id.dialog_checkbox).visibility = View.GONE

        val negativeBtn = dialog.findViewById<Button>(R.id.dialog_cancel_btn)
        negativeBtn.text = getString(R.string.dialog_no)
        negativeBtn.setOnClickListener {
            dialog.dismiss()
        }

        val positiveBtn = dialog.findViewById<Button>(R.id.dialog_ok_btn)
        positiveBtn.text = getString(R.string.dialog_yes)
        positiveBtn.setOnClickListener {
            // The selected race is deleted first, then the app navigates to the database screen,
            // and the dialog is dismissed last.
            vm.deleteSelected()
            findNavController().navigate(R.id.nav_database)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun editTime() {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_share)

        dialog.findViewById<TextView>(R.id.dialog_title).text =
            getString(R.string.dialog_edit_title)
        dialog.findViewById<CheckBox>(R.id.dialog_checkbox).visibility = View.GONE
        // This uses the same layout as the delete dialog, but here the edit field stays visible to
        // take the new name.
        val text = dialog.findViewById<EditText>(R.id.dialog_edittext)

        val negativeBtn = dialog.findViewById<Button>(R.id.dialog_cancel_btn)
        negativeBtn.text = getString(R.string.dialog_negative)
        negativeBtn.setOnClickListener {
            dialog.dismiss()
        }

        val positiveBtn = dialog.findViewById<Button>(R.id.dialog_ok_btn)
        positiveBtn.text = getString(R.string.dialog_positive)
        positiveBtn.setOnClickListener {
            // The text is passed on as typed, with no trimming or empty check. The action bar
            // title is set by hand here because onCreateView sets it only once.
            val newName = text.text.toString()
            vm.updateName(newName)
            (activity as MainActivity).supportActionBar?.title = newName
            dialog.dismiss()
        }
        dialog.show()

    }
}
