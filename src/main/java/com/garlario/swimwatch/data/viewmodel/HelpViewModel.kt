/*
 * Hands the fixed help list from HelpRepository to the UI and keeps the chosen entry in
 * selectedItem, which observers read as LiveData.
 */
package com.garlario.swimwatch.data.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlario.swimwatch.data.model.HelpItem
import com.garlario.swimwatch.data.repository.HelpRepository

class HelpViewModel(private val repository: HelpRepository) : ViewModel() {

    /**
     * Holds no value until the UI sets a selection.
     */
    val selectedItem = MutableLiveData<HelpItem>()

    fun getHelpItems(): List<HelpItem> {
        return repository.helpItems
    }
}
