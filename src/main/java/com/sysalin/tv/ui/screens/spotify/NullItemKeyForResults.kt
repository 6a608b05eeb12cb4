/*
 * Key function that returns null for every result item passed in.
 */
package com.sysalin.tv.ui.screens.spotify

private object NullItemKeyForResults : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
