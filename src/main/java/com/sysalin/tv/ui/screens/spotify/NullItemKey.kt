/*
 * Key function that returns null for every item, whatever it is.
 */
package com.sysalin.tv.ui.screens.spotify

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
