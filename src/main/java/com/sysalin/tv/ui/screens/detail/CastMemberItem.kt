/*
 * Draws one cast member as a round, focusable card with the name, and the character when there is
 * one, below it. The caller's modifier is applied only to the card, so focus requesters and
 * similar modifiers reach the focusable surface while the column keeps its fixed width. Focus and
 * click go out through onFocused and onClick; the item keeps no state of its own.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * One person of the cast row: the round photo ([cardSize]) over the name and the character, in a
 * column [itemWidth] wide. [onFocused] runs when it takes focus, [onClick] when it is chosen.
 */
@Composable
internal fun CastMemberItem(
    member: MetaCastMember,
    modifier: Modifier,
    itemWidth: Dp,
    cardSize: Dp,
    onFocused: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The fixed width keeps every item the same size whatever the text length; the name and the
    // character are each cut to one line with an ellipsis.
    Column(
        modifier = Modifier.width(itemWidth),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs),
    ) {
        // The caller's modifier comes first, then the size and the focus listener. onFocused runs
        // each time focus arrives, not when it leaves. A focused card grows to 110% and gets a 2
        // dp ring; an unfocused one has no border.
        Surface(
            onClick = onClick,
            modifier = modifier.size(cardSize).onFocusChanged { if (it.isFocused) onFocused() },
            shape = ClickableSurfaceDefaults.shape(CircleShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = SysalinTheme.colors.backgroundCard,
                focusedContainerColor = SysalinTheme.colors.secondary,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
            border = ClickableSurfaceDefaults.border(
                border = Border.None,
                focusedBorder = Border(BorderStroke(2.dp, SysalinTheme.colors.secondary), shape = CircleShape),
            ),
        ) {
            // Clipping the Box to a circle makes the cropped photo fill the round card without
            // spilling past its corners.
            Box(
                modifier = Modifier.size(cardSize).clip(CircleShape).background(SysalinTheme.colors.backgroundCard),
                contentAlignment = Alignment.Center,
            ) {
                // With no photo, the first character of the name stands in; an empty name leaves
                // the circle blank.
                if (member.photo != null) {
                    AsyncImage(
                        model = member.photo,
                        contentDescription = member.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(cardSize),
                    )
                } else {
                    Text(
                        text = member.name.take(1),
                        style = MaterialTheme.typography.titleLarge,
                        color = SysalinTheme.colors.textSecondary,
                    )
                }
            }
        }
        Text(
            text = member.name,
            style = MaterialTheme.typography.labelLarge,
            color = SysalinTheme.colors.textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
        // The character line shows only for a non-blank value; null, empty and spaces-only values
        // all drop it.
        member.character?.takeIf { it.isNotBlank() }?.let { character ->
            Text(
                text = character,
                style = MaterialTheme.typography.labelSmall,
                color = SysalinTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
        }
    }
}
