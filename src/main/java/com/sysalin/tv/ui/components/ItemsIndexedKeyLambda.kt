/*
 * Maps a list index to key(index, items[index]); an out-of-range index throws.
 */
package com.sysalin.tv.ui.components

class ItemsIndexedKeyLambda<T>(
    private val key: (index: Int, item: T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
  override fun invoke(p1: Int): Any = key(p1, items[p1])
}
