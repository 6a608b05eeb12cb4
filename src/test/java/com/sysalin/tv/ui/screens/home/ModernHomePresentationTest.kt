/*
 * Tests how buildModernHomePresentation turns home rows and continue-watching items into carousel
 * rows, each with a key, a title and cards that carry a payload and a hero preview, and how
 * ModernHomeContent draws that result. The preview, catalog and input helpers build all inputs
 * from short ids. A ModernCarouselRowBuildCache shared across builds lets a later build reuse the
 * cards an earlier one made, and maxBuildOverrideForTest caps the rows a build makes. The last
 * test renders a built presentation and records what a card click opens.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.legacyKey
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sysalin.tv.ui.theme.SysalinTheme
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ModernHomePresentationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private fun preview(id: String) = MetaPreview(
        id = id, type = ContentType.MOVIE, name = "Title $id", poster = "https://img/$id.jpg",
        posterShape = PosterShape.POSTER, background = "https://img/$id-bg.jpg", logo = null,
        description = "About $id", releaseInfo = "2020", imdbRating = 7.5f, genres = listOf("Drama"),
    )

    private fun catalog(vararg ids: String) = CatalogRow(
        addonId = "addon", addonName = "Addon", addonBaseUrl = "https://addon", catalogId = "top",
        catalogName = "top", type = ContentType.MOVIE, items = ids.map { preview(it) },
    )

    /**
     * Only the rows and the continue-watching items vary; the other lists stay empty and the flags
     * stay fixed. The locale tag "en" is why titles come out in English.
     */
    private fun input(homeRows: List<HomeRow>, continueWatching: List<ContinueWatchingItem> = emptyList()) =
        ModernHomePresentationInput(homeRows, emptyList(), continueWatching, emptyList(), false, true, false, true, localeTag = "en")

    @Test
    fun homeRowsBecomeContinueWatchingCatalogAndLoadingRowsWithTheirHeroPreviews() {
        val progress = WatchProgress(
            contentId = "tt1", contentType = "movie", name = "Resumed", poster = null, backdrop = "https://bg",
            logo = null, videoId = "tt1", season = null, episode = null, episodeTitle = null,
            position = 10L, duration = 100L, lastWatched = 1L,
        )
        val row = catalog("a", "b")
        val state = buildModernHomePresentation(
            input(listOf(HomeRow.Catalog(row), HomeRow.PlaceholderCatalog("addon_movie_new")), listOf(ContinueWatchingItem.InProgress(progress))),
            ModernCarouselRowBuildCache(),
            context,
        )

        val rows = state.rows.list
        // The continue row leads. The catalog row is keyed by its legacyKey and the placeholder
        // row by the id it was given.
        assertEquals(listOf("continue_watching", row.legacyKey(), "addon_movie_new"), rows.map { it.key })
        assertEquals("Continue watching", rows[0].title)
        // The catalog name "top" and the type MOVIE give "Top - Movie".
        assertEquals("Top - Movie", rows[1].title)
        val card = rows[1].items.list[1]
        // The card's first payload field joins the row key and the item id with "|", so item "b"
        // gives "<row key>|b".
        assertEquals(ModernPayload.Catalog("${row.legacyKey()}|b", "b", "movie", "https://addon", "Title b", "2020", "movie"), card.payload)
        assertEquals("https://img/b-bg.jpg", card.heroPreview.backdrop)
        assertEquals(7.5f, card.heroPreview.imdbRating)
        // The placeholder row is still loading, and its filler cards have ids that start with
        // "__placeholder_".
        assertTrue(rows[2].isLoading && rows[2].items.list.all { (it.payload as ModernPayload.Catalog).itemId.startsWith("__placeholder_") })
    }

    @Test
    fun aFurtherPageKeepsTheCardsBuiltAndTheWarmStartOnlyReadyRows() {
        val cache = ModernCarouselRowBuildCache()
        val first = buildModernHomePresentation(input(listOf(HomeRow.Catalog(catalog("a")))), cache, context)
        val paged = buildModernHomePresentation(input(listOf(HomeRow.Catalog(catalog("a", "b")))), cache, context)
        // assertSame checks identity: a second page reuses the cached card for "a" and only adds
        // the card for "b".
        assertSame(first.rows.list[0].items.list[0], paged.rows.list[0].items.list[0])
        assertEquals(2, paged.rows.list[0].items.list.size)

        // With a limit of one row, the result holds neither the placeholder row nor the catalog
        // whose id is "new".
        val warm = buildModernHomePresentation(
            input(listOf(HomeRow.PlaceholderCatalog("x"), HomeRow.Catalog(catalog("a")), HomeRow.Catalog(catalog("c").copy(catalogId = "new")))),
            cache, context, maxBuildOverrideForTest = 1,
        )
        assertEquals(listOf(catalog("a").legacyKey()), warm.rows.list.map { it.key })
    }

    @Test
    fun modernHomeShowsTheFocusedCardInTheHeroAndOpensACard() {
        // Only onNavigateToDetail does anything here; it records each opened card as
        // "type/id@addon".
        val presentation = buildModernHomePresentation(input(listOf(HomeRow.Catalog(catalog("a", "b")))), ModernCarouselRowBuildCache(), context)
        val opened = mutableListOf<String>()
        compose.setContent {
            SysalinTheme {
                ModernHomeContent(
                    uiState = HomeUiState(isLoading = false, hasContent = true),
                    presentation = presentation,
                    focusState = HomeScreenFocusState(),
                    onNavigateToDetail = { id, type, addon -> opened += "$type/$id@$addon" },
                    onContinueWatchingClick = {},
                    onRequestTrailerPreview = { _, _, _, _ -> },
                    onNavigateToCatalogSeeAll = { _, _, _ -> },
                    onRemoveContinueWatching = { _, _, _, _ -> },
                    onItemFocus = {},
                    onSaveFocusState = { _, _, _, _, _, _, _, _ -> },
                    trailerPreviewUrls = emptyMap(),
                    trailerPreviewIds = emptyMap(),
                )
            }
        }
        compose.onNodeWithText("Top - Movie").assertExists()
        // With no key pressed yet, the hero shows the first card's description.
        compose.onNodeWithText("About a").assertExists()
        compose.onNodeWithContentDescription("Title b").performClick()
        compose.runOnIdle { assertEquals(listOf("movie/b@https://addon"), opened) }
    }
}
