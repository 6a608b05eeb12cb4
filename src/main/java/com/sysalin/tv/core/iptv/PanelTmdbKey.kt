package com.sysalin.tv.core.iptv

import android.content.Context
import androidx.core.content.edit

/**
 * A chave TMDB que o painel entrega na configuração. Fica guardada para valer também antes da
 * próxima carga da configuração; null quando o painel não mandou nenhuma.
 */
object PanelTmdbKey {
    private const val PREFS = "panel_tmdb"
    private const val KEY = "api_key"

    @Volatile
    var activeKey: String? = null
        private set

    @Volatile
    private var loaded = false

    fun update(context: Context, key: String?) {
        val value = key?.trim()?.takeIf { it.isNotEmpty() }
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit {
            if (value == null) remove(KEY) else putString(KEY, value)
        }
        activeKey = value
        loaded = true
    }

    /** Lê a chave guardada uma vez por processo. */
    fun init(context: Context) {
        if (loaded) return
        activeKey = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, null)?.takeIf { it.isNotBlank() }
        loaded = true
    }
}
