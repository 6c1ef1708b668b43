/*
 * Renders the item at index inside a SavedTimeCard padded 16 dp horizontally, passes it to
 * itemContent, then adds an 8 dp spacer.
 */
package com.garlario.swimwatch.ui.database

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import card.SavedTimeCard

@Composable
fun SavedTimesItemRow(itemContent: (Any?) -> Any?, items: List<Any?>, index: Int)
{
    // An index outside items throws.
    val item = items[index]
    SavedTimeCard(Modifier.padding(horizontal = 16.dp)) {
        itemContent(item)
    }

    Spacer(Modifier.height(8.dp))
}
