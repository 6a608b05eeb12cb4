/*
 * Bundles one item with its repository, kind, click callback and two state holders into a
 * no-argument function object, so a click handler can open that item by calling it.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository

/** Opens the clicked item. */
internal class OpenItemAction(
    private val item: IptvItem,
    private val repository: XtreamRepository,
    private val kind: IptvKind,
    private val onItemClick: (IptvItem, String) -> Unit,
    private val selectedDelegate: MutableState<String?>,
    private val categoriesDelegate: MutableState<List<IptvCategory>>,
) : () -> Unit {
    override fun invoke() {
        // These arguments are positional, so they must match openItem's parameter order, with item
        // passed last.
        openItem(repository, kind, onItemClick, selectedDelegate, categoriesDelegate, item)
    }
}
