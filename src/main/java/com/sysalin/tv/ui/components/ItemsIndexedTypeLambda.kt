/*
 * Indexes the list, which throws on a bad index, then always returns null.
 */
package com.sysalin.tv.ui.components

class ItemsIndexedTypeLambda<T>(private val items: List<T>) :
    Function1<Int, Any?> {
  override fun invoke(p1: Int): Any? {
    items[p1]
    return null
  }
}
