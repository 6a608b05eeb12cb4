/*
 * Holds three live-IPTV preferences as state flows backed by private shared preferences. init must
 * run first: it keeps the application context and loads stored values over the in-memory defaults.
 * Each setter updates its flow at once, then writes with apply; before init, only the flow changes
 * and nothing is stored.
 */
package com.sysalin.tv.core.iptv

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Preferências de IPTV em directo (qualidade automática, agrupar variantes,
 * actualização da lista). Lidas uma vez em [init] e guardadas em memória para
 * leitura imediata.
 */
object IptvLiveSettings {
    private const val PREFS = "iptv_live"
    private const val KEY_AUTO = "live_auto_quality"
    private const val KEY_GROUP = "group_variants"
    private const val KEY_LIST_UPDATE = "list_update_mode"

    /** Frequência de actualização automática da lista IPTV. */
    const val LIST_UPDATE_ON_OPEN = 0
    const val LIST_UPDATE_DAILY = 1
    const val LIST_UPDATE_TWO_DAYS = 2
    const val LIST_UPDATE_OFF = 3
    /**
     * Labels are indexed by the mode constants 0 to 3, so their order must match.
     */
    val listUpdateLabels = listOf(
        "Sempre ao abrir",
        "Todo dia",
        "A cada 2 dias",
        "Desligada",
    )

    private val _autoQuality = MutableStateFlow(false)
    val autoQuality: StateFlow<Boolean> = _autoQuality

    // Variantes de canais agrupadas num único item
    private val _groupVariants = MutableStateFlow(true)
    val groupVariants: StateFlow<Boolean> = _groupVariants

    private val _listUpdate = MutableStateFlow(LIST_UPDATE_DAILY)
    val listUpdate: StateFlow<Int> = _listUpdate

    /**
     * Volatile, so a context set by init is seen by setters on other threads.
     */
    @Volatile
    private var appContext: Context? = null

    private fun prefs(): SharedPreferences? = appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun init(context: Context) {
        appContext = context.applicationContext
        val p = prefs() ?: return
        _autoQuality.value = p.getBoolean(KEY_AUTO, false)
        _groupVariants.value = p.getBoolean(KEY_GROUP, true)
        // Out-of-range stored values are clamped, so a stored 7 loads as 3, which is off.
        _listUpdate.value = p.getInt(KEY_LIST_UPDATE, LIST_UPDATE_DAILY).coerceIn(0, 3)
    }

    fun setAutoQuality(enabled: Boolean) {
        _autoQuality.value = enabled
        prefs()?.edit()?.putBoolean(KEY_AUTO, enabled)?.apply()
    }

    fun setGroupVariants(enabled: Boolean) {
        _groupVariants.value = enabled
        prefs()?.edit()?.putBoolean(KEY_GROUP, enabled)?.apply()
    }

    fun setListUpdate(mode: Int) {
        // The clamped value, not the raw mode, is written, so -1 is stored as 0.
        _listUpdate.value = mode.coerceIn(0, 3)
        prefs()?.edit()?.putInt(KEY_LIST_UPDATE, _listUpdate.value)?.apply()
    }
}
