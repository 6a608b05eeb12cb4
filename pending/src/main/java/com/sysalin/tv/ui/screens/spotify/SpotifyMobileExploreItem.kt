/*
 * Wraps CategoryPair as a lazy-list item, passing the list of label and color pairs and the click
 * callback through unchanged.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun LazyItemScope.SpotifyMobileExploreItem(
    pair: List<Pair<String, Color>>,
    onCategoryClick: (String) -> Unit,
) {
    CategoryPair(pair, onCategoryClick)
}
