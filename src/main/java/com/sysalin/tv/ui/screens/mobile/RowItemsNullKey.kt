/*
 * Content-type function that returns null for any input it is given.
 */
package com.sysalin.tv.ui.screens.mobile

object RowItemsNullKey : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? = null
}
