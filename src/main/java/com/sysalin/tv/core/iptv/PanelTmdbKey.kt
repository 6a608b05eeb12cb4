package com.sysalin.tv.core.iptv

import android.content.Context

/**
 * A chave TMDB que o painel entrega na configuração; vale para os pôsteres e logos do IPTV
 * enquanto o app roda. Null quando o painel não mandou nenhuma.
 */
object PanelTmdbKey {
    @Volatile
    var activeKey: String? = null
        private set

    fun update(context: Context, key: String?) {
        activeKey = key?.trim()?.takeIf { it.isNotEmpty() }
    }
}
