/*
 * Fetches the game for target, downloads it while writing progress into stateMessage, then swaps
 * the file into the running core. On success it records target in discSlug and unpauses.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.RetroDownloadState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun insertDiscJob(
    number: Int?,
    catalog: RetroCatalog,
    target: String,
    context: Context,
    stateMessage: MutableState<String>,
    activeHandle: Long,
    discSlug: MutableState<String>,
    paused: MutableState<Boolean>,
) {
    try {
        stateMessage.value = "Preparando disco $number…"
        val game = catalog.details(target)
        // A percentage appears only when the total size is known. For example, a fraction of 0.429
        // truncates to 42%.
        val file = catalog.download(context, game) { st ->
            stateMessage.value =
                when (st) {
                    is RetroDownloadState.Downloading ->
                        if (st.total > 0) "Baixando disco $number… ${(st.fraction * 100).toInt()}%"
                        else "Preparando disco $number…"
                    else -> "Preparando disco $number…"
                }
        }
        // swapDiscJob saves SRAM and then swaps the disc through native calls, run here on the IO
        // dispatcher.
        val ok = withContext(Dispatchers.IO) { swapDiscJob(activeHandle, file) }
        if (ok) {
            discSlug.value = target
            stateMessage.value = "Disco $number inserido."
            paused.value = false
        } else {
            // A false result leaves discSlug and paused untouched.
            stateMessage.value = "Não deu para trocar em jogo: salve no memory card e abra o Disco $number."
        }
    } catch (e: CancellationException) {
        // Rethrown so the generic handler below doesn't report cancellation as a swap failure.
        throw e
    } catch (e: Exception) {
        stateMessage.value = "Falha ao trocar disco: ${e.message ?: "erro"}"
    }
}
