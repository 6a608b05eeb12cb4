package com.sysalin.tv.data.mediaserver

import android.content.Context
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.repository.AddonRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Shows each connected media server as an addon whose catalogs are the server's libraries, so
 * its movies and shows appear on home and in the catalogs like any addon's. Items get
 * "server:" meta ids ([ServerItemRef]).
 */
class ServerCatalog(
    private val context: Context,
    private val repository: ServerRepository,
    private val addonRepository: AddonRepository,
) {
    /**
     * Recomputed on every emission of the connections flow, so signing in, removing a server or
     * switching profile changes the addon list.
     */
    val addons: Flow<List<Addon>> = repository.connections.map { connections -> connections.map(::toAddon) }

    /**
     * Matches only base URLs built with BASE_URL_PREFIX, as toAddon and toPreview build them.
     */
    fun handles(addonBaseUrl: String): Boolean = addonBaseUrl.startsWith(BASE_URL_PREFIX)

    /**
     * One page of a library ([catalogId]); a "search" extra filters it. Failures throw
     * [ServerException].
     */
    suspend fun catalogPage(
        addonBaseUrl: String,
        catalogId: String,
        type: String,
        skip: Int,
        extraArgs: Map<String, String>,
    ): List<MetaPreview> {
        val connectionId = addonBaseUrl.removePrefix(BASE_URL_PREFIX).trimEnd('/')
        // The connection is looked up before any network call, so a removed server fails fast with
        // NOT_FOUND.
        val connection = repository.connection(connectionId) ?: throw ServerException(ServerFailure.NOT_FOUND)
        // The catalog id must be one of the libraries recorded on the connection, not a fresh
        // listing from the server.
        val library = connection.libraries.firstOrNull { it.id == catalogId } ?: throw ServerException(ServerFailure.NOT_FOUND)
        // A negative skip is clamped to 0. The page size is always PAGE_SIZE. Without a "search"
        // extra the search argument is null.
        val page = repository.require(connectionId) { provider, session ->
            provider.items(session, library, skip.coerceAtLeast(0), PAGE_SIZE, extraArgs["search"])
        }
        // Only the items are returned; the page's totalCount is dropped.
        return page.items.map { item -> item.toPreview(connection) }
    }

    /**
     * Fetches the item fresh from the server and wraps it as a Meta whose id is the ref's own
     * encoding.
     */
    suspend fun details(ref: ServerItemRef): ServerItemDetails {
        // This check gives NOT_FOUND before require looks the connection up again.
        val connection = repository.connection(ref.connectionId) ?: throw ServerException(ServerFailure.NOT_FOUND)
        val item = repository.require(ref.connectionId) { provider, session -> provider.item(session, ref.itemId) }
        // Fields the server item has no value for are left null or empty. The poster shape is
        // fixed to POSTER, as in previews.
        return ServerItemDetails(
            ref = ref,
            meta = Meta(
                id = ref.encode(),
                type = item.type,
                name = item.name,
                poster = item.posterUrl,
                posterShape = PosterShape.POSTER,
                background = item.backdropUrl,
                logo = null,
                description = item.overview,
                releaseInfo = item.year?.toString(),
                imdbRating = item.rating,
                genres = item.genres,
                runtime = item.runtimeMinutes?.toString(),
                director = emptyList(),
                country = null,
                language = null,
                links = emptyList(),
                imdbId = item.imdbId,
            ),
        )
    }

    /**
     * sourceAddonBaseUrl equals the addon's baseUrl, so handles recognizes previews from this
     * catalog.
     */
    private fun ServerItem.toPreview(connection: ServerConnection) = MetaPreview(
        id = ServerItemRef(connection.id, id).encode(),
        type = type,
        name = name,
        poster = posterUrl,
        posterShape = PosterShape.POSTER,
        background = backdropUrl,
        logo = null,
        description = overview,
        releaseInfo = year?.toString(),
        imdbRating = rating,
        genres = genres,
        runtime = runtimeMinutes?.toString(),
        imdbId = imdbId,
        sourceAddonBaseUrl = BASE_URL_PREFIX + connection.id,
    )

    private fun toAddon(connection: ServerConnection) = Addon(
        id = "server.${connection.id}",
        name = connection.name,
        version = "1.0",
        description = "${connection.provider.displayName} · ${connection.userName}",
        logo = null,
        baseUrl = BASE_URL_PREFIX + connection.id,
        catalogs = connection.libraries.map { library ->
            CatalogDescriptor(type = library.type, id = library.id, name = library.name, extraSupported = listOf("search", "skip"))
        },
        types = connection.libraries.map { it.type }.distinct().ifEmpty { listOf(ContentType.MOVIE) },
        resources = listOf(
            AddonResource("catalog", connection.libraries.map { it.type.toApiString() }.distinct(), null),
            AddonResource("meta", listOf(ContentType.MOVIE.toApiString(), ContentType.SERIES.toApiString()), listOf("server:")),
        ),
        idPrefixes = listOf("server:"),
    )

    /**
     * BASE_URL_PREFIX is shared by handles, catalogPage, toAddon and toPreview. Changing it here
     * changes all four together.
     */
    companion object {
        const val BASE_URL_PREFIX = "server://"
        const val PAGE_SIZE = 100
    }
}
