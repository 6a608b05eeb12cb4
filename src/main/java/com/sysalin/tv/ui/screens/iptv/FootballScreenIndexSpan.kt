/*
 * Adapts a per-item span function to the index-based form a lazy grid uses, resolving each index
 * through items; an index outside items throws.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class FootballScreenIndexSpan(
	private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan, private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan
{
	override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan
	{
		return span(scope, items[index])
	}
}
