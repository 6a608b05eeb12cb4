/*
 * A function object that ignores its argument and always returns null.
 */
package com.sysalin.tv.ui.screens.settings

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
