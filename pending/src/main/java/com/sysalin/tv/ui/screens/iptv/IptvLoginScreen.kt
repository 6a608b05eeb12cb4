package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.PanelLoginConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Busca a config do painel e pré-carrega as imagens dela (qr/logo/fundo) com o TMDB key.
// O aquecimento dos pôsteres roda em paralelo e é sempre aguardado no fim.
private suspend fun loadPanelConfig(
    panel: PanelApi,
    context: Context,
    configState: MutableState<PanelLoginConfig?>,
    selectedDnsIndex: MutableState<Int>,
    configError: MutableState<String?>
) = coroutineScope {
    // Aquece os pôsteres em paralelo com a consulta à config.
    val slowWarmup = async { posterWarmup(context, configState) }
    // When the panel is not configured, no config is fetched and configError stays unchanged, but
    // the poster warmup is still awaited.
    if (panel.configured) {
        runCatching { panel.config() }
            .onSuccess { c ->
                configState.value = c
                // indexOf gives -1 when selectedDns is not in the list, so the selection falls
                // back to the first entry, index 0.
                selectedDnsIndex.value = c.dns.indexOf(c.selectedDns).coerceAtLeast(0)
                // Pré-carrega as imagens servidas pelo painel usando o TMDB key dele.
                LoginPosterCache.preload(
                    context,
                    c.tmdbApiKey,
                    listOf(c.qrCodeUrl, c.logoUrl, c.backgroundUrl)
                )
            }
            .onFailure {
                Log.w("PanelConfig", "config failed", it)
                configError.value = "Não foi possível consultar o painel. Verifique a conexão."
            }
    }
    // Espera o aquecimento dos pôsteres terminar e devolve o resultado dele.
    slowWarmup.await()
}

private suspend fun requestTrialFromPanel(
    panel: PanelApi,
    errorState: MutableState<String?>,
    busy: MutableState<Boolean>
) {
    // Libera o busy em qualquer saída, inclusive CancellationException.
    try {
        panel.requestTrial()
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being shown as a trial error.
        throw e
    } catch (e: Exception) {
        errorState.value = e.message?.substringBefore("http") ?: "Não foi possível gerar o teste."
    } finally {
        // Runs on success, error and cancellation, so busy never stays true.
        busy.value = false
    }
}
