/*
 * Bundles one item with everything needed to toggle its favorite state into a no-argument function
 * object, so a click handler can simply call it; invoke forwards every captured value to
 * toggleFavorite.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import kotlinx.coroutines.CoroutineScope

/** Toggles an item's favorite state. */
internal class FavoriteToggleAction(
    private val item: IptvItem,
    private val scope: CoroutineScope,
    private val favorites: IptvFavorites,
    private val kind: IptvKind,
    private val aliasesById: Map<String, List<String>>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Arguments are passed by name, so their order here need not follow toggleFavorite's
        // parameter order.
        toggleFavorite(
            scope = scope,
            favorites = favorites,
            kind = kind,
            aliasesById = aliasesById,
            context = context,
            item = item,
        )
    }
}
