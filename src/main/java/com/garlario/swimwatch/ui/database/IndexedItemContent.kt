/*
 * Adapts itemContent to take an index by looking up items[index] first.
 */
package com.garlario.swimwatch.ui.database

class IndexedItemContent(private val itemContent: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any?
{
    override operator fun invoke(index: Int) = itemContent(items[index])
}
