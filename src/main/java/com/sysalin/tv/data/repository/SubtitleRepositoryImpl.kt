/*
 * Only enabled addons that declare a subtitles resource for the type and id are asked; all are
 * queried at once, and the answers are flattened and deduplicated by URL. Each addon's failure,
 * whether an HTTP error or an exception, becomes an empty list, so one bad addon can't fail the
 * whole lookup, while cancellation is still passed on.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.repository.SubtitleRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/** Subtitles from the addons' `{base}/subtitles/{type}/{id}[/{extra}].json`, asked all at once. */
@Singleton
class SubtitleRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: AddonApi,
    private val addonRepository: AddonRepositoryImpl
) : SubtitleRepository {

    override suspend fun getSubtitles(
        type: String,
        videoId: String,
        videoHash: String?,
        videoSize: Long?
    ): List<Subtitle> {
        val addons = addonRepository.getInstalledAddons().first().enabledAddons()
            .filter { addon -> addon.servesSubtitles(type, videoId) }
        return coroutineScope {
            // awaitAll keeps addon order, and distinctBy keeps the first subtitle seen for each
            // URL, so an earlier addon's entry wins over a later one.
            addons.map { addon -> async { subtitlesOf(addon, type, videoId, videoHash, videoSize) } }.awaitAll()
        }.flatten().distinctBy { it.url }
    }

    private suspend fun subtitlesOf(
        addon: Addon,
        type: String,
        videoId: String,
        videoHash: String?,
        videoSize: Long?
    ): List<Subtitle> = try {
        // For a hash "abc" and size 1234 this gives "videoHash=abc&videoSize=1234"; a blank hash
        // or a size of zero or below is left out.
        val extras = listOfNotNull(
            videoHash?.takeIf { it.isNotBlank() }?.let { "videoHash=${encode(it)}" },
            videoSize?.takeIf { it > 0 }?.let { "videoSize=$it" }
        ).joinToString("&")
        val base = addon.baseUrl.trim().removeSuffix("/manifest.json").trimEnd('/')
        val path = "$base/subtitles/${type.trim()}/${encode(videoId)}"
        // With extras the request ends "…/subtitles/movie/tt1/videoHash=abc&videoSize=1234.json";
        // without extras it ends "…/tt1.json".
        val response = api.getSubtitles(if (extras.isEmpty()) "$path.json" else "$path/$extras.json")
        if (!response.isSuccessful) {
            emptyList()
        } else {
            // Items without a URL are dropped, a missing id falls back to the URL, and the
            // language falls back from lang to language to "und".
            response.body()?.subtitles.orEmpty().mapNotNull { item ->
                val url = item.url?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                Subtitle(
                    id = item.id ?: url,
                    url = url,
                    lang = item.lang ?: item.language ?: "und",
                    addonName = addon.displayName,
                    addonLogo = addon.logo,
                    headers = item.headers
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("SubtitleRepository", "Subtitles from ${addon.displayName} failed: ${e.message}")
        emptyList()
    }

    /**
     * An empty types list on the resource falls back to the addon's raw types, and null or empty
     * id prefixes accept any id.
     */
    private fun Addon.servesSubtitles(type: String, videoId: String): Boolean =
        resources.any { resource ->
            resource.name == "subtitles" &&
                resource.types.ifEmpty { rawTypes }.any { it.equals(type, ignoreCase = true) } &&
                (resource.idPrefixes.isNullOrEmpty() || resource.idPrefixes.any { videoId.startsWith(it) })
        }

    /**
     * Spaces come out as "%20" rather than the form-style "+", so they are valid inside a URL
     * path.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}
