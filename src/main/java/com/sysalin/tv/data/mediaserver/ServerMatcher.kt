package com.sysalin.tv.data.mediaserver

import android.os.SystemClock
import android.util.Log
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.repository.MetaRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Finds the item of a connected server that an addon video id stands for: a movie by its IMDb or
 * TMDB id, an episode ("tt…:season:episode") by its show's id and numbers. Server items
 * themselves ("server:…") are their own match. Ids are looked up in an index of the server's movie
 * and show libraries, built in pages once per connection and renewed after half an hour; a title
 * the index lacks is searched for by the name and year its cached metadata gives. Title searches
 * are shared and kept (the last 300); a caller waits a few seconds for one at most.
 */
class ServerMatcher(
    internal val repository: ServerRepository,
    private val tmdbService: TmdbService,
    private val metaRepository: MetaRepository,
    private val tmdbMetadataService: TmdbMetadataService,
) {
    /** One shared build of a connection's index; a failed build fails every waiter. */
    class IndexBuild {
        val result = CompletableDeferred<LibraryIndex>()
        val startedAtMs = SystemClock.elapsedRealtime()
    }

    /** One shared title search; a [failed] one is run again by the next caller. */
    class TitleLookup {
        val result = CompletableDeferred<List<String>>()

        @Volatile
        var failed = false
    }

    data class LookupKey(val connectionId: String, val query: ServerTitleQuery)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()
    private val indexBuilds = HashMap<String, IndexBuild>()
    private val titleLookups = TitleLookupCache()

    /** Whether [videoId] is an id this matcher can look up. */
    fun canMatch(type: String, videoId: String): Boolean {
        if (ServerItemRef.isServerId(videoId)) return true
        val contentType = ContentType.fromString(type)
        if (contentType != ContentType.MOVIE && contentType != ContentType.SERIES) return false
        val primary = videoId.removePrefix("tmdb:").substringBefore(':')
        return videoId.startsWith("tt") || (videoId.startsWith("tmdb:") && primary.all(Char::isDigit))
    }

    /** The server's item id for the video, or null when the server does not have it. */
    suspend fun findItemId(connection: ServerConnection, type: String, videoId: String): String? {
        ServerItemRef.parse(videoId)?.let { ref -> return ref.itemId.takeIf { ref.connectionId == connection.id } }
        if (!canMatch(type, videoId)) return null
        val isTmdb = videoId.startsWith("tmdb:")
        val parts = videoId.removePrefix("tmdb:").split(':')
        val providerId = parts.first()
        val season = parts.getOrNull(1)?.toIntOrNull()
        val episode = parts.getOrNull(2)?.toIntOrNull()
        val contentType = if (ContentType.fromString(type) == ContentType.SERIES) ContentType.SERIES else ContentType.MOVIE
        val titleId = findTitleId(connection, contentType, isTmdb, providerId) ?: return null
        if (contentType == ContentType.SERIES && season != null && episode != null) {
            return repository.require(connection.id) { _, session -> session.client.episodeId(session, titleId, season, episode) }
        }
        return titleId
    }

    /** The ids of [query]'s title in [libraries]; throws when a library could not be searched. */
    internal suspend fun findTitle(connection: ServerConnection, query: ServerTitleQuery, libraries: List<ServerLibrary>): List<String> =
        coroutineScope { with(FindTitleAcrossLibraries(libraries, this@ServerMatcher, connection, query)) { invoke() } }
            ?: throw ServerException(ServerFailure.UNREACHABLE, "Title search for ${query.title} incomplete")

    private suspend fun findTitleId(connection: ServerConnection, type: ContentType, isTmdb: Boolean, providerId: String): String? {
        val index = coroutineScope { with(IndexAwaiter(indexBuild(connection))) { invoke() } }
        index.itemIds(if (isTmdb) "tmdb" else "imdb", providerId).firstOrNull()?.let { return it }
        val tmdbType = if (type == ContentType.SERIES) "tv" else "movie"
        val imdbId = if (isTmdb) tmdbService.tmdbToImdb(providerId.toInt(), tmdbType) else providerId
        if (isTmdb && imdbId != null) index.itemIds("imdb", imdbId).firstOrNull()?.let { return it }

        val query = titleQuery(type, if (isTmdb) "tmdb:$providerId" else providerId)
            ?: imdbId?.takeIf { isTmdb }?.let { titleQuery(type, it) }
            ?: return null
        val lookup = titleLookup(connection, query)
        val answered = Ref.BooleanRef()
        val ids = withTimeoutOrNull(TITLE_LOOKUP_WAIT_MS) { with(ItemIdsAwaiter(lookup, answered)) { invoke() } }
        if (!answered.element) Log.d(TAG, "Title search for ${query.title} still running on ${connection.id}")
        return ids?.firstOrNull()
    }

    /** The title and year of a video id as its cached addon metadata gives them. */
    private fun titleQuery(type: ContentType, metaId: String): ServerTitleQuery? {
        val meta = metaRepository.getCachedMeta(if (type == ContentType.SERIES) "series" else "movie", metaId) ?: return null
        val title = meta.name.takeIf { it.isNotBlank() } ?: return null
        return ServerTitleQuery(type, title, meta.releaseInfo?.take(4)?.toIntOrNull())
    }

    private fun indexBuild(connection: ServerConnection): IndexBuild = synchronized(lock) {
        indexBuilds[connection.id]
            ?.takeIf { SystemClock.elapsedRealtime() - it.startedAtMs < INDEX_MAX_AGE_MS }
            ?.let { return it }
        IndexBuild().also { build ->
            indexBuilds[connection.id] = build
            scope.launch {
                try {
                    build.result.complete(buildIndex(connection))
                } catch (error: Throwable) {
                    // A failed build is not kept: the next caller builds again.
                    synchronized(lock) { if (indexBuilds[connection.id] === build) indexBuilds.remove(connection.id) }
                    build.result.completeExceptionally(error)
                    if (error is CancellationException) throw error
                }
            }
        }
    }

    private suspend fun buildIndex(connection: ServerConnection): LibraryIndex {
        val libraries = repository.require(connection.id) { provider, session -> provider.libraries(session) }
        val entries = ArrayList<ServerIndexEntry>()
        for (library in libraries) {
            val libraryEntries = ArrayList<ServerIndexEntry>()
            while (true) {
                val page = repository.require(connection.id) { provider, session ->
                    FetchEntriesPage(library, libraryEntries)(provider, session)
                }
                libraryEntries += page.items
                if (page.items.isEmpty() || libraryEntries.size >= page.totalCount) break
            }
            entries += libraryEntries
        }
        return LibraryIndex(entries)
    }

    private suspend fun titleLookup(connection: ServerConnection, query: ServerTitleQuery): TitleLookup {
        val key = LookupKey(connection.id, query)
        synchronized(lock) { titleLookups[key]?.takeUnless { it.failed }?.let { return it } }
        val libraries = repository.require(connection.id) { provider, session -> provider.libraries(session) }
            .filter { it.type == query.type }
        return synchronized(lock) {
            titleLookups[key]?.takeUnless { it.failed } ?: TitleLookup().also { lookup ->
                titleLookups[key] = lookup
                scope.launch { with(TitleLookupRunner(lookup, this@ServerMatcher, connection, query, libraries)) { invoke() } }
            }
        }
    }

    private companion object {
        const val TAG = "ServerMatcher"
        const val INDEX_MAX_AGE_MS = 30 * 60 * 1000L
        const val TITLE_LOOKUP_WAIT_MS = 5_000L
    }
}
