/*
 * Key function that returns null for any value it is given.
 */
package com.sysalin.tv.ui.screens.collection

internal object TmdbSourceItemNoKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
