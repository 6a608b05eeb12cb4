package com.sysalin.tv.ui.screens.spotify

/**
 * Ignores its argument and always returns null, whatever it receives.
 */
object SearchItemNone13 : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
