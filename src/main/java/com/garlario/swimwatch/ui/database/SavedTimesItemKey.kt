package com.garlario.swimwatch.ui.database

// Default content type: no type for any item
object SavedTimesItemKey : (Any?) -> Any?
{
    /**
     * Returns null for every item, null items included.
     */
    override operator fun invoke(item: Any?): Any? = null
}
