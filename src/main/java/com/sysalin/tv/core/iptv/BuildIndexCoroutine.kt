/*
 * Streams one kind of items from a server into a new catalog index grouped by category. If the
 * first pass yields nothing and the server has no M3U URL, it retries once with category_id=*.
 * Cancellation is always rethrown, and other stream errors are thrown unless the retry recovered
 * items. An empty result is dropped when a saved catalog exists. The index is only stored and
 * pushed into the repository's counts and caches if the server is still the session's active one.
 */
package com.sysalin.tv.core.iptv

import android.util.Log
import java.io.Reader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal suspend fun buildIndexCoroutine(
    repository: XtreamRepository,
    server: IptvServer,
    kind: IptvKind,
    onItems: ((Int) -> Unit)?,
    key: String,
): IptvCatalogIndex? {
    val t0 = System.nanoTime()
    val items = HashMap<String, MutableList<IptvItem>>()
    var total = 0
    // Both stream calls share this callback, so items and total add up across them; onItems
    // reports progress at 250, 500 and so on.
    val feed: (Reader) -> Unit = { reader ->
        IptvCatalogIndex.parse(reader, kind, server.key) { item, cats ->
            total++
            if (onItems != null && total % 250 == 0) onItems(total)
            // An item listed with no category is kept under a key of its own, so "Todos" lists it too.
            for (c in cats.ifEmpty { setOf("__sem_categoria__") }) items.getOrPut(c) { ArrayList() }.add(item)
        }
    }
    // The error is kept rather than thrown so the retry decision below can still look at it.
    val streamFailure = try {
        repository.stream(server, kind.itemsAction, emptyMap(), feed)
        null
    } catch (t: Throwable) {
        t
    }
    // Rethrown at once so that coroutine cancellation is never treated as an ordinary stream
    // failure.
    if (streamFailure is CancellationException) throw streamFailure
    if (total == 0 && repository.m3u.urlFor(server) == null) {
        // Some panels only return the full list when every category is requested explicitly.
        val wideFailure = try {
            repository.stream(
                server = server,
                action = kind.itemsAction,
                params = mapOf("category_id" to "*"),
                onReader = feed,
            )
            null
        } catch (t: Throwable) {
            t
        }
        if (wideFailure is CancellationException) throw wideFailure
        if (total > 0) {
            // A retry that failed after parsing some items left an incomplete list, so its error is thrown.
            wideFailure?.let { throw it }
            Log.i("IptvPerf", "index ${kind.id}: lista veio só com category_id=*")
        } else {
            streamFailure?.let { throw it }
        }
    } else {
        // With items from the first pass, or with an M3U URL set, any first-pass error is thrown
        // as is.
        streamFailure?.let { throw it }
    }
    onItems?.invoke(total)
    // Returning null here keeps the stored catalog instead of overwriting it with an empty index.
    if (total == 0 &&
        repository.indexStore.age(server.key, kind) != null &&
        repository.indexStore.hasContent(server.key, kind)
    ) {
        Log.w("IptvPerf", "index ${kind.id}: resposta vazia, mantendo o catálogo salvo")
        return null
    }
    // Each category keeps only the first item per id, so a list of a, b, a becomes a, b.
    val snapshot = items.mapValues { (_, list) ->
        val seen = HashSet<String>()
        list.filter { seen.add(it.id) }
    }
    val index = IptvCatalogIndex(
        kind = kind,
        builtAt = System.currentTimeMillis(),
        byCategory = snapshot,
    )
    val session = repository.sessionStore.session.value
    // If the active server changed during the build, the result is discarded without writing
    // anything.
    if (session?.activeServerKey != server.key) return null
    repository.countsByKind[key] = index.counts
    repository.countsByKind["$key:raw"] = index.rawCounts
    repository.indexStore.write(server.key, index)
    // The categories read before come again from the new index, as after a catalog refresh.
    repository.itemsCache.keys.removeIf { it.startsWith("$key:") }
    // The all-items list is only rebuilt in the background if it had been cached before.
    if (repository.allCache.remove(key) != null) {
        repository.allAdultFiltered.remove(kind)
        repository.background.launch { rebuildAdultFilteredAll(repository, kind) }
    }
    val ms = (System.nanoTime() - t0) / 1_000_000
    Log.i(
        "IptvPerf",
        "index ${kind.id}: $total items, ${items.size} categories in $ms ms",
    )
    // These are diagnostics only, so a failure in categoriesRaw cannot affect the returned index.
    runCatching {
        val listedIds = repository.categoriesRaw(kind).map { it.id }.toSet()
        val uniqueIds = HashSet<String>()
        val listedUniqueIds = HashSet<String>()
        for ((cat, list) in snapshot) {
            for (item in list) {
                uniqueIds.add(item.id)
                if (cat in listedIds) listedUniqueIds.add(item.id)
            }
        }
        // An item in two unlisted categories is counted twice in orphanItems.
        val orphan = snapshot.keys.count { it !in listedIds }
        val orphanItems = snapshot.entries.sumOf { (cat, list) ->
            if (cat !in listedIds) list.size else 0
        }
        Log.i(
            "IptvPerf",
            "index ${kind.id}: ${uniqueIds.size} unique, ${listedUniqueIds.size} in listed categories; " +
                "unlisted categories $orphan ($orphanItems items)",
        )
    }
    return index
}
