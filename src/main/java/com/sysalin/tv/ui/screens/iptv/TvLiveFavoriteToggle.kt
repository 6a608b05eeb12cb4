/*
 * Toggles a live channel group in the favorites store, passing its preferred entry and every
 * variant id, then shows a short toast saying whether it was added or removed.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.widget.Toast
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.ui.navigation.IptvNavViewModel

internal class TvLiveFavoriteToggle(
    private val model: IptvNavViewModel,
    private val group: LiveChannelGroup,
    private val context: Context,
) {
    suspend fun toggleFavorite() {
        // A failed toggle gives null, so no toast is shown.
        val added = runCatching {
            model.favorites.toggle(
                IptvKind.LIVE,
                group.preferred,
                group.variants.map { it.id },
            )
        }.getOrNull()
        if (added != null) {
            Toast.makeText(context, if (added) "Adicionado aos favoritos" else "Removido dos favoritos", Toast.LENGTH_SHORT).show()
        }
    }
}
