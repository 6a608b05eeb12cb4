/*
 * Turns a list index into the content-type function's result for the element at that index.
 */
package com.sysalin.tv.ui.screens.collection

internal class TmdbTypeLambda11(private val contentType: (Any) -> Any, private val items: List<Any>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val element = items[index]
        return contentType(element)
    }
}
