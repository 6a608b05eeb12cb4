/*
 * Carries no captured state, only a variant code, and maps one argument to one of thirty helper
 * functions: transitions, slide offsets and a key for party previews; semantics setters, item keys
 * and a footer for plugin screens; and keys, content types, a shelf title and a dispose effect for
 * music screens. Because nothing is captured, two instances with the same variant behave
 * identically.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.sysalin.tv.core.party.PartyPreview
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.ui.screens.plugin.pluginHeaderSemantics
import com.sysalin.tv.ui.screens.plugin.pluginTitleSemantics
import com.sysalin.tv.ui.screens.plugin.pluginStatusSemantics
import com.sysalin.tv.ui.screens.plugin.pluginToggleSemantics
import com.sysalin.tv.ui.screens.plugin.pluginActionSemantics
import com.sysalin.tv.ui.screens.plugin.repositoryHeaderSemantics
import com.sysalin.tv.ui.screens.plugin.repositoryUrlSemantics
import com.sysalin.tv.ui.screens.plugin.repositoryActionSemantics
import com.sysalin.tv.ui.screens.plugin.scraperHeaderSemantics
import com.sysalin.tv.ui.screens.plugin.scraperToggleSemantics
import com.sysalin.tv.ui.screens.plugin.pluginRepositoryKey
import com.sysalin.tv.ui.screens.plugin.scraperInfoKey
import com.sysalin.tv.ui.screens.plugin.pluginFooterSemantics
import com.sysalin.tv.ui.screens.spotify.mobileLocalPlaylistKey
import com.sysalin.tv.ui.screens.spotify.mobileHomeShelfKey
import com.sysalin.tv.ui.screens.spotify.mobileHomeShelfContentType
import com.sysalin.tv.ui.screens.spotify.mobileHomeShelfTitle
import com.sysalin.tv.ui.screens.spotify.homeShelfKey
import com.sysalin.tv.ui.screens.spotify.spotifyPlaylistKey
import com.sysalin.tv.ui.screens.spotify.homeShelfContentType
import com.sysalin.tv.ui.screens.spotify.songKey
import com.sysalin.tv.ui.screens.spotify.playbackDisposeEffect
import com.sysalin.tv.ui.screens.spotify.songContentType
import com.sysalin.tv.ui.screens.spotify.localPlaylistKey
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.spotify.LocalPlaylist
import com.vellenix.plus.music.spotify.SpotifyPlaylist

class StatelessCallbackLambda(
    // Selects which callback the call is routed to.
    @JvmField val variant: Int
) : Function1<Any?, Any?> {

    /**
     * The required type of p1 changes with variant: an AnimatedContentTransitionScope for 0, 2 and
     * 4, an Int for 3 and 5, a SemanticsPropertyReceiver for the semantics cases; a wrong type
     * throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> partyContentTransition(p1 as AnimatedContentTransitionScope<*>)
            1 -> partyPreviewKey(p1 as PartyPreview)
            2 -> partyPanelTransition(p1 as AnimatedContentTransitionScope<*>)
            3 -> partySlideInOffset(p1 as Int)
            4 -> partyDialogTransition(p1 as AnimatedContentTransitionScope<*>)
            5 -> partySlideOutOffset(p1 as Int)
            6 -> pluginHeaderSemantics(p1 as SemanticsPropertyReceiver)
            7 -> pluginTitleSemantics(p1 as SemanticsPropertyReceiver)
            8 -> pluginStatusSemantics(p1 as SemanticsPropertyReceiver)
            9 -> pluginToggleSemantics(p1 as SemanticsPropertyReceiver)
            10 -> pluginActionSemantics(p1 as SemanticsPropertyReceiver)
            11 -> repositoryHeaderSemantics(p1 as SemanticsPropertyReceiver)
            12 -> repositoryUrlSemantics(p1 as SemanticsPropertyReceiver)
            13 -> repositoryActionSemantics(p1 as SemanticsPropertyReceiver)
            14 -> scraperHeaderSemantics(p1 as SemanticsPropertyReceiver)
            15 -> scraperToggleSemantics(p1 as SemanticsPropertyReceiver)
            // 16 and 17 produce item keys from repository and scraper entries, interrupting the
            // run of semantics cases from 6 to 18.
            16 -> pluginRepositoryKey(p1 as PluginRepository)
            17 -> scraperInfoKey(p1 as ScraperInfo)
            18 -> pluginFooterSemantics(p1 as SemanticsPropertyReceiver)
            19 -> mobileLocalPlaylistKey(p1 as LocalPlaylist)
            20 -> mobileHomeShelfKey(p1 as HomeShelf)
            21 -> mobileHomeShelfContentType(p1 as HomeShelf)
            22 -> mobileHomeShelfTitle(p1 as HomeShelf)
            23 -> homeShelfKey(p1 as HomeShelf)
            24 -> spotifyPlaylistKey(p1 as SpotifyPlaylist)
            25 -> homeShelfContentType(p1 as HomeShelf)
            26 -> songKey(p1 as Song)
            // The only case taking a DisposableEffectScope; its result is returned as-is like
            // every other branch.
            27 -> playbackDisposeEffect(p1 as DisposableEffectScope)
            // Every variant above 28, not only 29, reaches localPlaylistKey through the else
            // branch below.
            28 -> songContentType(p1 as Song)
            else -> localPlaylistKey(p1 as LocalPlaylist)
        }
    }
}
