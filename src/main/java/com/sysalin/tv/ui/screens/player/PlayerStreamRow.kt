package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.sysalin.tv.core.streams.StreamBadgeMatcher
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.ui.components.StreamImportedBadgeChip
import com.sysalin.tv.ui.screens.stream.formatMB

/**
 * A stream in the player's sources or episodes panel, with the badge settings
 * ([PlayerRuntimeControllerBadgeSettingsCollector]): the file size, the badges the user's rules
 * match (when they are on for the player) above or below the text, and the addon's logo.
 */
@Composable
internal fun PlayerStreamRow(modifier: Modifier, stream: Stream, uiState: PlayerUiState, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val background = when {
        focused -> Color.White
        selected -> Color.White.copy(alpha = 0.18f)
        else -> Color.Transparent
    }
    val content = if (focused) Color.Black else Color.White
    val context = LocalContext.current
    val matched = remember(stream, uiState.compiledBadgeRules) { StreamBadgeMatcher.matchedBadges(stream, uiState.compiledBadgeRules) }
    val size = stream.behaviorHints?.videoSize?.takeIf { uiState.showFileSizeBadges && it > 0 }
    val badges: @Composable () -> Unit = {
        if (size != null || matched.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.padding(vertical = 2.dp)) {
                size?.let { StreamImportedBadgeChip(StreamBadge(name = formatMB(context, it))) }
                matched.forEach { StreamImportedBadgeChip(it) }
            }
        }
    }
    Row(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(10.dp))
            .background(background)
            .clickable(onClick = onClick)
            .padding(PaddingValues(horizontal = 14.dp, vertical = 10.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            if (uiState.badgePlacement == StreamBadgePlacement.TOP) badges()
            Text(
                text = stream.name ?: stream.title ?: stream.addonName,
                color = content,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            val detail = listOfNotNull(stream.addonName, stream.title?.takeIf { it != stream.name }).joinToString(" · ").replace('\n', ' ')
            Text(text = detail, color = content.copy(alpha = 0.7f), maxLines = 1, style = MaterialTheme.typography.bodySmall)
            if (uiState.badgePlacement == StreamBadgePlacement.BOTTOM) badges()
        }
        if (uiState.showAddonLogo && stream.addonLogo != null) {
            AsyncImage(model = stream.addonLogo, contentDescription = stream.addonName, modifier = Modifier.size(32.dp))
        }
        if (selected) Text(text = "\u2713", color = content, style = MaterialTheme.typography.bodyLarge)
    }
}
