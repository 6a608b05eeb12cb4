package com.sysalin.tv.ui.screens.settings

/**
 * Gives every item a null result, for callers that need a function but want no per-item value.
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
