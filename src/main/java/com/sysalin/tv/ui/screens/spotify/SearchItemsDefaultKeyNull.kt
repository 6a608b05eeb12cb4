/*
 * Key function that returns null for every item, whatever it is.
 */
package com.sysalin.tv.ui.screens.spotify

object SearchItemsDefaultKeyNull : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
