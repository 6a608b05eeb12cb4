/*
 * Draws one collection folder as a clickable TV card for the grid home layout, sized from the
 * shared poster card style. The width is always the style's width and only the height follows the
 * folder's tile shape, so folders line up with catalog cards in the same grid columns. Focus goes
 * out through [onFocused], and the caller's [focusRequester] is attached to the card so the caller
 * can move focus onto it.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A collection folder in the grid home layout: its cover (or emoji) in the folder's tile shape and
 * its title unless hidden; the focus ring only shows when the collection's focus glow is on.
 */
@Composable
internal fun GridCollectionFolderCard(
    folder: CollectionFolder,
    collectionTitle: String,
    focusGlowEnabled: Boolean,
    posterCardStyle: PosterCardStyle,
    onClick: () -> Unit,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the corner radius only, so one shape object serves both the card and its focus
    // border until the style changes.
    val shape = remember(posterCardStyle.cornerRadius) { RoundedCornerShape(posterCardStyle.cornerRadius) }
    // Posters use the style's own height and squares reuse the width, so a square tile is as tall
    // as it is wide.
    val height = when (folder.tileShape) {
        PosterShape.POSTER -> posterCardStyle.height
        // Width divided by the shape's ratio: with a ratio of 2, a 140 dp wide card is 70 dp tall.
        PosterShape.LANDSCAPE -> posterCardStyle.width / PosterShape.LANDSCAPE.aspectRatio()
        PosterShape.SQUARE -> posterCardStyle.width
    }
    Column(modifier = modifier.width(posterCardStyle.width)) {
        Card(
            onClick = onClick,
            modifier = Modifier
                .width(posterCardStyle.width)
                .height(height)
                .focusRequester(focusRequester)
                .onFocusChanged { if (it.isFocused) onFocused() },
            shape = CardDefaults.shape(shape = shape),
            colors = CardDefaults.colors(
                containerColor = SysalinTheme.colors.backgroundCard,
                focusedContainerColor = SysalinTheme.colors.backgroundCard,
            ),
            scale = CardDefaults.scale(focusedScale = posterCardStyle.focusedScale),
            border = if (focusGlowEnabled) {
                // The ring follows the card's shape and uses the style's focused border width.
                CardDefaults.border(
                    focusedBorder = Border(
                        border = SysalinTheme.focusRing.border(posterCardStyle.focusedBorderWidth),
                        shape = shape,
                    ),
                )
            } else {
                // The focused container colour equals the normal one, so with the glow off the
                // card's scale is the only sign of focus.
                CardDefaults.border(focusedBorder = Border.None)
            },
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The cover image takes priority over the emoji. When both are null or blank, the
                // card is an empty tile in the card background colour.
                when {
                    // A blank folder title falls back to the collection title for the content
                    // description.
                    !folder.coverImageUrl.isNullOrBlank() -> AsyncImage(
                        model = folder.coverImageUrl,
                        contentDescription = folder.title.ifBlank { collectionTitle },
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                    !folder.coverEmoji.isNullOrBlank() -> Text(
                        text = folder.coverEmoji,
                        style = MaterialTheme.typography.displayMedium,
                    )
                }
            }
        }
        // The title sits under the card on one line and is cut with an ellipsis at the column
        // width, which equals the card width.
        if (!folder.hideTitle) {
            Text(
                text = folder.title,
                style = MaterialTheme.typography.bodyMedium,
                color = SysalinTheme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = SysalinTheme.spacing.xs),
            )
        }
    }
}
