/*
 * Scrolls the cast, more-like-this, collection and comments rows back to their start once for each
 * distinct meta, using lastCastRowMetaId as the record of the last meta handled.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.sysalin.tv.domain.model.Meta

internal suspend fun resetDetailContentListsOnMetaChange(
    meta: Meta,
    castRowListState: LazyListState,
    moreLikeThisListState: LazyListState,
    collectionListState: LazyListState,
    commentsListState: LazyListState,
    lastCastRowMetaId: MutableState<String?>
) {
    if (lastCastRowMetaId.value == meta.id) return
    // The id is stored before any scrolling, so if a scroll below is cancelled, later calls with
    // the same meta will not retry it.
    lastCastRowMetaId.value = meta.id

    // Only a list that is not already at item 0 with offset 0 gets a scrollToItem call.
    if (castRowListState.firstVisibleItemIndex != 0 || castRowListState.firstVisibleItemScrollOffset != 0) {
        castRowListState.scrollToItem(0)
    }
    if (moreLikeThisListState.firstVisibleItemIndex != 0 || moreLikeThisListState.firstVisibleItemScrollOffset != 0) {
        moreLikeThisListState.scrollToItem(0)
    }
    if (collectionListState.firstVisibleItemIndex != 0 || collectionListState.firstVisibleItemScrollOffset != 0) {
        collectionListState.scrollToItem(0)
    }
    if (commentsListState.firstVisibleItemIndex != 0 || commentsListState.firstVisibleItemScrollOffset != 0) {
        commentsListState.scrollToItem(0)
    }
}
