package com.sysalin.tv.core.util

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate

/** First plausible year in a release label: "2019" in "2019-2024" or "2019–". */
private val RELEASE_YEAR = Regex("""\b(19|20)\d{2}\b""")

/**
 * Whether the item comes out after [today]. The exact `released` date decides when it can be
 * read; otherwise `releaseInfo`, as a full date or else by its year (a title of next year is
 * unreleased, one of this year is not). An item with no readable date counts as released.
 */
fun MetaPreview.isUnreleased(today: LocalDate): Boolean {
    parseEpisodeReleaseLocalDate(released)?.let { return it.isAfter(today) }
    val info = releaseInfo?.trim()?.takeIf { it.isNotEmpty() } ?: return false
    parseEpisodeReleaseLocalDate(info)?.let { return it.isAfter(today) }
    val year = RELEASE_YEAR.find(info)?.value?.toIntOrNull() ?: return false
    return year > today.year
}

/** True when the item carries neither a release date nor a release label. */
fun MetaPreview.hasNoReleaseInfo(): Boolean =
    released.isNullOrBlank() && releaseInfo.isNullOrBlank()

/** The row without its unreleased items; the same instance when none was dropped. */
fun CatalogRow.filterReleasedItems(today: LocalDate): CatalogRow {
    val released = items.filterNot { it.isUnreleased(today) }
    return if (released.size == items.size) this else copy(items = released)
}
