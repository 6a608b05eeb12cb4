/*
 * Toggles the live channel group's favorite entry, passing its preferred item and every variant
 * id, then shows a short toast whose text depends on the Boolean result: true gives the "added"
 * message and false the "removed" one.
 */
package com.sysalin.tv.ui.screens.mobile

import android.content.Context
import android.widget.Toast

import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.ui.navigation.IptvNavViewModel

import kotlinx.coroutines.CoroutineScope

internal class FavoriteToggleAction(
    private val model: IptvNavViewModel,
    private val group: LiveChannelGroup,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from toggle is caught here, so a failed toggle shows no toast and nothing
        // is rethrown.
        val result = runCatching {
            model.favorites.toggle(IptvKind.LIVE, group.preferred, group.variants.map { it.id })
        }
        if (result.isSuccess) {
            Toast.makeText(
                context,
                if (result.getOrThrow()) "Adicionado aos favoritos" else "Removido dos favoritos",
                0,
            ).show()
        }
    }
}
