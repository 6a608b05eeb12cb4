/*
 * A two-argument composable function stores four general slots plus an action, a flags Int and a
 * classId. Its seven constructors fill these fields. Five of them fix the classId at 4, 10, 12, 13
 * or 3, and they write arguments into slots so that the matching branch hands the callee its
 * parameters in constructor order. The other two take the classId from the caller. invoke casts
 * the slots by classId and passes action and flags to every branch, with the Composer and Int from
 * p1 and p2 at the end.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.repository.DevelopmentSponsor
import com.sysalin.tv.data.repository.GitHubContributor
import com.sysalin.tv.data.repository.SupporterMember
import com.sysalin.tv.ui.screens.party.partyDetailsContent
import com.sysalin.tv.ui.screens.player.episodesSidePanelContent
import com.sysalin.tv.ui.screens.player.PlayerUiState
import com.sysalin.tv.ui.screens.settings.animeSkipSettingsContent
import com.sysalin.tv.ui.screens.settings.AnimeSkipSettingsViewModel
import com.sysalin.tv.ui.screens.settings.mdbListSettingsContent
import com.sysalin.tv.ui.screens.settings.MDBListSettingsViewModel
import com.sysalin.tv.ui.screens.settings.contributorRowContent
import com.sysalin.tv.ui.screens.settings.sponsorRowContent
import com.sysalin.tv.ui.screens.settings.supporterRowContent
import com.sysalin.tv.ui.screens.settings.trackingProviderDialogContent
import com.sysalin.tv.ui.screens.settings.TraktUiState
import com.sysalin.tv.ui.screens.spotify.spotifyMobileContent
import com.sysalin.tv.ui.screens.spotify.spotifyMoodGenreContent
import com.sysalin.tv.ui.screens.spotify.spotifySongContent
import com.sysalin.tv.ui.screens.spotify.spotifyTabContent
import com.sysalin.tv.ui.screens.spotify.SpotifyTab
import com.vellenix.plus.music.data.model.MoodGenre
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.UiState

// Lambdas sintéticas compartidas: classId elige el cuerpo que se ejecuta (generado)

class LiveGuideLambda20 : Function2<Any?, Any?, Any?> {
    /**
     * Set exactly once by each constructor. It decides which cast pattern invoke applies to the
     * slots.
     */
    val classId: Int
    /**
     * What first through fourth hold depends on classId, and some constructors fill them out of
     * argument order.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val action: Function0<*>
    /**
     * Passed to every callee just before the composer. It is separate from the p2 Int received at
     * invoke time.
     */
    val flags: Int

    /**
     * Stores onSelect in fourth and onSeasonSelect in third. Branch 4 reads second, fourth and
     * then third, so the callee gets onClose, onSelect and onSeasonSelect in that order.
     */
    constructor(state: PlayerUiState, action: Function0<*>, onClose: Function0<*>, onSelect: Function1<*, *>, onSeasonSelect: Function1<*, *>, flags: Int) {
        this.classId = 4
        this.first = state
        this.action = action
        this.second = onClose
        this.fourth = onSelect
        this.third = onSeasonSelect
        this.flags = flags
    }

    /**
     * A direct mapping: branch 10 reads the slots in the same order they are filled here.
     */
    constructor(state: TraktUiState, action: Function0<*>, second: Function0<*>, third: Function0<*>, fourth: Function0<*>, flags: Int) {
        this.classId = 10
        this.first = state
        this.action = action
        this.second = second
        this.third = third
        this.fourth = fourth
        this.flags = flags
    }

    /**
     * onTabSelect goes into fourth, and branch 12 reads it right after the tab.
     */
    constructor(tab: SpotifyTab, onTabSelect: Function1<*, *>, action: Function0<*>, second: Function0<*>, third: Function0<*>, flags: Int) {
        this.classId = 12
        this.first = tab
        this.fourth = onTabSelect
        this.action = action
        this.second = second
        this.third = third
        this.flags = flags
    }

    /**
     * songs sits in third and is read as List<*> by branch 13, directly after the song.
     */
    constructor(song: Song, songs: List<*>, action: Function0<*>, fourth: Function1<*, *>, second: Function1<*, *>, flags: Int) {
        this.classId = 13
        this.first = song
        this.third = songs
        this.action = action
        this.fourth = fourth
        this.second = second
        this.flags = flags
    }

    /**
     * Nothing here checks that the values suit the given classId. A mismatch shows up as a
     * ClassCastException when invoke runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, action: Function0<*>, flags: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.action = action
        this.flags = flags
    }

    /**
     * Its parameter types differ from the constructor above, with third as Function0 and fourth as
     * any Function. They restrict only what callers can pass; invoke still casts by classId.
     */
    constructor(first: Any?, second: Any?, action: Function0<*>, third: Function0<*>, fourth: Function<*>, flags: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.action = action
        this.third = third
        this.fourth = fourth
        this.flags = flags
    }

    /**
     * Branch 3 passes action before fourth, so partyDetailsContent gets the three strings, then
     * action, then fourth.
     */
    constructor(first: String, second: String, third: String, action: Function0<*>, fourth: Function0<*>, flags: Int) {
        this.classId = 3
        this.first = first
        this.second = second
        this.third = third
        this.action = action
        this.fourth = fourth
        this.flags = flags
    }

    /**
     * classId 14 and any other value not listed take the mood-genre branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        // This branch reads the same four slot types as LiveGuideLambda19 case 0, but it calls a
        // different content function that also receives action and flags.
        0 -> liveGuideOptionsPanelContent(first as String, second as String, third as List<*>, fourth as Function1<*, *>, action, flags, p1 as Composer, p2 as Int)
        1 -> footballScreenContent(first as FootballCatalog, second as IptvSessionStore, third as XtreamRepository, fourth as Function2<*, *, *>, action, flags, p1 as Composer, p2 as Int)
        // third is cast to Int?, so a null there is accepted. fourth must be a Modifier.
        2 -> retroScreenTileContent(first as String, second as String, third as Int?, fourth as Modifier, action, flags, p1 as Composer, p2 as Int)
        3 -> partyDetailsContent(first as String, second as String, third as String, action, fourth as Function0<*>, flags, p1 as Composer, p2 as Int)
        4 -> episodesSidePanelContent(first as PlayerUiState, action, second as Function0<*>, fourth as Function1<*, *>, third as Function1<*, *>, flags, p1 as Composer, p2 as Int)
        5 -> animeSkipSettingsContent(first as String, second as AnimeSkipSettingsViewModel, action, third as Function0<*>, fourth as Function0<*>, flags, p1 as Composer, p2 as Int)
        6 -> mdbListSettingsContent(first as String, second as MDBListSettingsViewModel, action, third as Function0<*>, fourth as Function0<*>, flags, p1 as Composer, p2 as Int)
        // Cases 7 to 9 share one layout of three FocusRequester slots and differ only in the row
        // model held in first.
        7 -> contributorRowContent(first as GitHubContributor, second as FocusRequester, third as FocusRequester, fourth as FocusRequester, action, flags, p1 as Composer, p2 as Int)
        8 -> sponsorRowContent(first as DevelopmentSponsor, second as FocusRequester, third as FocusRequester, fourth as FocusRequester, action, flags, p1 as Composer, p2 as Int)
        9 -> supporterRowContent(first as SupporterMember, second as FocusRequester, third as FocusRequester, fourth as FocusRequester, action, flags, p1 as Composer, p2 as Int)
        10 -> trackingProviderDialogContent(first as TraktUiState, action, second as Function0<*>, third as Function0<*>, fourth as Function0<*>, flags, p1 as Composer, p2 as Int)
        // fourth is read as a two-argument function here, unlike the Function1 that branch 14
        // reads from the same slot.
        11 -> spotifyMobileContent(first as String, second as UiState, action, third as Function0<*>, fourth as Function2<*, *, *>, flags, p1 as Composer, p2 as Int)
        12 -> spotifyTabContent(first as SpotifyTab, fourth as Function1<*, *>, action, second as Function0<*>, third as Function0<*>, flags, p1 as Composer, p2 as Int)
        13 -> spotifySongContent(first as Song, third as List<*>, action, fourth as Function1<*, *>, second as Function1<*, *>, flags, p1 as Composer, p2 as Int)
        else -> spotifyMoodGenreContent(first as MoodGenre, second as UiState, action, third as Function0<*>, fourth as Function1<*, *>, flags, p1 as Composer, p2 as Int)
    }
}
