/*
 * Key function that returns null for every input it is given.
 */
package com.sysalin.tv.ui.screens.mobile

internal object CategoryChipsNullKey : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void?  = null
}
