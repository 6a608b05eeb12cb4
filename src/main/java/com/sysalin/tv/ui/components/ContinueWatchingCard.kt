package com.sysalin.tv.ui.components

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.rememberLongPressKeyTracker

/**
 * One card of the continue-watching row. An in-progress title shows its artwork, the episode it
 * stopped in, a progress bar and the remaining-time label; a next-up episode shows the episode's
 * thumbnail (blurred while unwatched when [blurUnwatchedEpisodes] is on) and its S/E label.
 * Select clicks; holding select or pressing MENU calls [onLongClick]. Cards of a row that does not
 * hold focus ([hasFocus] false) are dimmed. [isTopRow] comes with the row's arguments; the card
 * draws the same either way.
 */
@Composable
fun ContinueWatchingCard(
    item: ContinueWatchingItem,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    width: Dp? = null,
    height: Dp? = null,
    blurUnwatchedEpisodes: Boolean = false,
    useEpisodeThumbnails: Boolean = true,
    cardStyle: ContinueWatchingCardStyle = ContinueWatchingCardStyle.CARD,
    isFocused: Boolean = false,
    cornerRadius: Dp = SysalinTheme.radii.md,
    hasFocus: Boolean = true,
    isTopRow: Boolean = true,
) {
    val cardWidth = width ?: when (cardStyle) {
        ContinueWatchingCardStyle.POSTER -> 120.dp
        ContinueWatchingCardStyle.CARD -> 320.dp
        ContinueWatchingCardStyle.WIDE -> 220.dp
    }
    val cardHeight = height ?: when (cardStyle) {
        ContinueWatchingCardStyle.POSTER -> 180.dp
        ContinueWatchingCardStyle.CARD -> 128.dp
        ContinueWatchingCardStyle.WIDE -> 124.dp
    }
    val shape = remember(cornerRadius) { RoundedCornerShape(cornerRadius) }
    val title: String
    val subtitle: String?
    val imageUrl: String?
    val progressFraction: Float?
    val progressLabel: String?
    val blurImage: Boolean
    when (item) {
        is ContinueWatchingItem.InProgress -> {
            val progress = item.progress
            title = progress.name
            subtitle = if (progress.season != null && progress.episode != null) {
                stringResource(R.string.cw_next_episode, progress.season, progress.episode) +
                    (progress.episodeTitle?.let { " · $it" } ?: "")
            } else {
                null
            }
            imageUrl = if (cardStyle == ContinueWatchingCardStyle.POSTER) {
                progress.poster ?: progress.backdrop
            } else {
                progress.backdrop ?: progress.poster
            }
            progressFraction = progress.progressPercentage
            progressLabel = formatContinueWatchingProgressLabel(
                progress = progress,
                resumeLabel = stringResource(R.string.cw_progress_resume),
                percentWatchedLabel = stringResource(R.string.cw_progress_percent_watched),
                hoursMinLeftLabel = stringResource(R.string.cw_progress_hours_min_left),
                minLeftLabel = stringResource(R.string.cw_progress_min_left),
            )
            blurImage = false
        }
        is ContinueWatchingItem.NextUp -> {
            val info = item.info
            title = info.name
            subtitle = stringResource(R.string.cw_next_episode, info.season, info.episode) +
                ((info.episodeTitle ?: info.airDateLabel)?.let { " · $it" } ?: "")
            val thumbnail = info.thumbnail.takeIf { useEpisodeThumbnails && cardStyle != ContinueWatchingCardStyle.POSTER }
            imageUrl = if (cardStyle == ContinueWatchingCardStyle.POSTER) {
                info.poster ?: info.backdrop
            } else {
                thumbnail ?: info.backdrop ?: info.poster
            }
            progressFraction = null
            progressLabel = null
            blurImage = blurUnwatchedEpisodes && thumbnail != null && imageUrl == thumbnail
        }
    }

    val longPressTriggered = remember { mutableStateOf(false) }
    val longPressTracker = rememberLongPressKeyTracker()
    Column(modifier = Modifier.alpha(if (hasFocus || isFocused) 1f else 0.85f)) {
        Card(
            onClick = {
                if (longPressTriggered.value) longPressTriggered.value = false else onClick()
            },
            modifier = modifier
                .size(cardWidth, cardHeight)
                // Menu or a held select opens the card's options; the release after it is no click.
                .onPreviewKeyEvent(LongPressKeyHandler(onLongClick, longPressTracker, longPressTriggered)),
            shape = CardDefaults.shape(shape = shape),
            colors = CardDefaults.colors(
                containerColor = SysalinTheme.colors.backgroundCard,
                focusedContainerColor = SysalinTheme.colors.backgroundCard
            ),
            scale = CardDefaults.scale(focusedScale = 1.02f),
            border = CardDefaults.border(
                focusedBorder = Border(border = SysalinTheme.focusRing.border(2.dp), shape = shape)
            )
        ) {
            Box(modifier = Modifier.fillMaxSize().clip(shape)) {
                if (!imageUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize().then(if (blurImage) Modifier.blur(16.dp) else Modifier)
                    )
                } else {
                    MonochromePosterPlaceholder()
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(SysalinTheme.spacing.sm)
                ) {
                    if (cardStyle != ContinueWatchingCardStyle.POSTER) {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.titleSmall,
                            color = SysalinTheme.colors.textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.labelSmall,
                            color = SysalinTheme.colors.textSecondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    if (progressLabel != null) {
                        Text(
                            text = progressLabel,
                            style = MaterialTheme.typography.labelSmall,
                            color = SysalinTheme.colors.textSecondary,
                            maxLines = 1
                        )
                    }
                }
                if (progressFraction != null) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(Color.White.copy(alpha = 0.25f))
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(progressFraction)
                                .height(3.dp)
                                .background(SysalinTheme.colors.secondary)
                        )
                    }
                }
            }
        }
        if (cardStyle == ContinueWatchingCardStyle.POSTER) {
            FocusMarqueeText(
                title,
                isFocused,
                MaterialTheme.typography.labelMedium,
                Modifier.padding(top = SysalinTheme.spacing.xs).size(width = cardWidth, height = 20.dp),
                SysalinTheme.colors.textPrimary
            )
        }
    }
}

/**
 * Options for a long-pressed continue-watching card: go to details, start from the beginning,
 * remove from the row and, when [showMarkWatched], mark it watched. Each action closes the dialog
 * through its own callback; back calls [onDismiss].
 */
@Composable
fun ContinueWatchingOptionsDialog(
    item: ContinueWatchingItem,
    onDismiss: () -> Unit,
    onRemove: () -> Unit,
    onStartFromBeginning: () -> Unit,
    onGoToDetails: () -> Unit,
    showMarkWatched: Boolean,
    onMarkWatched: () -> Unit,
) {
    val title = when (item) {
        is ContinueWatchingItem.InProgress -> item.progress.name
        is ContinueWatchingItem.NextUp -> item.info.name
    }
    SysalinDialog(onDismiss = onDismiss, title = title) {
        Button(onClick = onGoToDetails, modifier = Modifier.fillMaxWidth(), content = ContinueWatchingSectionSingletons.goToDetailsButton)
        Button(onClick = onStartFromBeginning, modifier = Modifier.fillMaxWidth(), content = ContinueWatchingSectionSingletons.startFromBeginningButton)
        if (showMarkWatched) {
            Button(onClick = onMarkWatched, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.cw_action_mark_watched))
            }
        }
        Button(onClick = onRemove, modifier = Modifier.fillMaxWidth(), content = ContinueWatchingSectionSingletons.removeButton)
    }
}
