package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListState
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.UiState
import kotlinx.coroutines.flow.FlowCollector

// Asks for more results once the emitted index is within the last three items of the list.
internal fun loadMoreCollector(
    results: UiState<List<SearchResult>>,
    listState: LazyListState,
    onLoadMore: () -> Unit,
) = FlowCollector<Int> { lastIndex ->
    if (results is UiState.Success && lastIndex >= listState.layoutInfo.totalItemsCount - 3) onLoadMore()
}
