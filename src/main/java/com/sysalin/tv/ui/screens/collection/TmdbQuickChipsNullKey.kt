/*
 * Serves as a key or content-type function that returns null for every item.
 */
package com.sysalin.tv.ui.screens.collection

object TmdbQuickChipsNullKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null

}
