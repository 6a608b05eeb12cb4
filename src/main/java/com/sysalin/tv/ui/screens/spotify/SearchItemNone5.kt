package com.sysalin.tv.ui.screens.spotify

/**
 * A function object that returns null for any argument at all.
 */
object SearchItemNone5 : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
