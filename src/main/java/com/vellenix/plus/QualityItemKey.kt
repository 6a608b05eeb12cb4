/*
 * Returns the key lambda's result for the given index and the item stored at it.
 */
package com.vellenix.plus

internal class QualityItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
