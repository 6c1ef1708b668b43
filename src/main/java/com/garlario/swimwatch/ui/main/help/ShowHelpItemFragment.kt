/*
 * Shows the title and body of the help item selected in the shared HelpViewModel. The text is read
 * once, when the view is created, and is not observed afterwards. A later change to the selection
 * does not update a screen that is already open.
 */
package com.garlario.swimwatch.ui.main.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlario.swimwatch.data.viewmodel.HelpViewModel
import com.garlario.swimwatch.databinding.FragmentShowHelpItemBinding
import com.garlario.swimwatch.ui.BaseFragment
import com.garlario.swimwatch.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ShowHelpItemFragment() : BaseFragment() {
	private val vm by sharedViewModel<HelpViewModel>()
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = FragmentShowHelpItemBinding.inflate(inflater)
		// If no item is selected, both text fields are set to null.
		binding.helpTitle.text = vm.selectedItem.value?.title
		binding.helpBody.text = vm.selectedItem.value?.body
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		logScreen(ScreenType.SHOW_HELP)
	}
}
