/*
 * Applies the Trakt comments setting and authentication state to the view model. Comments load
 * only when both are on and the current meta supports them; otherwise pending requests are
 * cancelled and every comment field in the UI state is reset. More-like-this loading runs either
 * way once meta exists.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.update

internal class TraktCommentsAvailabilityHandler(
    private val viewModel: MetaDetailsViewModel
) {
    suspend fun handle(pair: Pair<Boolean, Boolean>) {
        val (settingsEnabled, authenticated) = pair
        viewModel.traktCommentsEnabled = settingsEnabled
        viewModel.traktAuthenticated = authenticated
        // Meta is read once before the update, so all later steps use this snapshot.
        val meta = viewModel._uiState.value.meta
        val shouldLoadComments = settingsEnabled &&
            authenticated &&
            viewModel.supportsComments(meta)
        if (!shouldLoadComments) {
            viewModel.cancelCommentsRequests()
        }
        viewModel._uiState.update { state ->
            if (shouldLoadComments) {
                if (!state.shouldShowCommentsSection) {
                    state.copy(shouldShowCommentsSection = true)
                } else {
                    state
                }
            } else {
                state.copy(
                    traktComments = emptyList(),
                    commentsPage = 0,
                    commentsPageCount = 0,
                    isCommentsLoading = false,
                    hasMoreComments = false,
                    commentsError = null,
                    shouldShowCommentsSection = false,
                    commentsMode = CommentsMode.TITLE,
                    selectedComment = null,
                    commentDetailsError = null
                )
            }
        }
        if (meta != null) {
            viewModel.loadMoreLikeThisAsync(meta)
        }
        // Needs both the flag and a non-null meta, and runs after the section has been marked
        // visible.
        if (shouldLoadComments && meta != null) {
            viewModel.loadComments(meta)
        }
    }
}
