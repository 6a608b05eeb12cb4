package com.sysalin.tv.ui.screens.settings

/**
 * Gives every item a null result, for callers that need a function but want no per-item value
 * (also used as the content type: every item gets the same null type; NullItemKey.2.kt repeats it).
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
