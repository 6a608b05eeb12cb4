/*
 * Builds each list item's key by passing its index and category to the given key function.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvCategory

internal class CategoryItemKey(private val key: Function2<Int, IptvCategory, Any>, private val items: List<IptvCategory>) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(index, items[index])
}
