/*
 * Shows a title's comments as a header over a row of fixed-size focusable cards, or over a loader
 * or an empty message when there are none yet. CommentsSection only reads isLoading, hasMore and
 * error and reports through callbacks; the caller owns the list, the paging and the error. Paging
 * is driven by focus: a card near the end that gains focus asks for the next page. CommentCard
 * draws one card and passes clicks and focus gains back up, and commentHeading builds each card's
 * one-line header from the author, rating and like count that are present.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The title's Trakt comments, most liked first, as a row of cards (author, rating, the start of
 * the text; a spoiler stays hidden until the card is opened). The next page loads as focus nears
 * the row's end; a page that fails shows its message with a retry button.
 */
@Composable
internal fun CommentsSection(
    comments: List<TraktCommentReview>,
    isLoading: Boolean,
    hasMore: Boolean,
    error: String?,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onCommentClick: (TraktCommentReview) -> Unit,
    listState: LazyListState = rememberLazyListState(),
) {
    val spacing = SysalinTheme.spacing
    Column(verticalArrangement = Arrangement.spacedBy(spacing.sm)) {
        Text(
            text = stringResource(R.string.detail_comments),
            style = MaterialTheme.typography.titleMedium,
            color = SysalinTheme.colors.textPrimary,
            modifier = Modifier.padding(horizontal = spacing.xl),
        )
        // With no comments, the row is not drawn at all: the loader wins while loading, and the
        // empty text shows only when nothing is loading and no error is set, so a failed first
        // page shows just the error row below.
        if (comments.isEmpty()) {
            when {
                isLoading -> LoadingIndicator(modifier = Modifier.padding(horizontal = spacing.xl))
                error == null -> Text(
                    text = stringResource(R.string.detail_comments_empty),
                    color = SysalinTheme.colors.textSecondary,
                    modifier = Modifier.padding(horizontal = spacing.xl),
                )
            }
        } else {
            // The row scrolls with listState; the default is remembered in this composition, and a
            // caller may pass its own to read or keep the scroll position.
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = spacing.xl, vertical = spacing.sm),
                horizontalArrangement = Arrangement.spacedBy(spacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Keys are the comment ids, so ids must be unique in the list because LazyRow
                // rejects duplicate keys. The last three cards trigger paging: with 10 comments
                // (lastIndex 9), focusing index 7, 8 or 9 calls onLoadMore while hasMore is true.
                // The call is not gated on isLoading, so each focus gain among those cards calls
                // it again.
                itemsIndexed(comments, key = { _, comment -> comment.id }) { index, comment ->
                    CommentCard(
                        comment = comment,
                        onClick = { onCommentClick(comment) },
                        onFocused = { if (hasMore && index >= comments.lastIndex - 2) onLoadMore() },
                    )
                }
            }
            // The next page on its way.
            if (isLoading) LoadingIndicator(modifier = Modifier.padding(horizontal = spacing.xl))
        }
        // The error row sits outside both branches, so it shows under the loader or empty state on
        // a first page and under the filled row when a later page failed, leaving the loaded
        // comments in view.
        if (error != null) {
            Row(
                modifier = Modifier.padding(horizontal = spacing.xl),
                horizontalArrangement = Arrangement.spacedBy(spacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = error, color = SysalinTheme.colors.textSecondary)
                // Retry only calls onRetry; clearing error and reloading are left to the caller.
                SysalinButton(onClick = onRetry, content = `ComposableSingletons$CommentsSectionKt`.`lambda$-1825837132`)
            }
        }
    }
}

/** One comment: author and rating over the first lines of the text, or the spoiler notice. */
@Composable
private fun CommentCard(
    comment: TraktCommentReview,
    onClick: () -> Unit,
    onFocused: () -> Unit,
) {
    val shape = RoundedCornerShape(SysalinTheme.radii.md)
    // Every card is 320×160 dp whatever the text length, and onFocused fires only on gaining
    // focus, not on losing it.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(320.dp)
            .height(160.dp)
            .onFocusChanged { if (it.isFocused) onFocused() },
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard,
            focusedContainerColor = SysalinTheme.colors.backgroundCard,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            border = Border.None,
            focusedBorder = Border(BorderStroke(2.dp, SysalinTheme.colors.secondary), shape = shape),
        ),
    ) {
        Column(
            modifier = Modifier.padding(SysalinTheme.spacing.md),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs),
        ) {
            // The header is cut to one line with an ellipsis; it is empty when the comment has no
            // author, rating or likes.
            Text(
                text = commentHeading(comment),
                style = MaterialTheme.typography.labelLarge,
                color = SysalinTheme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A spoiler's text is replaced by the notice, so the full text can only be reached
            // through onClick, which gets the whole comment.
            Text(
                text = if (comment.spoiler) stringResource(R.string.detail_comment_spoiler) else comment.comment,
                style = MaterialTheme.typography.bodySmall,
                color = SysalinTheme.colors.textSecondary,
                maxLines = 5,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** "Author · 8/10 · 12 likes": the parts the comment has. */
internal fun commentHeading(comment: TraktCommentReview): String = listOfNotNull(
    comment.authorDisplayName.takeIf { it.isNotBlank() },
    comment.rating?.let { "$it/10" },
    comment.likes.takeIf { it > 0 }?.let { "♥ $it" },
).joinToString("  ·  ")
