package com.sysalin.tv.ui.navigation

import android.net.Uri
import com.sysalin.tv.ui.screens.player.PlayerRuntimeController
import org.json.JSONArray
import org.json.JSONObject

/**
 * Route table of [SysalinNavHost]. [route] is the pattern a destination is registered with (and the
 * one popUpTo names); `createRoute` builds a concrete route for navigate(). Arguments are encoded,
 * so titles with slashes or spaces stay one path segment.
 */
sealed class Screen(val route: String) {

    data object Home : Screen("home")

    data object Search : Screen("search")

    data object Settings : Screen("settings")

    data object Football : Screen("football")

    data object Payments : Screen("payments")

    /** Plugin manager (repositories and scrapers), opened from the integrations section. */
    data object Plugins : Screen("plugins")

    /** Sync code for linking another device, and claiming one made elsewhere (account section). */
    data object SyncCodeGenerate : Screen("sync_code/generate")

    data object SyncCodeClaim : Screen("sync_code/claim")

    /** Details of one catalog item; MetaDetailsViewModel reads itemId, itemType and addonBaseUrl. */
    data object Detail : Screen("detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}") {
        const val ARG_ITEM_ID = "itemId"
        const val ARG_ITEM_TYPE = "itemType"
        const val ARG_ADDON_BASE_URL = "addonBaseUrl"

        fun createRoute(itemId: String, itemType: String, addonBaseUrl: String? = null): String =
            "detail/${enc(itemId)}/${enc(itemType)}" + query(ARG_ADDON_BASE_URL to addonBaseUrl)
    }

    /** Every item of one catalog (CatalogSeeAllScreen), paged as the grid scrolls. */
    data object CatalogSeeAll : Screen("catalog_see_all/{catalogId}/{addonId}/{type}") {
        const val ARG_CATALOG_ID = "catalogId"
        const val ARG_ADDON_ID = "addonId"
        const val ARG_TYPE = "type"

        fun createRoute(catalogId: String, addonId: String, type: String): String =
            "catalog_see_all/${enc(catalogId)}/${enc(addonId)}/${enc(type)}"
    }

    /**
     * Stream picker. StreamScreenViewModel reads the string arguments and season/episode as Int,
     * where -1 means none. PostPlay navigation tells it apart by the "stream/" head.
     */
    data object Stream : Screen(
        "stream/{videoId}/{contentType}" +
            "?title={title}&poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}" +
            "&episodeTitle={episodeTitle}&year={year}&parentMetaId={parentMetaId}&parentMetaType={parentMetaType}" +
            "&isSeries={isSeries}&fromDeepLink={fromDeepLink}&profileId={profileId}&startFromBeginning={startFromBeginning}"
    ) {
        /** Optional string arguments (nullable, default null); the title may be blank, so it is one of them. */
        val OPTIONAL_STRING_ARGS = listOf(
            "title", "poster", "backdrop", "logo", "episodeTitle", "year", "parentMetaId", "parentMetaType", "profileId"
        )
        /** Int arguments with -1 for none. */
        val INT_ARGS = listOf("season", "episode")
        /** Boolean arguments, false unless given. */
        val BOOLEAN_ARGS = listOf("isSeries", "fromDeepLink", "startFromBeginning")

        fun createRoute(
            videoId: String,
            contentType: String,
            title: String,
            poster: String?,
            backdrop: String?,
            logo: String?,
            season: Int?,
            episode: Int?,
            episodeTitle: String? = null,
            year: Int? = null,
            parentMetaId: String,
            parentMetaType: String,
            isSeries: Boolean,
            fromDeepLink: Boolean = false,
            profileId: String? = null,
            startFromBeginning: Boolean = false
        ): String =
            "stream/${enc(videoId)}/${enc(contentType)}" + query(
                "title" to title,
                "poster" to poster,
                "backdrop" to backdrop,
                "logo" to logo,
                "season" to (season ?: -1).toString(),
                "episode" to (episode ?: -1).toString(),
                "episodeTitle" to episodeTitle,
                "year" to year?.toString(),
                "parentMetaId" to parentMetaId,
                "parentMetaType" to parentMetaType,
                "isSeries" to isSeries.toString(),
                "fromDeepLink" to fromDeepLink.toString(),
                "profileId" to profileId,
                "startFromBeginning" to startFromBeginning.takeIf { it }?.toString()
            )
    }

    /**
     * Player. Every argument is an optional string with the keys PlayerRuntimeController reads:
     * headers travel as a JSON object, subtitles as a JSON array of {id, url, lang, addonName, addonLogo},
     * season and episode as numbers in text.
     */
    data object Player : Screen(
        // "player/" is the head PhoneUiPolicy.isFullscreenRoute knows (landscape, no system bars on a phone).
        "player/?" + PLAYER_ARGS.joinToString("&") { "$it={$it}" }
    ) {
        val ARGS: List<String> get() = PLAYER_ARGS

        fun createRoute(
            streamUrl: String,
            title: String,
            streamName: String? = null,
            headers: Map<String, String> = emptyMap(),
            subtitles: JSONArray? = null,
            contentId: String? = null,
            contentType: String? = null,
            videoId: String? = null,
            season: Int? = null,
            episode: Int? = null,
            episodeTitle: String? = null,
            poster: String? = null,
            backdrop: String? = null,
            logo: String? = null,
            startFromBeginning: Boolean = false
        ): String =
            "player/" + query(
                PlayerRuntimeController.ARG_STREAM_URL to streamUrl,
                PlayerRuntimeController.ARG_HEADERS to headers.takeIf { it.isNotEmpty() }?.let { JSONObject(it).toString() },
                PlayerRuntimeController.ARG_SUBTITLES to subtitles?.takeIf { it.length() > 0 }?.toString(),
                PlayerRuntimeController.ARG_TITLE to title,
                PlayerRuntimeController.ARG_STREAM_NAME to streamName,
                PlayerRuntimeController.ARG_CONTENT_ID to contentId,
                PlayerRuntimeController.ARG_CONTENT_TYPE to contentType,
                PlayerRuntimeController.ARG_VIDEO_ID to videoId,
                PlayerRuntimeController.ARG_SEASON to season?.toString(),
                PlayerRuntimeController.ARG_EPISODE to episode?.toString(),
                PlayerRuntimeController.ARG_EPISODE_TITLE to episodeTitle,
                PlayerRuntimeController.ARG_POSTER to poster,
                PlayerRuntimeController.ARG_BACKDROP to backdrop,
                PlayerRuntimeController.ARG_LOGO to logo,
                PlayerRuntimeController.ARG_START_FROM_BEGINNING to startFromBeginning.takeIf { it }?.toString()
            )
    }
}

private val PLAYER_ARGS = listOf(
    PlayerRuntimeController.ARG_STREAM_URL,
    PlayerRuntimeController.ARG_HEADERS,
    PlayerRuntimeController.ARG_SUBTITLES,
    PlayerRuntimeController.ARG_TITLE,
    PlayerRuntimeController.ARG_STREAM_NAME,
    PlayerRuntimeController.ARG_CONTENT_ID,
    PlayerRuntimeController.ARG_CONTENT_TYPE,
    PlayerRuntimeController.ARG_VIDEO_ID,
    PlayerRuntimeController.ARG_SEASON,
    PlayerRuntimeController.ARG_EPISODE,
    PlayerRuntimeController.ARG_EPISODE_TITLE,
    PlayerRuntimeController.ARG_POSTER,
    PlayerRuntimeController.ARG_BACKDROP,
    PlayerRuntimeController.ARG_LOGO,
    PlayerRuntimeController.ARG_START_FROM_BEGINNING
)

private fun enc(value: String): String = Uri.encode(value)

/** Query string of the non-null pairs ("" when all are null). */
private fun query(vararg pairs: Pair<String, String?>): String =
    pairs.filter { it.second != null }
        .joinToString("&") { (key, value) -> "$key=${enc(value!!)}" }
        .let { if (it.isEmpty()) "" else "?$it" }
