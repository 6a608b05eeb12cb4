/*
 * Renders the post-play overlay on a fixed two-title state and records, in order, which callbacks
 * its buttons fire. It also checks the position counter, the year-and-rating line, and that the
 * first title offers no Previous.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Robolectric gives the screen a 960 by 540 dp size.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp")
class PostPlayRecommendationOverlayTest {
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    @Test
    fun theShownTitleIsPlayedOrLeftForTheNextOne() {
        // Only this title carries the IMDb rating that the "2002  ·  Imdb 7.5" line shows.
        val second = PostPlayRecommendation("tt2", "movie", "Second", "The second one", "2002", null, null,
            mdbListRatings = MDBListRatings(imdb = 7.5))
        val third = PostPlayRecommendation("tt3", "movie", "Third", null, "2003", null, null)
        val calls = mutableListOf<String>()
        rule.setContent {
            PostPlayRecommendationOverlay(
                state = PostPlayRecommendationUiState(recommendations = listOf(second, third), isVisible = true),
                onPlay = { calls += "play ${it.id}" },
                onOpenDetails = { calls += "details ${it.id}" },
                onPrevious = { calls += "previous" },
                onNext = { calls += "next" },
                onToggleTrailer = { calls += "trailer" },
                onStopTrailer = {},
                onBack = {},
            )
        }
        rule.onNodeWithText("Second").assertExists()
        rule.onNodeWithText("1 / 2").assertExists()
        // The year and IMDb rating are joined with a spaced middle dot, and the rating keeps its
        // one decimal.
        rule.onNodeWithText("2002  ·  Imdb 7.5").assertExists()
        // The first title has nothing before it.
        rule.onNodeWithText("Previous").assertDoesNotExist()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Play").performClick()
        // The state passed in never changes, so Play still plays the shown tt2 after Next. The
        // overlay only reports the press, and moving on is left to whoever owns the state.
        assertEquals(listOf("next", "play tt2"), calls)
    }
}
