/*
 * A key function that ignores its argument and always returns null.
 */
package com.sysalin.tv.ui.screens.collection

internal object TmdbNullKey1 : Function1<Any, Nothing?> {
    override fun invoke(it: Any): Nothing? = null
}
