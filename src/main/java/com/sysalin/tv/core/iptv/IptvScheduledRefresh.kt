package com.sysalin.tv.core.iptv

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Atualização automática do catálogo IPTV em um horário fixo
 * (America/Sao_Paulo). É um laço de coroutine no escopo do app, vivo
 * enquanto o processo estiver em memória.
 *
 * Para decidir se a janela já foi feita, gravamos o "último slot" (início
 * do período atual em America/Sao_Paulo, em ms). Se o laço encontrar um
 * slot cuja gravação está atrasada, atualizamos; depois dormimos até o
 * próximo slot da configuração.
 */
object IptvScheduledRefresh {

    private const val ON_OPEN_MIN_GAP_MS = 30 * 60 * 1000L // aberturas espaçadas
    private const val FAILURE_RETRY_MS = 10 * 60 * 1000L   // nova tentativa
    const val PERIOD_MS = 24 * 60 * 60 * 1000L

    // "Agora" no Brasil vem do próprio Android: a tabela de fuso do
    // sistema já traz as regras de horário de verão, então não precisamos
    // de lista manual de datas.
    private val ZONE: ZoneId = ZoneId.of("America/Sao_Paulo")
    private val started = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val fmt = DateTimeFormatter.ofPattern("dd/MM HH:mm:ss").withZone(ZONE)

    // Modo 2: a cada dois dias; os demais: diário.
    private fun periodFor(mode: Int): Long = when (mode) {
        // A two-day period is floored against the epoch, so which days count as slot boundaries
        // depends on epoch parity, not on the day the mode was chosen.
        2 -> 2 * PERIOD_MS
        else -> PERIOD_MS
    }

    private fun offsetMs(now: Long): Long =
        ZONE.rules.getOffset(Instant.ofEpochMilli(now)).totalSeconds * 1000L

    /**
     * Início do período local atual no relógio de São Paulo, convertido
     * de volta para UTC em ms.
     */
    fun slotStart(
        now: Long = System.currentTimeMillis(),
        period: Long = PERIOD_MS,
    ): Long {
        val offsetMs = offsetMs(now)
        // Shifts to local wall-clock time, floors to a period boundary, then shifts back. Example:
        // 14:00 UTC with a -3h offset is 11:00 local, which floors to local midnight and is
        // returned as 03:00 UTC. floorDiv keeps times before the epoch flooring downward.
        return Math.floorDiv(now + offsetMs, period) * period - offsetMs
    }

    fun start(context: Context, repository: XtreamRepository, sessionStore: IptvSessionStore) {
        // This makes start idempotent, so a second call never launches a second loop.
        if (!started.compareAndSet(false, true)) return
        val prefs = context.applicationContext
            .getSharedPreferences("iptv_scheduled_refresh", Context.MODE_PRIVATE)

        suspend fun runRefresh(
            store: IptvSessionStore,
            prefs: SharedPreferences,
            repository: XtreamRepository,
            reason: String,
            markSlot: Long?,
        ): Boolean {
            // With no session, or an expired one, the function reports success without marking
            // anything, so the loop does not retry every 10 minutes.
            val session = store.session.value ?: return true
            if (session.isExpired()) return true
            Log.i("IptvRefresh", "$reason: atualizando canais, filmes e séries")
            val result = runCatching { repository.refreshAllCatalogs() }
            Log.i(
                "IptvRefresh",
                "concluído ${fmt.format(Instant.now())} BRT: " +
                    (result.getOrNull() ?: "erro: ${result.exceptionOrNull()?.message}")
            )
            // On failure neither key is written, so the same slot stays pending and is retried.
            if (result.isFailure) return false
            prefs.edit().apply {
                if (markSlot != null) putLong("last_slot", markSlot)
                putLong("last_run_at", System.currentTimeMillis())
            }.apply()
            return true
        }

        scope.launch {
            // Zero means the key was never written. Seeding it with the current slot stops a fresh
            // install from refreshing right away on the scheduled path.
            if (prefs.getLong("last_slot", 0L) == 0L) {
                // Primeira execução deste dispositivo: gravamos a janela
                // atual sem atualizar nada.
                prefs.edit().putLong("last_slot", slotStart()).apply()
            }
            // Modo 0 e nenhuma atualização recente: atualiza ao abrir o
            // app, após um pequeno atraso aleatório.
            if (IptvLiveSettings.listUpdate.value == 0 &&
                System.currentTimeMillis() - prefs.getLong("last_run_at", 0L) > ON_OPEN_MIN_GAP_MS
            ) {
                // The on-open refresh waits between 20 and 30 seconds. Its result is ignored here,
                // because the loop below picks up any slot that is still pending.
                delay(Random.nextLong(0L, 10_000L) + 20_000L)
                runRefresh(sessionStore, prefs, repository, "ao abrir o app", slotStart())
            }
            while (true) {
                val listUpdate = IptvLiveSettings.listUpdate.value
                val period = periodFor(listUpdate)
                val now = System.currentTimeMillis()
                val slot = slotStart(now, period)
                // Modo 3: atualização automática desligada.
                val disabled = listUpdate == 3
                if (!disabled) {
                    val lastSlot = prefs.getLong("last_slot", 0L)
                    // Only a slot newer than the stored one triggers a refresh, so a completed
                    // window is never run twice.
                    if (lastSlot < slot) {
                        // Espalha os dispositivos logo depois da virada,
                        // não todos no mesmo segundo.
                        delay(Random.nextLong(0, (period / 144).coerceIn(1_000L, 600_000L)))
                        val ok = runRefresh(
                            sessionStore,
                            prefs,
                            repository,
                            "janela ${fmt.format(Instant.ofEpochMilli(slot))} BRT",
                            slot,
                        )
                        // Falhou (sem internet, servidor fora): nova
                        // tentativa em 10 minutos.
                        if (!ok) {
                            delay(FAILURE_RETRY_MS)
                            continue
                        }
                    }
                }
                // This is recomputed after the refresh and its delays, because the slot may have
                // turned over while they ran.
                val next = slotStart(System.currentTimeMillis(), period) + period
                Log.i(
                    "IptvRefresh",
                    if (disabled) "atualização automática desligada"
                    else "próxima atualização ${fmt.format(Instant.ofEpochMilli(next))} BRT"
                )
                // The sleep is capped at 6 hours so that a change to listUpdate or a clock change
                // is seen within that time. The 1 s floor keeps a past or near "next" from turning
                // the loop into a busy spin.
                delay((next - System.currentTimeMillis()).coerceIn(1_000L, 6 * 60 * 60 * 1000L))
            }
        }
    }
}
