/*
 * Turns a list index into the key function's result for the element at that index.
 */
package com.sysalin.tv.ui.screens.collection

internal class TmdbKeyLambda10(private val key: (Any) -> Any, private val items: List<Any>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val element = items[index]
        return key(element)
    }
}
