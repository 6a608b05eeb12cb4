/*
 * Gives the key for an index by passing items[index] to key.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvCategory

internal class IptvCategoryKeys(
    private val key: (IptvCategory) -> Any,
    private val items: List<IptvCategory>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
