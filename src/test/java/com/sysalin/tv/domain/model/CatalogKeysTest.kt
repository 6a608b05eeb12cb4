/*
 * Tests how catalog rows are keyed: the legacy key from addon, type and catalog id, the stable key
 * that also folds in the base URL, and the type comparison.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogKeysTest {

    @Test
    fun legacyKeyUsesTheCanonicalTypeName() {
        // The type is trimmed and lowercased, giving cinemeta_series_top from " Series ".
        assertEquals("cinemeta_series_top", catalogRowLegacyKey("cinemeta", " Series ", "top"))
        // types the app does not know count the same way
        assertEquals("kitsu_anime_trending", catalogRowLegacyKey("kitsu", "Anime", "trending"))
    }

    @Test
    fun rowLegacyKeyFollowsTheRowsRawType() {
        val row = CatalogRow(
            "kitsu", "Kitsu", "https://kitsu.example", "trending", "Trending", ContentType.UNKNOWN,
            items = emptyList(), rawType = "anime"
        )

        // The row's ContentType is UNKNOWN, yet the key uses rawType anime.
        assertEquals("kitsu_anime_trending", row.legacyKey())
    }

    @Test
    fun stableKeyTellsInstallsOfOneAddonApart() {
        val first = catalogRowStableKey("torrentio", "https://a.example/manifest", "movie", "top")

        // Upper-case scheme and host, a trailing slash, and Movie instead of movie all give the
        // same key.
        assertEquals(first, catalogRowStableKey("torrentio", "HTTPS://A.example/manifest/", "Movie", "top"))
        assertNotEquals(first, catalogRowStableKey("torrentio", "https://b.example/manifest", "movie", "top"))
    }

    @Test
    fun catalogTypesMatchIgnoresCaseAndBlanksOnly() {
        assertTrue(catalogTypesMatch("Series", "series "))
        assertTrue(catalogTypesMatch("Anime", "anime"))
        // series and tv do not match, so no synonyms are applied.
        assertFalse(catalogTypesMatch("series", "tv"))
    }
}
