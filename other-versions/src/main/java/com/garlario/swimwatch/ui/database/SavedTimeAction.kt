/*
 * Loads the saved time with the given id through the view model.
 */
package com.garlario.swimwatch.ui.database

import com.garlario.swimwatch.data.viewmodel.SavedTimesViewModel

suspend fun savedTimeAction(viewModel: SavedTimesViewModel, id: Long) {
    viewModel.loadSavedTime(id)
}
