package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.ui.components.TrailerPlayer
import com.sysalin.tv.ui.components.isSelectKey
import com.sysalin.tv.ui.components.mdbListRatingLabels
import com.sysalin.tv.ui.util.LongPressKeyTracker

/**
 * Over the ended title: the recommendation shown (its artwork, or its trailer while that plays),
 * its place in the list, title, year and description, and Previous / Play / Trailer / Next. A long
 * press (or menu) on Play opens the title's details instead; back stops a trailer, then leaves.
 */
@Composable
fun PostPlayRecommendationOverlay(
    state: PostPlayRecommendationUiState,
    onPlay: (PostPlayRecommendation) -> Unit,
    onOpenDetails: (PostPlayRecommendation) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onToggleTrailer: () -> Unit,
    onStopTrailer: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val current = state.current ?: return
    val previousFocusRequester = remember { FocusRequester() }
    val playFocusRequester = remember { FocusRequester() }
    val nextFocusRequester = remember { FocusRequester() }
    // Which way the user last moved through the list: focus follows it once the next title shows.
    val pendingDirection = remember { mutableIntStateOf(0) }
    val longPressKeyTracker = remember { LongPressKeyTracker() }
    val longPressTriggered = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) { runCatching { playFocusRequester.requestFocus() } }
    LaunchedEffect(state.selectedIndex, state.isChangingRecommendation) {
        focusPendingRecommendation(state, previousFocusRequester, nextFocusRequester, playFocusRequester, pendingDirection)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .onPreviewKeyEvent(PostPlayRecommendationBackHandler(state, onStopTrailer, onBack))
            .testTag(POST_PLAY_OVERLAY_TAG),
    ) {
        AnimatedContent(
            targetState = current,
            contentKey = { it.id },
            label = "postPlayBackdrop",
            content = `ComposableSingletons$PostPlayRecommendationOverlayKt`.`lambda$-1721651915`,
        )
        val trailer = state.trailer
        if (state.isTrailerPlaying && trailer != null) {
            TrailerPlayer(
                trailerUrl = trailer.videoUrl,
                trailerAudioUrl = trailer.audioUrl,
                isPlaying = true,
                onEnded = onStopTrailer,
                muted = false,
                modifier = Modifier.fillMaxSize(),
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f)))),
        )
        Column(
            modifier = Modifier.align(Alignment.BottomStart).widthIn(max = 720.dp).fillMaxWidth().padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = stringResource(R.string.post_play_recommended),
                color = Color.White.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelLarge,
            )
            AnimatedContent(
                targetState = "${state.selectedIndex + 1} / ${state.recommendations.size}",
                label = "postPlayPosition",
                content = `ComposableSingletons$PostPlayRecommendationOverlayKt`.`lambda$-1334323771`,
            )
            Text(
                text = current.title,
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            val facts = listOfNotNull(current.releaseInfo?.takeIf { it.isNotBlank() }) +
                current.mdbListRatings?.let { mdbListRatingLabels(it, MDBListSettings.DEFAULT_RATING_ORDER) }.orEmpty()
            if (facts.isNotEmpty()) {
                Text(text = facts.joinToString("  ·  "), color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium)
            }
            current.description?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = Color.White.copy(alpha = 0.85f),
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                if (state.canNavigatePrevious) {
                    PlayerOverlayButton(
                        text = stringResource(R.string.post_play_previous),
                        onClick = {
                            pendingDirection.intValue = -1
                            onPrevious()
                        },
                        compact = true,
                        modifier = Modifier.focusRequester(previousFocusRequester),
                    )
                }
                PlayerOverlayButton(
                    text = stringResource(R.string.post_play_play),
                    onClick = PostPlayRecommendationNavigationLambda({ onPlay(current) }, pendingDirection, 1),
                    compact = true,
                    modifier = Modifier
                        .focusRequester(playFocusRequester)
                        .onPreviewKeyEvent(
                            PostPlayRecommendationButtonKeyHandler({ onOpenDetails(current) }, longPressKeyTracker, longPressTriggered),
                        ),
                )
                PlayerOverlayButton(
                    text = stringResource(if (state.isTrailerPlaying) R.string.post_play_stop_trailer else R.string.post_play_trailer),
                    onClick = PostPlayRecommendationNavigationLambda(onToggleTrailer, pendingDirection, 0),
                    compact = true,
                )
                if (state.canNavigateNext) {
                    PlayerOverlayButton(
                        text = stringResource(R.string.post_play_next),
                        onClick = {
                            pendingDirection.intValue = 1
                            onNext()
                        },
                        compact = true,
                        modifier = Modifier.focusRequester(nextFocusRequester),
                    )
                }
            }
        }
    }
}

internal const val POST_PLAY_OVERLAY_TAG = "post_play_overlay"

/** A button that keeps the focus where it is: no move is pending after it acts. */
internal fun resetPendingDirection(onAction: () -> Unit, pendingDirection: MutableIntState) {
    pendingDirection.intValue = 0
    onAction()
}

/** A button that leaves the overlay (play): it acts, and no focus move is left pending behind it. */
internal fun navigateAndResetPending(onAction: () -> Unit, pendingDirection: MutableIntState) {
    onAction()
    pendingDirection.intValue = 0
}

/** The select keys, and menu (which long-press actions answer to at once). */
internal fun isSelectOrMenuKey(keyCode: Int): Boolean = isSelectKey(keyCode) || keyCode == NativeKeyEvent.KEYCODE_MENU
