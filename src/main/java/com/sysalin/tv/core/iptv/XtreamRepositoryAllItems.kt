package com.sysalin.tv.core.iptv

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Todos os itens de uma aba, fundidos pela ordem oficial das categorias.
 * Com o índice da aba em disco, as categorias vêm do disco; caso contrário
 * o índice é montado.
 */
internal suspend fun XtreamRepository.allItems(
    server: IptvServer,
    key: String,
    kind: IptvKind,
    forceRefresh: Boolean,
): List<IptvItem> {
    // A forced refresh skips both the memory cache and the disk index.
    if (!forceRefresh) allCache[key]?.let { return it }
    val t0 = System.nanoTime()
    val categories = categoriesRaw(kind).map { it.id }
    val result =
        withContext(Dispatchers.IO) {
            // A refresh answered with an empty list keeps the saved index (the build gives null): its titles are read from it.
            val byCategory = (if (forceRefresh || !indexOnDisk(server.key, kind)) buildIndex(kind)?.byCategory else null)
                ?: if (indexOnDisk(server.key, kind)) {
                    val known = indexStore.readCounts(server.key, kind)?.keys.orEmpty()
                    // Official category order comes first; categories known only from the disk
                    // counts are appended after, so none of them is lost.
                    val order = categories + known.filterNot { it in categories }
                    // A category refreshed since the index was built is listed as it was read.
                    order.associateWith {
                        itemsCache["$key:$it"] ?: indexStore.readCategory(server.key, kind, it).orEmpty()
                    }
                } else {
                    emptyMap()
                }
            // Categories present in the index but absent from the official list are merged last,
            // keeping their map order.
            mergeCategories(categories + byCategory.keys.filterNot { it in categories }, byCategory)
        }
    // Only results for the active server, and only when permits(kind) allows it, are cached;
    // otherwise the list is still returned but recomputed on the next call.
    if (sessionStore.session.value?.activeServerKey == server.key && permits(kind)) {
        // Mantém em cache apenas as entradas do servidor ativo.
        allCache.keys.removeIf { !it.startsWith("${server.key}:") }
        allCache[key] = result
    }
    val ms = (System.nanoTime() - t0) / 1_000_000
    Log.i("IptvPerf", "todos ${kind.id}: ${result.size} itens em $ms ms")
    return result
}
