/*
 * Turns a per-item content-type function into an index-based one by applying it to items[index].
 */
package com.sysalin.tv.ui.screens.library

internal class LibraryScreenGridContentTypeA(
    private val contentType: (Any?) -> Any,
    private val items: List<Any>,
) : kotlin.jvm.functions.Function1<Int, Any> {
    override fun invoke(index: Int): Any = contentType(items[index])
}
