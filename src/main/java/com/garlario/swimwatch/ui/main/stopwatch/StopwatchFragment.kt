/*
 * Shows a running stopwatch. It binds the shared StopwatchViewModel's time, lap time and
 * measurement LiveData to two text views and a RecyclerView. The options menu offers save and
 * share actions, and both open the same dialog layout to read a name and a checkbox. Save passes
 * `vm.clone()` to `DatabaseViewModel.saveRace`, while share turns a clone into plain text through
 * ExportHelper and sends it. The host calls `onKeyDown` to forward key presses into the stopwatch.
 */
package com.garlario.swimwatch.ui.main.stopwatch

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.viewmodel.DatabaseViewModel
import com.garlario.swimwatch.data.viewmodel.StopwatchViewModel
import com.garlario.swimwatch.databinding.FragmentStopwatchBinding
import com.garlario.swimwatch.ui.BaseFragment
import com.garlario.swimwatch.ui.main.stopwatch.adapter.MeasurementAdapter
import com.garlario.swimwatch.util.ExportHelper
import com.garlario.swimwatch.util.KeyEventHelper
import com.garlario.swimwatch.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StopwatchFragment : BaseFragment() {
	/**
	 * Obtained with `sharedViewModel`, so this fragment reads the same stopwatch state as the
	 * scope it is shared with.
	 */
	private val vm by sharedViewModel<StopwatchViewModel>()
	private val databaseViewModel by viewModel<DatabaseViewModel>()
	/**
	 * Assigned in `initRecyclerView`, which must run before `initLiveData` because the measurement
	 * observer calls into this adapter.
	 */
	private lateinit var measurementAdapter: MeasurementAdapter

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = FragmentStopwatchBinding.inflate(inflater)
		// The adapter is created before the observers are attached, since LiveData that already
		// holds a value delivers it once the observer becomes active.
		initRecyclerView(binding)
		initLiveData(binding)
		setHasOptionsMenu(true)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		logScreen(ScreenType.STOPWATCH)
	}

	private fun initRecyclerView(binding: FragmentStopwatchBinding) {
		measurementAdapter = MeasurementAdapter(mutableListOf(), requireContext())
		binding.measurablesRv.apply {
			adapter = measurementAdapter
			layoutManager = LinearLayoutManager(requireContext())
		}

	}

	private fun initLiveData(binding: FragmentStopwatchBinding) {
		vm.getTimeStringLiveData().observe(viewLifecycleOwner) {
			binding.stopwatchTime.text = it
		}

		vm.getLapTimeStringLiveData().observe(viewLifecycleOwner) {
			binding.stopwatchLapTime.text = it
		}

		vm.getMeasurableLiveData().observe(viewLifecycleOwner) {
			// Each emitted value goes to `addMeasurements` on an adapter that started with an
			// empty list.
			measurementAdapter.addMeasurements(it)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_stopwatch, menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.save_time -> {
				save()
			}
			R.id.share_time -> {
				openShareDialog()
			}
			else -> return super.onOptionsItemSelected(item)
		}
		// Save and share open a dialog and then return false, while other ids fall through to the
		// base handler.
		return false
	}

	private fun openShareDialog() {
		val dialog = Dialog(requireContext())
		// The transparent window background leaves only the layout's own drawing visible.
		dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(R.layout.dialog_share)
		dialog.findViewById<Button>(R.id.dialog_cancel_btn).setOnClickListener {
			dialog.dismiss()
		}
		dialog.findViewById<Button>(R.id.dialog_ok_btn).setOnClickListener {
			val name = dialog.findViewById<EditText>(R.id.dialog_edittext).text.toString()
			share(dialog.findViewById<CheckBox>(R.id.dialog_checkbox).isChecked, name)
			dialog.dismiss()
		}
		dialog.show()
	}

	/**
	 * `title` serves as the export title and also as the chooser's title.
	 */
	private fun share(lastLapAsTotal: Boolean, title: String){
		Intent().apply {
			action = Intent.ACTION_SEND
			// If cloning throws, the intent still opens the chooser, but it has no `EXTRA_TEXT`.
			try {
				putExtra(Intent.EXTRA_TEXT, ExportHelper.exportStopwatch(vm.clone(), lastLapAsTotal, title, requireContext()))
			} catch (e: CloneNotSupportedException) {
				e.printStackTrace()
			}
			type = "text/plain"
			startActivity(Intent.createChooser(this, title))
		}
	}

	fun onKeyDown(key: Int, event: KeyEvent){
		// A `repeatCount` above zero means the key is being held down and auto-repeating, so one
		// physical press triggers only one stopwatch action.
		if (event.repeatCount == 0)
			KeyEventHelper.handleKeyPress(key, vm, requireContext())
	}

	private fun save() {
		val dialog = Dialog(requireContext())
		dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		// Reuses the share dialog layout with only the title replaced, so the checkbox is passed
		// to `saveRace` as its second argument.
		dialog.setContentView(R.layout.dialog_share)
		dialog.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.dialog_title_save)
		dialog.findViewById<Button>(R.id.dialog_cancel_btn).setOnClickListener {
			dialog.dismiss()
		}
		dialog.findViewById<Button>(R.id.dialog_ok_btn).setOnClickListener {
			val name = dialog.findViewById<EditText>(R.id.dialog_edittext).text.toString()
			val checked = dialog.findViewById<CheckBox>(R.id.dialog_checkbox).isChecked
			databaseViewModel.saveRace(name, checked, vm.clone())
			dialog.dismiss()
		}
		dialog.show()
	}
}
