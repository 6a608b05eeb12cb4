/*
 * Checks for a game update and drives a popup state through a StateFlow: check moves Idle to
 * Available, later or close return to Idle, and start runs the install on a background scope,
 * emitting Downloading progress and then Done. check is throttled in memory and skips a version
 * snoozed on disk, and neither check nor close replaces a running download.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.content.SharedPreferences

import com.sysalin.tv.core.iptv.PcGameUpdate
import com.sysalin.tv.core.iptv.PcGames
import com.sysalin.tv.core.iptv.PcInstallState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

/**
 * Verifica updates do GTA RP e expoe o estado para a UI mostrar o popup.
 * Throttle de 10 min em memoria + snooze de 6h em disco.
 */
object GtaUpdates {
    interface State {
        data object Idle : State
        data class Available(val update: PcGameUpdate) : State
        data class Downloading(val bytes: Long, val total: Long) : State
        data class Done(val ok: Boolean, val message: String) : State
    }

    /**
     * SupervisorJob keeps one failed install from cancelling the scope for later start calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State>
        get() = _state
    @Volatile
    private var lastCheck = 0L

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("gta_updates", Context.MODE_PRIVATE)

    suspend fun check(context: Context, force: Boolean = false) {
        val now = System.currentTimeMillis()
        if (_state.value is State.Downloading) return
        // With force false, a call five minutes after the last one returns at once; lastCheck is
        // set before the lookup, so a failed lookup also counts.
        if (!force && now - lastCheck < 10 * 60 * 1000L) return
        lastCheck = now
        val g = runCatching {
            PcGames.gta.checkUpdate(context.applicationContext)
        }.getOrNull() ?: return
        val p = prefs(context)
        // The snooze holds only for the same version within six hours; a newer version or force
        // shows the popup again.
        val snoozed = !force && p.getString("snoozed_version", null) == g.version &&
            (now - p.getLong("snoozed_at", 0L)) < 6 * 60 * 60 * 1000L
        if (snoozed) return
        _state.value = State.Available(g)
    }

    fun close() {
        if (_state.value !is State.Downloading) _state.value = State.Idle
    }

    fun later(context: Context) {
        (_state.value as? State.Available)?.let {
            prefs(context).edit().putString("snoozed_version", it.update.version)
                .putLong("snoozed_at", System.currentTimeMillis()).apply()
        }
        _state.value = State.Idle
    }

    fun start(context: Context) {
        val app = context.applicationContext
        // Total is 0 when start is called without an Available state.
        val total = (_state.value as? State.Available)?.update?.bytes ?: 0L
        _state.value = State.Downloading(0L, total)
        scope.launch {
            try {
                // Bytes ja baixados antes desta sessao; o progresso conta a partir daqui
                var startBytes = -1L
                PcGames.gta.install(app) { state: PcInstallState ->
                    if (state is PcInstallState.Downloading) {
                        // The first progress report becomes the baseline: with 300 of 1000 bytes
                        // already on disk, progress reads 0 of 700.
                        if (startBytes < 0L) startBytes = state.bytes
                        _state.value = State.Downloading(
                            state.bytes - startBytes,
                            maxOf(total, state.total) - startBytes
                        )
                    }
                }
                _state.value = State.Done(true, "GTA RP atualizado! J\u00e1 pode jogar.")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.value = State.Done(false, e.message ?: "Falha na atualiza\u00e7\u00e3o. Tente de novo.")
            }
        }
    }
}
