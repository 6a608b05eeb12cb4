/*
 * Renders one stream row of a player panel. Badges are matched once per stream and rule set, and a
 * file-size chip is added when enabled. Label, detail, badge slot and addon logo are passed to
 * PanelRow. The badge slot goes in either the above or the below slot, depending on placement, so
 * it draws at most once.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sysalin.tv.core.streams.StreamBadgeMatcher
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.ui.components.StreamImportedBadgeChip
import com.sysalin.tv.ui.screens.stream.formatMB

/**
 * A stream in the player's sources or episodes panel ([PanelRow]), with the badge settings
 * ([PlayerRuntimeControllerBadgeSettingsCollector]): the file size, the badges the user's rules
 * match (when they are on for the player) above or below the text, and the addon's logo. Equal
 * badges of one panel's streams share one instance from [badgePool].
 */
@Composable
internal fun PlayerStreamRow(
    modifier: Modifier,
    stream: Stream,
    uiState: PlayerUiState,
    badgePool: HashMap<String, StreamBadge>,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // Only stream and rules are keys, so a changed badgePool alone does not trigger a rematch.
    val matched = remember(stream, uiState.compiledBadgeRules) {
        StreamBadgeMatcher.matchedBadgesPooled(stream, uiState.compiledBadgeRules, badgePool)
    }
    // Null when size badges are off, the size is missing, or the size is zero or negative, so a
    // videoSize of 0 shows no chip.
    val size = stream.behaviorHints?.videoSize?.takeIf { uiState.showFileSizeBadges && it > 0 }
    val badges: @Composable () -> Unit = {
        if (size != null || matched.isNotEmpty()) {
            // The size chip comes first, then the matched badges in matcher order.
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.padding(vertical = 2.dp)) {
                // The size chip is a new StreamBadge each time and is not taken from the pool.
                size?.let { StreamImportedBadgeChip(StreamBadge(name = formatMB(context, it))) }
                matched.forEach { StreamImportedBadgeChip(it) }
            }
        }
    }
    // The label falls back from name to title to addonName. The detail adds the title only when it
    // differs from the name, giving "addon · title".
    PanelRow(
        modifier = modifier,
        label = (stream.name ?: stream.title ?: stream.addonName).replace('\n', ' '),
        detail = listOfNotNull(stream.addonName, stream.title?.takeIf { it != stream.name }).joinToString(" · ").replace('\n', ' '),
        selected = selected,
        onClick = onClick,
        above = { if (uiState.badgePlacement == StreamBadgePlacement.TOP) badges() },
        below = { if (uiState.badgePlacement == StreamBadgePlacement.BOTTOM) badges() },
        trailing = {
            if (uiState.showAddonLogo && stream.addonLogo != null) {
                // Shown only when the setting is on and addonLogo is non-null.
                AsyncImage(
                    model = stream.addonLogo,
                    contentDescription = stream.addonName,
                    modifier = Modifier.padding(horizontal = 10.dp).size(32.dp),
                )
            }
        },
    )
}
