/*
 * Renders the mobile home screen as a scrolling list. The list starts with a hero built from up to
 * six items of the first row that has artwork, followed by one section for each catalog row, with
 * a top bar drawn over it. The list's scroll state feeds two derived values: one switches hero
 * trailers off once the list leaves its top, and the other fades in the top bar scrim. Rows whose
 * catalog id is football_matches use a horizontal row that shows a match card for each preview
 * with a known match and a poster card for the rest.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.screens.home.LocalHomeFootballMatches
import com.sysalin.tv.ui.screens.iptv.FootballCard

/**
 * Lays out one catalog row horizontally, choosing between a match card and a poster card for each
 * preview.
 */
@Composable
private fun MobileFootballRow(
    title: String,
    previews: List<MetaPreview>,
    onOpen: (MetaPreview) -> Unit,
) {
    // Matches are keyed by preview id. A preview with no entry falls through to the poster card
    // below.
    val matches = LocalHomeFootballMatches.current
    // The current time is captured once per previews list, so every card in the row shares one
    // reference time, and it refreshes only when the previews list changes.
    val now = remember(previews) { System.currentTimeMillis() }
    Column(
        Modifier
            .fillMaxWidth()
            .background(MobileBackground)
            .padding(top = 18.dp),
    ) {
        Text(
            title,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        Spacer(Modifier.height(10.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keying by preview id lets each card keep its identity when the row's contents shift.
            items(previews, key = { it.id }) { preview ->
                val match = matches[preview.id]
                if (match != null) {
                    // Match cards get a fixed 272 dp width and always receive isLoadingStream as
                    // false.
                    FootballCard(
                        match = match,
                        now = now,
                        isLoadingStream = false,
                        modifier = Modifier.width(272.dp),
                        onClick = { onOpen(preview) },
                    )
                } else {
                    MobilePosterCard(item = preview, onClick = { onOpen(preview) })
                }
            }
        }
    }
}

@Composable
fun MobileHomeContent(
    rows: List<CatalogRow>,
    logo: String?,
    trailerUrls: Map<String, String>,
    trailerAudioUrls: Map<String, String>,
    onItemShown: (MetaPreview) -> Unit,
    onOpen: (MetaPreview) -> Unit,
    actions: @Composable RowScope.() -> Unit,
) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // Hero items come from the first non-continue-watching row that has any artwork.
    val heroItems = remember(rows) {
        // Example: if row 0 is continue_watching and row 1 has at least one item with a poster,
        // the hero takes row 1's first six items, including any items that lack artwork. The
        // result is empty when no row qualifies.
        rows
            .firstOrNull { it.catalogId != "continue_watching" && it.items.any { item -> !item.background.isNullOrBlank() || !item.poster.isNullOrBlank() } }
            ?.items
            ?.take(6)
            .orEmpty()
    }
    val isAtTop by remember {
        derivedStateOf {
            // This is true only while the hero is the first visible item and is scrolled by less
            // than 260 dp. Past that point, trailersEnabled turns false.
            listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset < with(density) { 260.dp.toPx() }
        }
    }
    val topBarAlpha by remember {
        derivedStateOf {
            // Example: with the hero scrolled by 150 dp, alpha is 150/300 = 0.5. Once any later
            // item is first visible, the scrim is fully opaque.
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                (listState.firstVisibleItemScrollOffset / with(density) { 300.dp.toPx() }).coerceIn(0f, 1f)
            }
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(MobileBackground)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            item(key = "hero") {
                MobileHero(
                    items = heroItems,
                    trailerUrls = trailerUrls,
                    trailerAudioUrls = trailerAudioUrls,
                    trailersEnabled = isAtTop,
                    onItemShown = onItemShown,
                    onPlay = onOpen,
                    onInfo = onOpen,
                    scrollOffset = {
                        if (listState.firstVisibleItemIndex == 0) listState.firstVisibleItemScrollOffset else 0
                    },
                )
            }
            // Keys combine addon id and catalog id, so each row keeps its list identity when rows
            // update.
            items(rows, key = { "${it.addonId}:${it.catalogId}" }) { row ->
                if (row.catalogId == "football_matches") {
                    MobileFootballRow(title = row.catalogName, previews = row.items, onOpen = onOpen)
                } else {
                    MobileRowSection(title = row.catalogName, items = row.items, onClick = onOpen)
                }
            }
            item(key = "bottomSpace", content = MobileHomeSingletons.getLambda994286311())
        }
        // The top bar is placed after the list inside the Box, so it draws over the list at the
        // top centre.
        MobileTopBar(
            logo = logo,
            scrimAlpha = topBarAlpha,
            modifier = Modifier.align(Alignment.TopCenter),
            actions = actions,
        )
    }
}
