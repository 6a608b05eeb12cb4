/*
 * Builds the player's audio panel: the stream's audio tracks and a column of playback speeds, side
 * by side on the right edge, with every row drawn by the shared PanelRow. The overlay only wires
 * callbacks. A chosen track or speed leaves through onTrackSelected or onSpeedSelected, and the
 * caller's new tracks and currentSpeed decide which rows show the check. Focus crosses between the
 * columns through FocusRequesters: right from a track card goes to the requester of the current
 * speed, and the speed requesters are made in PLAYER_SPEEDS order. PanelRow keeps its own focused
 * flag and also serves the other player panels.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** The speeds the speed column offers. */
internal val PLAYER_SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

/**
 * Side panel of the audio choices: the stream's audio tracks on the left, the playback speed on the
 * right. Focus starts on the selected track (or the first one); right moves into the speeds.
 */
@Composable
fun AudioSelectionOverlay(
    visible: Boolean,
    tracks: List<TrackInfo>,
    currentSpeed: Float,
    onTrackSelected: (Int) -> Unit,
    onSpeedSelected: (Float) -> Unit,
    onDismiss: () -> Unit,
) {
    PlayerOverlayScaffold(visible = visible, onDismiss = onDismiss, captureKeys = false, dismissOnBackgroundClick = true) {
        val initialFocusRequester = remember { FocusRequester() }
        // Makes one requester per speed, in PLAYER_SPEEDS order. They are remembered so that the
        // same objects stay attached to the speed rows across recompositions.
        val speedFocusRequesters = remember { List(PLAYER_SPEEDS.size) { FocusRequester() } }
        // This is the selected track's own index field, not its position in the list; it is -1
        // when no track is selected.
        val selectedIndex = tracks.firstOrNull { it.isSelected }?.index ?: -1
        // Keyed on emptiness, so focus is placed when the panel opens and again only when the
        // tracks appear or vanish. With no tracks, focus goes to the current speed. runCatching
        // drops the exception that requestFocus throws when a requester is not yet attached.
        LaunchedEffect(tracks.isEmpty()) {
            runCatching {
                // indexOf gives -1 for a speed that is not offered, such as 1.1f, and
                // coerceAtLeast(0) then picks the 0.5f row.
                if (tracks.isEmpty()) speedFocusRequesters[PLAYER_SPEEDS.indexOf(currentSpeed).coerceAtLeast(0)].requestFocus()
                else initialFocusRequester.requestFocus()
            }
        }
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .background(Color.Black.copy(alpha = 0.82f))
                .padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Column(modifier = Modifier.width(300.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                PanelTitle(stringResource(R.string.player_audio))
                val itemContent = AudioTracksItemContent(
                    items = tracks,
                    selectedIndex = selectedIndex,
                    onTrackFocused = {},
                    onTrackSelected = { AudioTrackSelectedAction(onTrackSelected, it).invoke() },
                    rightFocusRequester = speedFocusRequesters[PLAYER_SPEEDS.indexOf(currentSpeed).coerceAtLeast(0)],
                    tracks = tracks,
                    initialFocusRequester = initialFocusRequester,
                )
                // The list starts at the playing track, so it is composed to take the focus.
                val listState = rememberLazyListState(initialFirstVisibleItemIndex = tracks.indexOfFirst { it.isSelected }.coerceAtLeast(0))
                // The list has exactly tracks.size items, so with no tracks it draws nothing and
                // only the speed column can take focus.
                LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(tracks.size, contentType = AudioTracksItemContentType(AudioTracksItemKey::invoke, tracks)) { index -> itemContent(this, index) }
                }
            }
            // The speed column is narrower and fixed at 140 dp, so the track column keeps its 300
            // dp beside it.
            Column(modifier = Modifier.width(140.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                PanelTitle(stringResource(R.string.player_speed))
                val speedContent = SpeedSelectionItem(PLAYER_SPEEDS, speedFocusRequesters, currentSpeed, onSpeedSelected)
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(
                        PLAYER_SPEEDS.size,
                        key = SpeedItemKey({ _, speed -> speed }, PLAYER_SPEEDS),
                        contentType = SpeedItemContentType(PLAYER_SPEEDS),
                    ) { index -> speedContent(this, index) }
                }
            }
        }
    }
}

/**
 * White semi-bold heading over each column, with a small gap under it.
 */
@Composable
private fun PanelTitle(text: String) {
    Text(
        text = text,
        color = Color.White,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        modifier = Modifier.padding(bottom = 4.dp),
    )
}

/** One row of a track list: its name and language, a check when it plays now. */
@Composable
internal fun AudioTrackCard(
    track: TrackInfo,
    isSelected: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit,
    rightFocusRequester: FocusRequester,
    initialFocusRequester: FocusRequester?,
) {
    // Only a card given a non-null initialFocusRequester attaches it. focusProperties sends right
    // to rightFocusRequester instead of to whatever lies geometrically to the right. PanelRow
    // appends its own focus, click and padding modifiers after these.
    val modifier = Modifier
        .fillMaxWidth()
        .let { if (initialFocusRequester != null) it.focusRequester(initialFocusRequester) else it }
        .focusProperties { right = rightFocusRequester }
        .onFocusChanged { if (it.isFocused) onFocus() }
    PanelRow(
        modifier = modifier,
        label = track.name,
        detail = track.language?.takeIf { !track.name.contains(it, ignoreCase = true) },
        selected = isSelected,
        onClick = onClick,
    )
}

/** One speed of the speed column, "1x" for normal speed. */
@Composable
internal fun SpeedItem(modifier: Modifier, speed: Float, selected: Boolean, onClick: () -> Unit) {
    // speed % 1f == 0f picks out whole numbers. 2f gives "2x" and 1f gives "1x", while 0.5f and
    // 1.25f keep their decimal form, "0.5x" and "1.25x".
    val label = (if (speed % 1f == 0f) speed.toInt().toString() else speed.toString()) + "x"
    PanelRow(modifier = modifier.fillMaxWidth(), label = label, detail = null, selected = selected, onClick = onClick)
}

/**
 * A focusable row of the player's side panels; shared by the audio, subtitle, sources and episodes
 * panels. [above] and [below] go over and under the text (a stream's badges), [trailing] before the check.
 */
@Composable
internal fun PanelRow(
    modifier: Modifier,
    label: String,
    detail: String?,
    selected: Boolean,
    onClick: () -> Unit,
    above: @Composable () -> Unit = {},
    below: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
) {
    // Local flag that onFocusChanged below sets; it alone decides the row's focus colours.
    var focused by remember { mutableStateOf(false) }
    // Focus wins over selection: a focused row is solid white with black text even when it is the
    // selected one, and a selected row without focus gets an 18% white tint.
    val background = when {
        focused -> Color.White
        selected -> Color.White.copy(alpha = 0.18f)
        else -> Color.Transparent
    }
    val content = if (focused) Color.Black else Color.White
    Row(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(10.dp))
            .background(background)
            .clickable(onClick = onClick)
            .padding(PaddingValues(horizontal = 14.dp, vertical = 10.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            above()
            Text(text = label, color = content, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
            // A null detail leaves out the second line, so such rows are shorter.
            if (detail != null) {
                Text(text = detail, color = content.copy(alpha = 0.7f), maxLines = 1, style = MaterialTheme.typography.bodySmall)
            }
            below()
        }
        trailing()
        // The check comes after trailing and uses the label's colour, so it turns black on a
        // focused row.
        if (selected) Text(text = "\u2713", color = content, style = MaterialTheme.typography.bodyLarge)
    }
}
