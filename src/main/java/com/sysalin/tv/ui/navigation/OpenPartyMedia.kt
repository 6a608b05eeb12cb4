package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.XtreamId
import com.sysalin.tv.core.party.PartyMedia

/**
 * Opens the stream picker for what the party watches: the episode's video when there is one,
 * else the title itself; the title's meta id/type stay the parent so details and progress match.
 */
fun openPartyMedia(navController: NavHostController, media: PartyMedia) {
    navController.navigate(partyMediaRoute(media)) {
        launchSingleTop = true
    }
}

/**
 * The stream picker's route for [media]; the player's "watch with party" opens it too. An IPTV title
 * (the addons don't know its Xtream id) opens its details page, which plays it from the IPTV server.
 */
fun partyMediaRoute(media: PartyMedia): String =
    if (XtreamId.isXtream(media.metaId)) Screen.Detail.createRoute(media.metaId, media.metaType) else Screen.Stream.createRoute(
        videoId = media.videoId ?: media.metaId,
        contentType = media.contentType,
        title = media.title,
        poster = media.poster,
        backdrop = media.backdrop,
        logo = media.logo,
        season = media.season,
        episode = media.episode,
        episodeTitle = media.episodeTitle,
        parentMetaId = media.metaId,
        parentMetaType = media.metaType,
        isSeries = media.metaType.equals("series", ignoreCase = true)
    )
