/*
 * Lists the help topics and opens the one the user taps. The list is taken from HelpViewModel
 * once, when the view is created. Each row click comes back through handleItemClick, which stores
 * the item as the selected item and then navigates to the detail screen that reads it.
 */
package com.garlario.swimwatch.ui.main.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.HelpItem
import com.garlario.swimwatch.data.viewmodel.HelpViewModel
import com.garlario.swimwatch.databinding.FragmentHelpBinding
import com.garlario.swimwatch.ui.BaseFragment
import com.garlario.swimwatch.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HelpFragment : BaseFragment() {
	/**
	 * sharedViewModel gives this fragment and ShowHelpItemFragment the same activity-scoped
	 * HelpViewModel, so the selection reaches the detail screen.
	 */
	private val vm by sharedViewModel<HelpViewModel>()
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = FragmentHelpBinding.inflate(inflater)
		binding.helpRv.adapter = HelpAdapter(vm.getHelpItems(), this@HelpFragment)
		binding.helpRv.layoutManager = LinearLayoutManager(requireContext())
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		logScreen(ScreenType.HELP)
	}

	fun handleItemClick(cur: HelpItem) {
		vm.selectedItem.postValue(cur)
		findNavController().navigate(R.id.nav_show_help_item)
	}
}
