/*
 * Tests merging a fetched catalog page into a row: dropping items already present, advancing the
 * skip by the whole page, and ending the row on an empty page or after repeated pages.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogPageMergeTest {

    private fun item(id: String, type: ContentType = ContentType.MOVIE) = MetaPreview(
        id = id, type = type, name = id, poster = null, posterShape = PosterShape.POSTER,
        background = null, logo = null, description = null, releaseInfo = null,
        imdbRating = null, genres = emptyList()
    )

    /**
     * Every row pages with a skip step of 3 and defaults to hasMore true.
     */
    private fun row(vararg ids: String, hasMore: Boolean = true) = CatalogRow(
        "addon", "Addon", "https://addon.example", "top", "Top", ContentType.MOVIE,
        items = ids.map { item(it) }, hasMore = hasMore, supportsSkip = true, skipStep = 3
    )

    @Test
    fun newPageIsAppendedWithoutItemsTheRowAlreadyHas() {
        // c is already in the row, so only d and e are appended.
        val merged = row("a", "b", "c").mergeCatalogPage(row("c", "d", "e"))

        assertEquals(listOf("a", "b", "c", "d", "e"), merged.items.map { it.id })
        assertTrue(merged.hasMore)
        assertFalse(merged.isLoading)
        // the next request starts after the three items this page served
        assertEquals(6, merged.nextCatalogSkip())
    }

    @Test
    fun sameIdUnderAnotherTypeIsAnotherItem() {
        // An empty row copied with a single series item, so its id a equals the movie a already in
        // the row.
        val page = row().copy(items = listOf(item("a", ContentType.SERIES)))

        val merged = row("a").mergeCatalogPage(page)

        assertEquals(listOf(ContentType.MOVIE, ContentType.SERIES), merged.items.map { it.type })
    }

    @Test
    fun filteredItemsAreLeftOutButPagingMovesPastTheWholePage() {
        val page = row("d", "e", "f")

        // Only d is passed as visible, so e and f are left out of the items.
        val merged = row("a", "b", "c").mergeCatalogPage(page, visibleItems = page.items.take(1))

        assertEquals(listOf("a", "b", "c", "d"), merged.items.map { it.id })
        // Still 6 although only one item was added: the skip advances by the page's three items,
        // not the one visible item.
        assertEquals(6, merged.nextCatalogSkip())
    }

    @Test
    fun emptyPageEndsTheRow() {
        // The page says hasMore true but has no items, and the merged row still stops.
        val merged = row("a", "b", "c").mergeCatalogPage(row(hasMore = true))

        assertFalse(merged.hasMore)
        assertEquals(3, merged.items.size)
    }

    @Test
    fun addonServingTheSamePageAgainEndsTheRowAfterThreeTries() {
        var current = row("a", "b", "c")
        // The first two repeats keep hasMore true; the third identical page in a row sets it
        // false.
        repeat(2) {
            current = current.mergeCatalogPage(row("a", "b", "c"))
            assertTrue(current.hasMore)
        }

        current = current.mergeCatalogPage(row("a", "b", "c"))

        assertFalse(current.hasMore)
        // No repeat adds anything, so the row keeps its three items.
        assertEquals(3, current.items.size)
        // a page with something new resets the count
        assertEquals(0, row("a").mergeCatalogPage(row("a", "b")).duplicatePages)
    }
}
