/*
 * Dispatches a captured string and changed int, with the Composer and flags from invoke, to one of
 * sixteen section composables. The targets are spread over the player, account, cast, collection,
 * detail, IPTV, plugin, Spotify and YouTube screens. All of them share the same four-argument
 * shape, which lets one class serve every case.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.account.AccountSettingsContentKt
import com.sysalin.tv.ui.screens.cast.CastDetailScreenKt
import com.sysalin.tv.ui.screens.collection.CollectionEditorTraktPickerKt
import com.sysalin.tv.ui.screens.detail.CommentsSectionKt
import com.sysalin.tv.ui.screens.detail.MetaDetailsScreenKt
import com.sysalin.tv.ui.screens.iptv.RetroTouchControlsKt
import com.sysalin.tv.ui.screens.plugin.PluginScreenKt
import com.sysalin.tv.ui.screens.spotify.SpotifyMobileKt
import com.sysalin.tv.ui.screens.spotify.SpotifyScreenKt
import com.sysalin.tv.ui.screens.youtube.YoutubeScreenKt
import kotlin.jvm.functions.Function2

// Shared holder for several composable lambdas; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda52(
    val text: String,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Cast once up front because every target takes the Composer and flags in the same two
     * trailing positions.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        // Values 0 to 14 are explicit, and 15 or any other value goes to the YouTube section.
        // PlayerScreenKt owns two entries (0 and 7) and SubtitleSelectionOverlayKt owns two (9 and
        // 10), so classId, not the owning file, identifies the target.
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenSection(text, changed, composer, flags)
            1 -> AccountSettingsContentKt.accountSettingsContentSection(text, changed, composer, flags)
            2 -> CastDetailScreenKt.castDetailScreenSection(text, changed, composer, flags)
            3 -> CollectionEditorTraktPickerKt.collectionEditorTraktPickerSection(text, changed, composer, flags)
            4 -> CommentsSectionKt.commentsSectionSection(text, changed, composer, flags)
            5 -> MetaDetailsScreenKt.metaDetailsScreenSection(text, changed, composer, flags)
            6 -> RetroTouchControlsKt.retroTouchControlsSection(text, changed, composer, flags)
            7 -> PlayerScreenKt.playerScreenSection2(text, changed, composer, flags)
            8 -> StreamInfoOverlayKt.streamInfoOverlaySection(text, changed, composer, flags)
            9 -> SubtitleSelectionOverlayKt.subtitleSelectionOverlaySection(text, changed, composer, flags)
            10 -> SubtitleSelectionOverlayKt.subtitleSelectionOverlayPanel(text, changed, composer, flags)
            11 -> SubtitleStyleSidePanelKt.subtitleStyleSidePanelSection(text, changed, composer, flags)
            12 -> PluginScreenKt.pluginScreenSection(text, changed, composer, flags)
            13 -> SpotifyMobileKt.spotifyMobileSection(text, changed, composer, flags)
            14 -> SpotifyScreenKt.spotifyScreenSection(text, changed, composer, flags)
            else -> YoutubeScreenKt.youtubeScreenSection(text, changed, composer, flags)
        }
    }
}
