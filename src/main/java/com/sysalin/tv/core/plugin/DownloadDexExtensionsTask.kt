/*
 * Downloads a repository's DEX extensions and records each one that arrives as a scraper. Each
 * plugin entry gets its own async job in the given scope, with at most ten downloads running at
 * once, and each successful download adds a ScraperInfo to a shared synchronized list. After all
 * jobs finish, the stored scraper list is rewritten under the plugin manager's scraper switch
 * lock, so the rewrite cannot interleave with a switch change or a JS install.
 */
package com.sysalin.tv.core.plugin

import android.util.Log
import com.sysalin.tv.core.plugin.cloudstream.toSysalinType
import com.sysalin.tv.core.plugin.cloudstream.tvTypeFromString
import com.sysalin.tv.domain.model.ExternalPluginEntry
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.ScraperInfo
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

internal class DownloadDexExtensionsTask(
    private val pluginManager: PluginManager,
    private val plugins: List<ExternalPluginEntry>,
    private val repoId: String
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        // At most 10 extensions are downloaded at the same time
        val downloadSemaphore = Semaphore(10)
        // Jobs may add entries from several threads at once, which is why the list is
        // synchronized.
        val newScrapers = Collections.synchronizedList(ArrayList<ScraperInfo>())
        val jobs = plugins.map { plugin ->
            scope.async {
                downloadSemaphore.withPermit {
                    try {
                        // The id joins the repository id and the internal name, so "abc" and "Foo"
                        // give "abc:Foo". The same plugin in another repository gets its own id.
                        val scraperId = repoId + ":" + plugin.internalName
                        val file = pluginManager.externalExtensionLoader.downloadExtension(scraperId, plugin.url)
                        if (file == null) {
                            Log.e("PluginManager", "Failed to download extension: " + plugin.name)
                            return@withPermit
                        }
                        // Unrecognised type strings are dropped. A null list, or one with nothing
                        // left after that, falls back to movie and tv.
                        val types = plugin.tvTypes
                            ?.mapNotNull { tvTypeFromString(it) }
                            ?.map { it.toSysalinType() }
                            ?.distinct()
                            ?.ifEmpty { listOf("movie", "tv") }
                            ?: listOf("movie", "tv")
                        newScrapers.add(
                            ScraperInfo(
                                scraperId,
                                plugin.name,
                                plugin.description ?: "",
                                plugin.version.toString(),
                                plugin.url,
                                types,
                                true,
                                plugin.status == 1,
                                plugin.iconUrl,
                                emptyList(),
                                repoId,
                                null,
                                RepositoryType.EXTERNAL_DEX
                            )
                        )
                        Log.d(
                            "PluginManager",
                            "Downloaded DEX extension: " + plugin.name + " (" + file.length() + " bytes)"
                        )
                    } catch (e: Exception) {
                        // A failure is logged and skipped here, so one broken extension does not
                        // fail the other jobs or the repository install.
                        Log.e("PluginManager", "Error downloading extension " + plugin.name + ": " + e.message, e)
                    }
                }
            }
        }
        // Every download must finish before the merge reads the list; otherwise late arrivals
        // would be left out of the save.
        jobs.awaitAll()

        // Freshly downloaded scrapers replace stored ones with the same id, keeping the user's switch, read once the
        // downloads are in (a switch pressed meanwhile counts)
        pluginManager.scraperSwitches.withLock {
            val allScrapers = pluginManager.dataStore.getScrapers().first().toMutableList()
            val installed = allScrapers.associateBy { it.id }
            val newIds = newScrapers.map { it.id }.toSet()
            // Only ids that downloaded are replaced, so a scraper of this repository whose
            // download failed keeps its stored entry.
            allScrapers.removeAll { newIds.contains(it.id) }
            // The enabled flag comes from the stored scraper with the same id when there is one,
            // and otherwise from the new entry's own value.
            allScrapers.addAll(newScrapers.map { it.copy(enabled = installed[it.id]?.enabled ?: it.enabled) })
            pluginManager.dataStore.saveScrapers(allScrapers)
        }
        return Log.d(
            "PluginManager",
            "Downloaded " + newScrapers.size + "/" + plugins.size + " extensions for repo " + repoId
        )
    }
}
