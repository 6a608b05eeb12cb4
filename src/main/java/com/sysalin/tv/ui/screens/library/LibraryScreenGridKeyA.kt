/*
 * Maps a grid index to a key by applying the key function to items[index].
 */
package com.sysalin.tv.ui.screens.library

internal class LibraryScreenGridKeyA(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : kotlin.jvm.functions.Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
