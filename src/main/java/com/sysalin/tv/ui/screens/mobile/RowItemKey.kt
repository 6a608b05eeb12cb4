/*
 * Turns a list index into a lazy key by applying key to that category.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.IptvCategory

class RowItemKey(
    private val key: (IptvCategory) -> Any,
    private val items: List<IptvCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
