/*
 * Checks the release-date rules against fixed inputs: isUnreleased and hasNoReleaseInfo on a
 * MetaPreview judged against a set today, and the episode helpers judged against a fixed clock or
 * an explicit zone.
 */
package com.sysalin.tv.core.util

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ReleaseDateRulesTest {

    /**
     * A fixed date keeps the year-label cases independent of when the tests run.
     */
    private val today = LocalDate.of(2026, 3, 10)

    private fun preview(released: String? = null, releaseInfo: String? = null) = MetaPreview(
        id = "tt1", type = ContentType.MOVIE, name = "Title", poster = null,
        posterShape = PosterShape.POSTER, background = null, logo = null, description = null,
        releaseInfo = releaseInfo, imdbRating = null, genres = emptyList(), released = released
    )

    @Test
    fun exactReleaseDateDecidesOverTheYearLabel() {
        // The label says last year, but the release date is tomorrow.
        assertTrue(preview(released = "2026-03-11T00:00:00.000Z", releaseInfo = "2025").isUnreleased(today))
    }

    @Test
    fun yearLabelCountsOnlyFromNextYear() {
        // A label for the current year counts as released.
        assertFalse(preview(releaseInfo = "2026").isUnreleased(today))
        // An open-ended label starting next year counts as unreleased.
        assertTrue(preview(releaseInfo = "2027-").isUnreleased(today))
        // A series label is judged by its first year.
        assertFalse(preview(releaseInfo = "2019-2027").isUnreleased(today))
    }

    @Test
    fun itemWithoutDateIsKeptButReportedAsHavingNoInfo() {
        // A blank label is treated as having no release information at all.
        val undated = preview(releaseInfo = " ")
        assertFalse(undated.isUnreleased(today))
        assertTrue(undated.hasNoReleaseInfo())
    }

    @Test
    fun zonedTimestampAirsAtItsExactInstant() {
        val clock = Clock.fixed(Instant.parse("2026-03-10T20:00:00Z"), ZoneOffset.UTC)
        // A release at exactly the clock's instant counts as aired.
        assertEquals(true, isEpisodeReleaseAired("2026-03-10T20:00:00Z", clock))
        // The offset form is parsed as an instant too, one hour after the clock, so not yet aired.
        assertEquals(false, isEpisodeReleaseAired("2026-03-10T21:00:00+00:00", clock))
        // Text that is not a date gives null, not false.
        assertNull(isEpisodeReleaseAired("TBA", clock))
    }

    @Test
    fun releaseDayIsTakenInTheViewersZone() {
        val berlin = ZoneId.of("Europe/Berlin")
        // In March Berlin is UTC+1, so 23:30 UTC on the 10th is already the 11th there.
        assertEquals(LocalDate.of(2026, 3, 11), parseEpisodeReleaseLocalDate("2026-03-10T23:30:00Z", berlin))
        // A date alone starts at midnight of that zone.
        assertEquals(Instant.parse("2026-03-09T23:00:00Z"), parseEpisodeReleaseInstant("Aired 2026-03-10 (DE)", berlin))
    }
}
