package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.sysalin.tv.core.iptv.LiveChannelFinder
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository

/**
 * Resolve o canal transmissor de um jogo e o abre na lista de ao-vivo.
 *
 * Dono do estado dos dialogs + "abrindo canal…". O consumidor só precisa
 * chamar [open] no clique e incluir [Dialogs] na árvore do composable.
 */
class MatchChannelOpener {
    /**
     * Non-null means the picker dialog is shown: the game title and the candidate channel groups.
     */
    var picking by mutableStateOf<Pair<String, List<LiveChannelGroup>>?>(null)
    var message by mutableStateOf<Pair<String, String>?>(null)
    var searching by mutableStateOf(false)
    // Each open counts: only the latest one's answer opens a channel.
    private var opens = 0

    /**
     * Abre a transmissão do jogo: acha o(s) canal(is) transmissor(es) na lista e
     * decide. 1 → abre direto; vários → pede para escolher; nenhum (ou sem nome de
     * canal) → aviso. [onOpen] recebe o streamId do canal e um categoryId
     * (`__todos__` quando o canal não tem categoria).
     */
    suspend fun open(
        repository: XtreamRepository,
        title: String,
        channelText: String?,
        onOpen: (streamId: String, categoryId: String) -> Unit,
    ) {
        val lookup = ++opens
        val names = LiveChannelFinder.names(channelText.orEmpty())
        if (names.isEmpty()) {
            message = "Canal não informado" to "Ainda não há transmissão informada para $title."
            return
        }
        // Set before the lookup so the UI can show progress; the finally clears it even when find
        // throws, so the flag never stays on after a failure.
        searching = true
        // An exception from find still propagates to the caller after the flag is cleared; no
        // dialog is set in that case.
        val groups = try {
            LiveChannelFinder.find(repository, names)
        } finally {
            searching = false
        }
        // Another match picked while this one's channel was looked up is the one that opens.
        if (lookup != opens) return
        when (groups.size) {
            0 -> message = "Canal não encontrado" to
                "Nenhum canal da sua lista corresponde a: ${names.joinToString(", ")}."
            1 -> open(groups.first(), onOpen)
            else -> picking = title to groups
        }
    }

    fun open(group: LiveChannelGroup, onOpen: (streamId: String, categoryId: String) -> Unit) {
        // Clearing picking first closes the picker whether this came from a dialog pick or the
        // single-match path.
        picking = null
        val channel = group.preferred
        // A channel with no category falls back to "__todos__", so the live list always gets some
        // category to open.
        onOpen(channel.id, channel.categoryIds.firstOrNull() ?: "__todos__")
    }

    @Composable
    fun Dialogs(onOpen: (streamId: String, categoryId: String) -> Unit) {
        picking?.let { (title, groups) ->
            ChannelPickerDialog(
                title = "Em qual canal?",
                subtitle = "$title passa em ${groups.size} canais da sua lista",
                groups = groups,
                onPick = remember(this, onOpen) { { group -> open(group, onOpen) } },
                onDismiss = remember(this) { { picking = null } },
            )
        }
        // Picker and message are independent states, so both dialogs can be shown together.
        message?.let { (title, text) ->
            LiveInfoDialog(title, text, onDismiss = remember(this) { { message = null } })
        }
    }
}
