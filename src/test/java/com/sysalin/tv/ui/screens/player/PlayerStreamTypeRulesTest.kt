/*
 * Checks PlayerMediaSourceFactory's header cleaning and stream-type guesses. Each rule is tested
 * on a single input with a fixed expected outcome.
 */
package com.sysalin.tv.ui.screens.player

import androidx.media3.common.MimeTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlayerStreamTypeRulesTest {

    @Test
    fun headersLoseWhatTheHttpStackManagesAndWhatCouldSplitARequest() {
        // Names and values are trimmed, and "Host", the empty name and the value carrying CR/LF
        // are dropped, leaving only Referer.
        val sanitized = PlayerMediaSourceFactory.sanitizeHeaders(
            mapOf(" Referer " to " https://a.test/ ", "Host" to "b.test", "" to "x", "X-Bad" to "a\r\nInjected: 1"),
        )
        assertEquals(mapOf("Referer" to "https://a.test/"), sanitized)
    }

    @Test
    fun aStreamTypeComesFromThePathThenTheHeadersThenTheFirstBytes() {
        // The extension matches regardless of case, and the query and fragment are ignored.
        assertEquals(MimeTypes.APPLICATION_M3U8, PlayerMediaSourceFactory.inferAdaptiveMimeTypeFromPath("https://h/live/index.M3U8?token=1#t"))
        assertNull(PlayerMediaSourceFactory.inferAdaptiveMimeTypeFromPath("https://h/movie.mkv"))
        // Parameters after the semicolon are dropped, while a generic binary type gives no answer.
        assertEquals(MimeTypes.APPLICATION_MPD, PlayerMediaSourceFactory.normalizeMimeType("application/dash+xml; charset=utf-8"))
        assertNull(PlayerMediaSourceFactory.normalizeMimeType("application/octet-stream"))
        assertEquals(
            MimeTypes.VIDEO_MATROSKA,
            PlayerMediaSourceFactory.inferMimeTypeFromResponseHeaders(mapOf("content-disposition" to "attachment; filename=\"Film.2024.mkv\"")),
        )
        // A leading byte-order mark doesn't hide the playlist tag.
        assertEquals(MimeTypes.APPLICATION_M3U8, PlayerMediaSourceFactory.sniffManifestMimeType("\uFEFF#EXTM3U\n#EXT-X-VERSION:3"))
    }
}
