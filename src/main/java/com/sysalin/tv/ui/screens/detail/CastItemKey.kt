/*
 * Adapts a two-argument key function into a one-argument lazy-list key by first fetching the item
 * at that index.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.MetaCastMember

internal class CastItemKey(
    private val key: (Int, MetaCastMember) -> Any,
    private val items: List<MetaCastMember>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
