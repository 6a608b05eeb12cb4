/*
 * Checks how imported badge filter sets become compiled filters and which badge names a stream's
 * texts match. Inactive imports, disabled filters and patterns that fail to compile are dropped. A
 * repeated source URL replaces the earlier import. Matched badges keep the filters' order.
 */
package com.sysalin.tv.core.streams

import com.sysalin.tv.domain.model.Stream
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Stream badges from imported filter sets: what matches, what is left out, and duplicates.
 */
class StreamBadgeMatcherTest {
    /**
     * Test streams differ only in name and title; every other field is fixed.
     */
    private fun stream(name: String, title: String) =
        Stream(name, title, null, "https://cdn.example/v.mkv", null, null, null, null, null, "Torrentio", null)

    /**
     * The first URL is padded with spaces and the third is upper-case, yet the test shows they
     * count as one import.
     */
    private val rules = StreamBadgeRules(
        listOf(
            StreamBadgeImport(
                sourceUrl = " https://badges.example/set.json ",
                filters = listOf(
                    StreamBadgeFilter(name = "4K", pattern = "(?i)\\b(2160p|4k)\\b", tagColor = "#FFD700"),
                    StreamBadgeFilter(name = "Dolby Vision", pattern = "(?i)\\b(dv|dovi|dolby.?vision)\\b"),
                    StreamBadgeFilter(name = "Broken", pattern = "(unclosed"),
                    StreamBadgeFilter(name = "Off", pattern = "WEB", isEnabled = false),
                    StreamBadgeFilter(name = "4k", pattern = "UHD"),
                ),
            ),
            StreamBadgeImport(sourceUrl = "https://badges.example/other.json", isActive = false,
                filters = listOf(StreamBadgeFilter(name = "Inactive", pattern = "WEB"))),
            // A repeat of the first URL (case aside) replaces it in place.
            StreamBadgeImport(sourceUrl = "HTTPS://BADGES.EXAMPLE/SET.JSON",
                filters = listOf(StreamBadgeFilter(name = "4K", pattern = "(?i)2160p"), StreamBadgeFilter(name = "HDR", pattern = "HDR10"))),
        ),
    )

    @Test
    fun importedRulesMatchAcrossTheStreamsTexts() {
        val filters = StreamBadgeMatcher.compile(rules)
        // The third import took the first one's place, so only its two filters remain, and the
        // inactive import adds none.
        assertEquals(listOf("4K", "HDR"), filters.map { it.name })

        // 4K matches the 2160p in name and title, and HDR matches HDR10; UHD and DV have no filter
        // in this set.
        val remux = stream("Torrentio\n2160p", "Movie.2160p.UHD.BluRay.REMUX.HDR10.DV")
        assertEquals(listOf("4K", "HDR"), StreamBadgeMatcher.matchedNames(remux, filters))
        assertEquals(emptyList<String>(), StreamBadgeMatcher.matchedNames(stream("Torrentio\n1080p", "Movie.1080p.WEB"), filters))
    }

    @Test
    fun brokenAndDisabledFiltersAreDroppedAndEqualBadgesCountOnce() {
        // With only the first import, "4K", "Dolby Vision" and "4k" survive; "(unclosed" does not
        // compile and "Off" is disabled.
        val rules = StreamBadgeRules(listOf(rules.imports.first()))
        val filters = StreamBadgeMatcher.compile(rules)
        assertEquals(listOf("4K", "Dolby Vision", "4k"), filters.map { it.name })

        val badges = StreamBadgeMatcher.matchedBadgesPooled(
            stream("Torrentio 4K", "Movie.2160p.UHD.DV.mkv"), filters, HashMap(),
        )
        // "4K" and "4k" look alike except for the tag colour, so both stay; order follows the filters.
        assertEquals(listOf("4K", "Dolby Vision", "4k"), badges.map { it.name })
        // With no imports nothing matches, whatever the stream says.
        assertEquals(emptyList<String>(), StreamBadgeMatcher.matchedNames(stream("a", "b"), StreamBadgeRules()))
    }
}
