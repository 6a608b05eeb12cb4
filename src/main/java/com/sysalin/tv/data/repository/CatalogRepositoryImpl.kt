/*
 * Turns one catalog request into a flow that emits Loading and then exactly one Success or Error.
 * A base URL that ServerCatalog handles is served by it; any other goes to the addon API, using a
 * URL built from the type, id, skip and extras, and each item is tagged with its source base URL.
 * Custom posters are applied only when a screen is given. The row's paging fields come from skip,
 * skipStep and the number of items returned. All of this runs on the IO dispatcher.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.poster.patternForScreen
import com.sysalin.tv.core.poster.withCustomPosterUrls
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.repository.CatalogRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Catalog pages of addons (`{base}/catalog/{type}/{id}[/{extra}].json`) and of the media servers'
 * catalogs; each page is one CatalogRow whose paging fields continue from [skip].
 */
@Singleton
class CatalogRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: AddonApi,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val serverCatalog: ServerCatalog
) : CatalogRepository {

    override fun getCatalog(
        addonBaseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        skip: Int,
        skipStep: Int,
        extraArgs: Map<String, String>,
        supportsSkip: Boolean,
        customPosterScreen: CustomPosterScreen?
    ): Flow<NetworkResult<CatalogRow>> = flow {
        // Loading is always emitted first, before any request.
        emit(NetworkResult.Loading)
        val items: List<MetaPreview> = try {
            if (serverCatalog.handles(addonBaseUrl)) {
                serverCatalog.catalogPage(addonBaseUrl, catalogId, type, skip, extraArgs)
            } else {
                val response = api.getCatalog(buildCatalogUrl(addonBaseUrl, type, catalogId, skip, extraArgs))
                // A non-success HTTP status emits an Error carrying that status code, and the flow
                // ends with no Success.
                if (!response.isSuccessful) {
                    emit(NetworkResult.Error(response.errorMessage, code = response.code()))
                    return@flow
                }
                response.body()?.metas.orEmpty()
                    .mapNotNull { it.toDomain() }
                    .map { it.copy(sourceAddonBaseUrl = addonBaseUrl) }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the flow stops instead of reporting an error.
            throw e
        } catch (e: Exception) {
            // An exception with no message falls back to the generic network error text.
            emit(NetworkResult.Error(e.message ?: context.getString(R.string.network_error_unknown), e))
            return@flow
        }
        // A skipStep below 1 becomes 1, so the currentPage division never divides by zero.
        val step = skipStep.coerceAtLeast(1)
        // With skip 200, skipStep 100 and 87 items returned, currentPage is 2 and nextSkip is 287.
        emit(
            NetworkResult.Success(
                CatalogRow(
                    addonId = addonId,
                    addonName = addonName,
                    addonBaseUrl = addonBaseUrl,
                    catalogId = catalogId,
                    catalogName = catalogName,
                    type = ContentType.fromString(type),
                    items = applyCustomPosters(items, customPosterScreen),
                    rawType = type,
                    isLoading = false,
                    // Without skip support an addon has one page only; an empty page ends paging.
                    hasMore = supportsSkip && items.isNotEmpty(),
                    currentPage = skip / step,
                    // The next page starts after the items this page served (the protocol's skip).
                    nextSkip = skip + items.size,
                    supportsSkip = supportsSkip,
                    skipStep = step,
                    extraArgs = extraArgs
                )
            )
        )
    }.flowOn(Dispatchers.IO)

    private suspend fun applyCustomPosters(items: List<MetaPreview>, screen: CustomPosterScreen?): List<MetaPreview> {
        // With no screen, the items come back unchanged and the preferences are never read.
        screen ?: return items
        val pattern = layoutPreferenceDataStore.customPosterUrlPattern.first()
        val enabledScreens = layoutPreferenceDataStore.customPosterEnabledScreens.first()
        return items.withCustomPosterUrls(patternForScreen(pattern, screen, enabledScreens))
    }

    /** Extras go in one path segment, `skip` first: `genre=Action&skip=100`, values URL-encoded. */
    private fun buildCatalogUrl(
        baseUrl: String,
        type: String,
        catalogId: String,
        skip: Int,
        extraArgs: Map<String, String>
    ): String {
        // The base is normalized as an addon URL: trimmed, with /manifest.json and any trailing
        // slashes removed.
        val base = baseUrl.trim().removeSuffix("/manifest.json").trimEnd('/')
        val extras = buildList {
            // A skip of 0 is left out, so a first page with no extras is just {path}.json.
            if (skip > 0) add("skip" to skip.toString())
            // A caller extra named skip, in any letter case, is dropped so that only the skip
            // parameter is sent; extras with blank values are dropped too. For example, type
            // movie, id top, skip 100 and genre "Sci Fi" give
            // .../catalog/movie/top/skip=100&genre=Sci%20Fi.json.
            extraArgs.forEach { (name, value) ->
                if (!name.equals("skip", ignoreCase = true) && value.isNotBlank()) add(name to value)
            }
        }
        // The type is only trimmed, while the catalog id is percent-encoded.
        val path = "$base/catalog/${type.trim()}/${encode(catalogId)}"
        return if (extras.isEmpty()) {
            "$path.json"
        } else {
            "$path/${extras.joinToString("&") { (name, value) -> "$name=${encode(value)}" }}.json"
        }
    }

    /**
     * URLEncoder form-encodes a space as "+", and this turns it into %20 for a path. A literal "+"
     * was already encoded as %2B, so only spaces are changed.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}
