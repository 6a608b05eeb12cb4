package com.sysalin.tv.core.plugin.cloudstream

import android.util.Log
import com.lagradost.cloudstream3.MainAPI
import com.lagradost.cloudstream3.SearchResponse
import com.lagradost.cloudstream3.SubtitleFile
import com.lagradost.cloudstream3.utils.ExtractorLink
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

/** Runs the providers of a loaded external extension for one title and turns their links into results. */
class ExternalExtensionRunner(
    private val loader: ExternalExtensionLoader,
    private val registry: ExternalExtractorRegistry,
    private val tmdbMetadataService: TmdbMetadataService,
    private val tmdbService: TmdbService,
) {
    /** What one search of a provider gave. */
    sealed interface SearchOutcome {
        data class Found(val results: List<SearchResponse>) : SearchOutcome
        data object Empty : SearchOutcome
        data class Failed(val reason: String) : SearchOutcome
    }

    /**
     * Links of every provider of [scraper] for the title: each provider gets the TMDB load data
     * (`{"tmdbId", "type", "season", "episode"}`); one provider failing keeps the others' links.
     */
    suspend fun getLinks(
        scraper: ScraperInfo,
        tmdbId: String,
        mediaType: String,
        season: Int?,
        episode: Int?,
    ): List<LocalScraperResult> {
        loader.ensureExtractorsLoaded(listOf(scraper.id))
        val loadData = JSONObject()
            .put("tmdbId", tmdbId.toIntOrNull() ?: tmdbId)
            .put("type", mediaType)
            .apply {
                if (season != null) put("season", season)
                if (episode != null) put("episode", episode)
            }
            .toString()
        return registry.providers(scraper.id).flatMap { api ->
            val subs = ArrayList<SubtitleFile>()
            val links = ArrayList<ExtractorLink>()
            loadLinksForTmdb(api, loadData, subs, links, this)
            logLoadLinksMessage(this, "${api.name}: ${links.size} links, ${subs.size} subtitles")
            val subtitles = subs.mapIndexed { i, sub -> Subtitle("${scraper.id}-$i", sub.url, sub.lang, scraper.name, scraper.logo) }
            links.map { link ->
                LocalScraperResult(
                    title = link.name,
                    url = link.url,
                    name = api.name,
                    quality = link.quality.takeIf { it > 0 }?.let { "${it}p" },
                    headers = (link.headers + (if (link.referer.isNotEmpty()) mapOf("Referer" to link.referer) else emptyMap()))
                        .ifEmpty { null },
                    subtitles = subtitles,
                )
            }
        }
    }

    /** One search of [mainApi] for [query]; a throw (or a missing class) is a [SearchOutcome.Failed]. */
    suspend fun trySearch(mainApi: MainAPI, query: String): SearchOutcome = try {
        val results = mainApi.search(query).orEmpty()
        if (results.isEmpty()) SearchOutcome.Empty else SearchOutcome.Found(results)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        SearchOutcome.Failed("${e.javaClass.simpleName}: ${e.message}")
    } catch (e: Error) {
        SearchOutcome.Failed(extractMissingClass(e) ?: e.toString())
    }

    /** For an extension built against classes this app lacks: the missing class's name, else null. */
    fun extractMissingClass(error: Throwable): String? {
        val missing = generateSequence(error) { it.cause }
            .firstOrNull { it is NoClassDefFoundError || it is ClassNotFoundException } ?: return null
        return missing.message?.substringAfterLast(' ')?.replace('/', '.')?.let { "missing class $it" }
    }

    companion object {
        private const val TAG = "ExtExtensionRunner"

        @JvmStatic
        fun logLoadLinksMessage(runner: ExternalExtensionRunner, message: String): Int = Log.d(TAG, message)
    }
}
