/*
 * Builds a fixed list of four help entries, each pairing a header string with its body string,
 * both read from the app's resources through the given Context.
 */
package com.garlario.swimwatch.data.repository

import android.content.Context
import com.garlario.swimwatch.R
import com.garlario.swimwatch.data.model.HelpItem

class HelpRepository(context: Context) {

    /**
     * The strings are resolved once, at construction, so the list keeps the text of the locale
     * active at that moment.
     */
    val helpItems = listOf(
        HelpItem(
            context.getString(R.string.help_best_way_to_measure_header), context.getString(R.string.help_best_way_to_measure_body)
        ),
        HelpItem(
            context.getString(R.string.help_measure_freq_header), context.getString(R.string.help_measure_freq_body)
        ),
        HelpItem(
            context.getString(R.string.help_chain_stroke_rates_header), context.getString(R.string.help_chain_stroke_rates_body)
        ),
        HelpItem(
            context.getString(R.string.help_saved_times_header), context.getString(R.string.help_saved_times_body)
        ),
    )
}
