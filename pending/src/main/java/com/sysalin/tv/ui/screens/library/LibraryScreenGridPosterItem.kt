/*
 * Renders one library entry in a lazy grid as a poster card, marking it watched when the entry's
 * id is in the watched series set or the watched movie set, read from the two state objects.
 * Click, long-press and focus handlers are built as action objects and remembered per item, and
 * all three share the last-focused-key state.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.PosterCardStyle

/** Grid item content showing one library entry as a poster card. */
private class LibraryScreenGridPosterItem(
  private val items: List<LibraryEntry>,
  private val posterFocusRequesters: Map<String, FocusRequester>,
  private val lastFocusedPosterKeyState: androidx.compose.runtime.MutableState<String?>,
  private val viewModel: LibraryViewModel,
  private val onNavigateToDetail: (String, String, String?) -> Unit,
  private val posterCardStyle: PosterCardStyle,
  private val watchedSeriesIdsState: androidx.compose.runtime.State<*>,
  private val watchedMovieIdsState: androidx.compose.runtime.State<*>,
) {
  @Composable
  operator fun invoke(scope: LazyGridItemScope, index: Int) {
    val item = items[index]
    // The key joins type and id, so type "movie" with id "tt1" gives "movie:tt1". The same string
    // looks up this card's focus requester.
    val itemKey = "${item.type}:${item.id}"
    // "series" or "tv" in any case, such as "TV", checks the series set. Every other type checks
    // the movie set.
    val isSeriesLike = item.type.equals("series", ignoreCase = true) ||
        item.type.equals("tv", ignoreCase = true)
    // The model is rebuilt only when the entry changes, and its shape is always forced to POSTER.
    val posterModel =
      androidx.compose.runtime.remember(item) {
        item.toMetaPreview().copy(posterShape = PosterShape.POSTER)
      }
    val isWatched =
      if (isSeriesLike) {
        libraryWatchedSeriesIdsOf(watchedSeriesIdsState).contains(item.id)
      } else {
        libraryWatchedMovieIdsOf(watchedMovieIdsState).contains(item.id)
      }
    // A key missing from the map leaves the card with a null requester.
    val itemFocusRequester = posterFocusRequesters[itemKey]
    // A new action object is created whenever any of the remember keys changes, so a handler never
    // holds a stale entry or callback.
    val onPosterClick =
      androidx.compose.runtime.remember(lastFocusedPosterKeyState, itemKey, viewModel, item, onNavigateToDetail) {
        PosterClickAction(
          itemKey,
          viewModel,
          item,
          onNavigateToDetail,
          lastFocusedPosterKeyState,
        )
      }
    val posterCardStyle = posterCardStyle
    val onPosterLongClick =
      androidx.compose.runtime.remember(lastFocusedPosterKeyState, itemKey, viewModel, posterModel, item) {
        PosterLongClickAction(
          itemKey,
          viewModel,
          posterModel,
          item,
          lastFocusedPosterKeyState,
        )
      }
    val onPosterFocus =
      androidx.compose.runtime.remember(lastFocusedPosterKeyState, itemKey, viewModel, item) {
        PosterFocusAction(
          itemKey,
          viewModel,
          item,
          lastFocusedPosterKeyState,
        )
      }
    GridContentCard(
      item = posterModel,
      onClick = onPosterClick,
      posterCardStyle = posterCardStyle,
      showLabel = true,
      isWatched = isWatched,
      focusRequester = itemFocusRequester,
      onLongPress = onPosterLongClick,
      onFocus = onPosterFocus,
    )
  }
}
