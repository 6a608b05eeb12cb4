/*
 * Checks that a PlayerRuntimeController turns the formats its player reports into badge names, but
 * only while the badge settings allow badges in the player. The ExoPlayer is a reflection proxy
 * that answers just the two format getters. Settings reach the controller through its
 * badge-settings collector. badges() rebuilds the match text from playerMediaInfo and the state's
 * current filters on every call, so each assertion sees the latest emission.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.ColorInfo
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.streams.StreamBadgeFilter
import com.sysalin.tv.core.streams.StreamBadgeImport
import com.sysalin.tv.core.streams.StreamBadgeMatcher
import com.sysalin.tv.core.streams.StreamBadgeRules
import com.sysalin.tv.core.streams.StreamBadgeSettings
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PlayerBadgesTest {
    @Test
    fun thePlayingFormatsMatchTheUsersBadgeRulesWhenTheyAreOnForThePlayer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The controller is built with stub collaborators. Only the player and the badge filters
        // in its state matter here.
        val controller = controllerWithoutCollaborators(context)
        // The formats ExoPlayer reports for a 4K HEVC HDR10 video with Dolby Atmos (E-AC-3 JOC) 5.1 audio.
        val video = Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H265).setWidth(3840).setHeight(1600)
            .setColorInfo(ColorInfo.Builder().setColorTransfer(C.COLOR_TRANSFER_ST2084).setLumaBitdepth(10).build()).build()
        val audio = Format.Builder().setSampleMimeType(MimeTypes.AUDIO_E_AC3_JOC).setChannelCount(6).build()
        // Every other method answers null, so the proxy stands in only for the two getters.
        controller._exoPlayer = Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, _ ->
            when (method.name) {
                "getVideoFormat" -> video
                "getAudioFormat" -> audio
                else -> null
            }
        } as ExoPlayer
        // Six filters. The formats should match four of them: the video is H.265, not H.264, and
        // the audio has six channels, not a 7.1 layout.
        val rules = StreamBadgeRules(
            listOf(
                StreamBadgeImport(
                    "http://127.0.0.1/badges.json",
                    filters = listOf("4K" to "2160p", "H.265" to "x265", "HDR10" to "HDR10", "Atmos" to "Atmos", "AVC" to "H\\.264", "7.1" to "7\\.1")
                        .map { (name, pattern) -> StreamBadgeFilter(name = name, pattern = pattern, imageURL = "http://127.0.0.1/$name.png") },
                ),
            ),
        )
        // Emitting straight into the collector updates uiState without running any flow.
        val collector = PlayerRuntimeControllerBadgeSettingsCollector(controller)

        // The second argument is an empty list, so only the player's media info feeds the match
        // text.
        fun badges() = StreamBadgeMatcher.matchedBadges(
            listOf(playbackMatchText(controller.playerMediaInfo(), emptyList())),
            controller.uiState.value.playerBadgeFilters,
        ).map { it.name }

        // With showInPlayer false, no filters reach the state, so nothing matches even though the
        // rules would.
        runBlocking { collector.emit(StreamBadgeSettings(showInPlayer = false, rules = rules)) }
        assertEquals(emptyList<String>(), badges())
        runBlocking { collector.emit(StreamBadgeSettings(showInPlayer = true, rules = rules)) }
        // The names come back in the filters' own order. 4K is expected for this 3840-wide frame
        // even though its height is 1600.
        assertEquals(listOf("4K", "H.265", "HDR10", "Atmos"), badges())
    }
}
