package com.sysalin.tv.core.iptv

import android.util.Log
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Singleton que guarda o estado de progresso da atualização do catálogo
 * IPTV.
 *
 * O `Job` de refresh mora num escopo próprio para sobreviver à navegação,
 * e o estado (por etapa: Canais / Filmes / Séries) é compartilhado para
 * abrir e reabrir o diálogo sem recomeçar.
 */
@Singleton
class IptvCatalogRefresh @Inject constructor(
    private val repository: XtreamRepository,
) {
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later calls to start
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private var job: Job? = null

    data class Step(
        val kind: IptvKind,
        val label: String,
        val status: Status,
        val items: Int,
        /** Total esperado de itens, pra barra determinada. 0 = desconhecido. */
        val expected: Int,
        /** Itens efetivamente visíveis após o filtro de conteúdo. */
        val visible: Int? = null,
        /** Itens ocultados pelo controle parental. */
        val hiddenByParental: Int = 0,
    ) {
        /**
         * Fração de progresso desta etapa. Com total conhecido é determinada
         * (itens baixados / esperado, até 0,97); sem total é uma progressão
         * assintótica.
         */
        val fraction: Float
            get() = when (status) {
                Status.DONE, Status.FAILED, Status.SKIPPED -> 1f
                Status.WAITING -> 0f
                // With expected 1000 and 500 items: 500*0.9/1000+0.05 = 0.5. The cap of 0.97 keeps
                // the bar short of full until DONE, even if more items arrive than expected.
                Status.RUNNING -> if (expected > 0) {
                    (items * 0.9f / expected + 0.05f).coerceAtMost(0.97f)
                } else {
                    (items.toFloat() / (items + 4000f)).coerceIn(0.05f, 0.95f)
                }
            }
    }

    enum class Status { WAITING, RUNNING, DONE, FAILED, SKIPPED }

    data class State(
        /** Há uma atualização em curso OU foi concluída agora e aguarda reconhecimento. */
        val active: Boolean = false,
        /** Só true enquanto realmente roda. */
        val running: Boolean = false,
        /** A atualização concluiu, mas uma etapa falhou. */
        val failed: Boolean = false,
        /** O diálogo de progresso está aberto. Separado de `active`. */
        val dialogVisible: Boolean = false,
        val steps: List<Step> = emptyList(),
    ) {
        val current: Step? get() = steps.firstOrNull { it.status == Status.RUNNING }
        /** Progresso geral: média das frações por etapa (cada etapa conta 1/3). */
        val progress: Float
            get() = if (steps.isEmpty()) 0f else steps.sumOf { it.fraction.toDouble() }.toFloat() / steps.size
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    /**
     * Only the step with a matching kind is replaced. The atomic update keeps concurrent progress
     * callbacks from losing each other's changes.
     */
    private fun updateStep(kind: IptvKind, change: (Step) -> Step) {
        _state.update { s -> s.copy(steps = s.steps.map { if (it.kind == kind) change(it) else it }) }
    }

    fun showDialog(visible: Boolean) {
        _state.update { s ->
            when {
                visible -> s.copy(dialogVisible = true)
                // Closing during a run only hides the dialog, and the job keeps going. When idle,
                // closing resets everything, which acknowledges the result.
                s.running -> s.copy(dialogVisible = false)
                else -> State()
            }
        }
    }

    fun start() {
        // Calling again while a run is in progress just reopens the dialog rather than restarting
        // the refresh.
        if (_state.value.running) {
            showDialog(true)
            return
        }
        // A finished job may still be in its closing delay. Cancelling it stops that delay from
        // wiping the new state.
        job?.cancel()
        val steps = listOf(
            IptvKind.LIVE to "Canais",
            IptvKind.MOVIE to "Filmes",
            IptvKind.SERIES to "Séries",
        ).map { (kind, label) ->
            Step(
                kind = kind,
                label = label,
                status = if (repository.permits(kind)) Status.WAITING else Status.SKIPPED,
                items = 0,
                expected = repository.knownCatalogSize(kind),
            )
        }
        _state.value = State(active = true, running = true, dialogVisible = true, steps = steps)
        job = scope.launch {
            var failed = false
            // Steps run one after another in the fixed order LIVE, MOVIE, SERIES. A failure marks
            // that step and does not stop the later ones.
            for (plan in steps) {
                if (plan.status == Status.SKIPPED) continue
                updateStep(plan.kind) { it.copy(status = Status.RUNNING) }
                runCatching {
                    repository.refreshCatalog(plan.kind) { count ->
                        updateStep(plan.kind) { it.copy(items = count) }
                    }
                }.onSuccess { count ->
                    val summary = runCatching { repository.catalogSummary(plan.kind) }.getOrNull()
                    updateStep(plan.kind) {
                        it.copy(
                            status = Status.DONE,
                            items = count,
                            visible = summary?.first,
                            hiddenByParental = summary?.second?.toInt() ?: 0,
                        )
                    }
                }.onFailure { error ->
                    if (error is CancellationException) throw error
                    failed = true
                    Log.w("IptvRefresh", "${plan.kind.id}: ${error.message}")
                    updateStep(plan.kind) { it.copy(status = Status.FAILED) }
                }
                // The list left meanwhile ("Trocar lista", a session ended): its refresh ends untold (signed in again, the
                // next list was told "Atualização incompleta").
                if (repository.sessionStore.session.value == null) { _state.value = State(); return@launch }
            }
            // This runs once after all steps, whether they succeeded, failed or were skipped.
            repository.finishCatalogRefresh()
            // Conclusão limpa `running` e registra se alguma etapa falhou.
            _state.update { it.copy(running = false, failed = failed) }
            // Sucesso some rápido; falha fica à vista mais tempo.
            delay(if (failed) 8_000 else 4_000)
            // Clear only if no new run started and the dialog is closed; otherwise the open dialog
            // keeps showing the finished result until it is dismissed.
            _state.update { if (it.running || it.dialogVisible) it else State() }
        }
    }
}
