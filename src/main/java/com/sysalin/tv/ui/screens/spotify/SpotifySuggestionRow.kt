/*
 * Draws a one-line row with a leading icon and title. It can have an optional trailing remove
 * button, which is its own focus target, so removing never fires onClick. Focus styling comes from
 * one interaction source shared by clickable and focusable, as in the song row. The second
 * overload takes the composer explicitly and forwards to the composable one.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A one-line row with a leading [artwork] icon: a search suggestion, a history entry (with a
 * remove button when [onRemove] is given) or a playlist to pick.
 */
@Composable
internal fun SpotifySuggestionRow(title: String, artwork: ImageVector, onClick: () -> Unit, onRemove: (() -> Unit)? = null) {
    // Shared by the clickable and focusable modifiers, so the focused flag reflects the body
    // alone.
    val interaction = remember { MutableInteractionSource() }
    // Background and border follow this flag, because the click indication is null.
    val focused by interaction.collectIsFocusedAsState()
    // Used for both clip and border, so the frame matches the clipped corners.
    val shape = RoundedCornerShape(6.dp)
    // The body takes weight 1f: with no remove button it fills the row, and with one it leaves
    // room at the end.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(shape)
                .background(if (focused) SpotifyCardHoverBg else Color.Transparent)
                .border(1.5.dp, if (focused) SpotifyGreen else Color.Transparent, shape)
                .clickable(interactionSource = interaction, indication = null, onClick = onClick)
                .focusable(interactionSource = interaction)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // No content description, because the title text right after it already names the row.
            Icon(artwork, contentDescription = null, tint = SpotifyMuted, modifier = Modifier.size(22.dp))
            Text(title, color = Color.White, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // Shown only when a callback is given, so suggestion and playlist rows have no remove
        // button.
        if (onRemove != null) {
            IconButton(onClick = onRemove) {
                Icon(Icons.Filled.Close, contentDescription = "Remover", tint = SpotifyMuted)
            }
        }
    }
}

/** The same row called with an explicit [Composer] (bridge for the list item classes). */
@JvmName("SpotifySuggestionRowBridge")
internal fun SpotifySuggestionRow(
    title: String, artwork: ImageVector, onClick: () -> Unit, onRemove: (() -> Unit)?,
    composer: Composer, changed: Int, @Suppress("UNUSED_PARAMETER") defaults: Int,
) {
    // Wraps the composable call in a composable lambda, with onRemove passed as given instead of
    // using its default.
    val content: @Composable () -> Unit = { SpotifySuggestionRow(title, artwork, onClick, onRemove) }
    // Calls the lambda in its (Composer, Int) form with the caller's composer and change flags.
    // defaults goes unused because every argument is passed explicitly.
    @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer, changed)
}
