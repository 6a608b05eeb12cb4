/*
 * Builds a list key by passing an index and the speed at that index to the given key function.
 */
package com.sysalin.tv.ui.screens.player

internal class SpeedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Float>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
