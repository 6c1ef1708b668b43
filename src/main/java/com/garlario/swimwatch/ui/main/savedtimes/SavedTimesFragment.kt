/*
 * Screen that lists every stored race from the shared DatabaseViewModel, toggling an empty-state
 * text and refreshing the adapter whenever the observed LiveData emits. Tapping a row stores that
 * race in vm.selectedRace before navigating. A menu action opens a confirmation dialog whose Yes
 * button asks the view model to delete all races.
 */
package com.garlario.swimwatch.ui.main.savedtimes

import android.app.Dialog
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
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.Stopwatch
import com.garlario.swimwatch.data.viewmodel.DatabaseViewModel
import com.garlario.swimwatch.databinding.FragmentSavedTimesBinding
import com.garlario.swimwatch.ui.BaseFragment
import com.garlario.swimwatch.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SavedTimesFragment : BaseFragment() {

    /**
     * sharedViewModel scopes the instance to the activity, so selectedRace set here outlives this
     * fragment when navigating within that activity.
     */
    private val vm: DatabaseViewModel by sharedViewModel()
    lateinit var racesAdapter: DatabaseAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSavedTimesBinding.inflate(inflater)
        // The adapter must exist before initLiveData runs, because the observer calls
        // racesAdapter.addRaces.
        initRecyclerView(binding)
        initLiveData(binding)
        // Without this, onCreateOptionsMenu is not called and the delete action never appears.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreen(ScreenType.SAVED_TIMES)
    }

    private fun initRecyclerView(binding: FragmentSavedTimesBinding) {
        racesAdapter = DatabaseAdapter(ArrayList(), this)
        binding.rvDatabase.apply {
            this.adapter = racesAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun initLiveData(binding: FragmentSavedTimesBinding) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // captured binding is not touched afterwards.
        vm.getAll().observe(viewLifecycleOwner, Observer {
            // An empty list shows the placeholder text, and any race hides it.
            binding.noTimesText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            racesAdapter.addRaces(it)
        })
    }

    fun navigateTo(cur: Stopwatch) {
        // Set before navigating so the selection is already in the shared view model when the next
        // screen starts.
        vm.selectedRace = cur
        findNavController().navigate(R.id.nav_show_stopwatch_item)
    }

    // Options menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_delete, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete_times -> {
                deleteItems()
                false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun deleteItems() {
        val dialog = Dialog(requireContext())
        // Clears the default window background so only the content layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_share)
        dialog.findViewById<TextView>(R.id.dialog_title).text = getString(R.string.dialog_are_you_sure_plural)
        // The dialog layout is reused as a plain yes/no prompt by hiding its text input and
        // checkbox.
        dialog.findViewById<EditText>(R.id.dialog_edittext).visibility = View.GONE
        dialog.findViewById<CheckBox>(R.id.dialog_checkbox).visibility = View.GONE
        dialog.findViewById<Button>(R.id.dialog_cancel_btn).apply {
            text = getString(R.string.dialog_no)
            setOnClickListener { dialog.dismiss() }
        }
        dialog.findViewById<Button>(R.id.dialog_ok_btn).apply {
            text = getString(R.string.dialog_yes)
            setOnClickListener {
                // Deletion runs only after Yes, while No just dismisses the dialog.
                vm.deleteAll()
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
