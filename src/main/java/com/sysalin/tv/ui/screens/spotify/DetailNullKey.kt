/*
 * A key function that ignores its item and always returns null.
 */
package com.sysalin.tv.ui.screens.spotify

object DetailNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
