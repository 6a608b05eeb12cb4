package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.core.iptv.IptvAuthorizationException
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.iptv.groupLiveChannels
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

internal fun homeErrorMessage(error: Exception?): String = when (error) {
    null -> "Não foi possível carregar o início."
    is IptvAuthorizationException -> error.message.orEmpty()
    is IOException -> "Sem resposta do servidor da lista. Tentando novamente…"
    else -> error.message?.substringBefore('?') ?: "Não foi possível carregar o início."
}

internal suspend fun loadHomeRows(
    repo: XtreamRepository,
    categoryLimit: Int,
    onRow: (List<XtreamHomeRow>) -> Unit,
): List<XtreamHomeRow> {
    val rows = mutableListOf<XtreamHomeRow>()
    var lastError: Exception? = null
    // falhas somadas em todas as tentativas; a partir de 3 nada mais é pedido
    var failures = 0
    // primeiro só categorias com mais de 10 itens, depois qualquer uma não vazia
    val attempts = listOf(HOME_MIN_CATEGORY_ITEMS, 0)
    for (limit in attempts) {
        // The looser pass with limit 0 runs only if the stricter pass produced no row at all.
        if (rows.isNotEmpty()) break
        for (kind in listOf(IptvKind.MOVIE, IptvKind.SERIES)) {
            if (!repo.permits(kind) || failures >= HOME_MAX_FAILURES_PER_ATTEMPT) continue
            try {
                val cats = repo.categories(kind)
                var count = 0
                for (cat in cats) {
                    if (failures >= HOME_MAX_FAILURES_PER_ATTEMPT) break
                    val all = try {
                        repo.items(kind, cat.id)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the coroutine stops instead of counting it
                        // as a failure.
                        throw e
                    } catch (e: Exception) {
                        lastError = e
                        failures++
                        continue
                    }
                    if (all.isEmpty()) continue
                    val cards = if (kind == IptvKind.LIVE) {
                        groupLiveChannels(all).map { it.preferred.copy(name = it.name) }
                    } else all.takeIf { it.size > limit } ?: continue
                    rows.add(XtreamHomeRow(kind, cat.id, cat.name, cards.take(30)))
                    // Passes a copy so later additions do not change a list already handed out.
                    onRow(rows.toList()) // entrega progressiva: o topo aparece já
                    // The count restarts for each kind, so each kind gets up to categoryLimit
                    // rows; a limit of 0 or less still allows one row.
                    if (++count >= categoryLimit) break
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                failures++
            }
        }
    }
    // Throws only when nothing loaded; with no rows and no error, an empty list is returned.
    if (rows.isEmpty()) lastError?.let { throw it }
    return rows
}
