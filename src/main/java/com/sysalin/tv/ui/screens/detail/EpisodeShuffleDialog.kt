/*
 * Shows a random-episode chooser for a series and, once an episode is picked, swaps the dialog for
 * a preview of that episode. A RandomEpisodePicker is rebuilt on a background dispatcher whenever
 * the videos, the watched set or the progress map change, and it carries over the history of the
 * picker it replaces. The selected episode and the include-watched flag live in MutableState owned
 * by EpisodeShuffleDialog and are handed to ShuffleContent, whose buttons write them. A non-null
 * selection switches the screen to EpisodeShufflePreview, and every play action first saves
 * shuffle settings and plays only if the save reports success.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.RandomEpisodePicker
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onPlayNow and onPreviewChanged default to onPlay, so a caller that passes only onPlay gets the
 * same action from all three preview play callbacks.
 */
@Composable
fun EpisodeShuffleDialog(
    meta: Meta,
    shuffleSettings: EpisodeShuffleSettings,
    onSaveSettings: suspend (EpisodeShuffleSettings) -> Boolean,
    watchedEpisodes: Set<Pair<Int, Int>>,
    episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
    onDismiss: () -> Unit,
    onPlay: (Video) -> Unit,
    showPreview: Boolean = false,
    showDescription: Boolean = false,
    onPlayNow: (Video) -> Unit = onPlay,
    onPreviewChanged: (Video) -> Unit = onPlay
) {
    val videos = meta.videos
    // Each rebuild runs on Dispatchers.Default, then calls inheritHistoryFrom with the picker it
    // replaces (null on the first build); picker stays null until the first build finishes.
    val picker by produceState<RandomEpisodePicker?>(null, videos, watchedEpisodes, episodeProgress) {
        value = withContext(Dispatchers.Default) {
            RandomEpisodePicker(meta, watchedEpisodes, episodeProgress)
        }.also { it.inheritHistoryFrom(value) }
    }
    // starting stays true from a play request until its save-and-play coroutine ends, and it
    // blocks further play, back and reshuffle actions in the meantime.
    var starting by remember { mutableStateOf(false) }
    // Kept as raw MutableState so ShuffleContent can write it directly; the delegate below reads
    // and writes the same state.
    val selectedEpisodeState = remember { mutableStateOf<Video?>(null) }
    var selectedEpisode by selectedEpisodeState
    val includeWatchedState = remember { mutableStateOf(shuffleSettings.includeWatched) }
    var includeWatched by includeWatchedState
    val firstFocus = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    // Ignores a null episode and any call made while a start is in flight. It saves settings with
    // the first flag true and the current includeWatched, invokes play only when onSaveSettings
    // returns true, and the finally block clears starting even if the save throws or the scope is
    // cancelled.
    fun playEpisode(episode: Video?, play: (Video) -> Unit) {
        if (starting || episode == null) return

        selectedEpisode = episode
        starting = true
        scope.launch {
            try {
                if (onSaveSettings(EpisodeShuffleSettings(true, includeWatched))) {
                    play(episode)
                }
            } finally {
                starting = false
            }
        }
    }

    // count(false) is passed as countWatched and count(true) as count to ShuffleContent, and both
    // fall back to 0 while the picker is loading.
    val total = picker?.count(false) ?: 0
    val unwatchedTotal = picker?.count(true) ?: 0
    // Focus the include-watched option when it is preferred or nothing else is left
    val hasCandidates = includeWatched || total == 0
    // While starting, the chosen episode is kept as it is. Otherwise it is looked up again in the
    // current picker, so a rebuild after watch data changes returns to the chooser whenever find
    // yields null.
    val requestedEpisode = if (starting) selectedEpisode else selectedEpisode?.let {
        picker?.find(it.id, includeWatched)
    }

    if (requestedEpisode != null) {
        val episode = requestedEpisode
        val unwatched = picker?.isWatched(episode) == true
        val hasProgress = episodeProgress[episode.season to episode.episode]
            ?.let { it.isInProgress() } == true
        // Reshuffle is offered only when the pool for the current includeWatched setting counts
        // more than one episode.
        val canShuffleAgain = (picker?.count(includeWatched) ?: 0) > 1

        // Back clears the selection to return to the chooser, and reshuffle replaces it with a new
        // pick from the same pool; both are ignored while starting.
        EpisodeShufflePreview(
            meta,
            episode,
            includeWatched,
            unwatched,
            hasProgress,
            showDescription,
            showPreview,
            canShuffleAgain,
            starting,
            { if (!starting) selectedEpisode = null },
            { playEpisode(episode, onPlay) },
            { playEpisode(episode, onPlayNow) },
            { playEpisode(episode, onPreviewChanged) },
            { if (!starting) selectedEpisode = picker?.pick(includeWatched) }
        )
    } else {
        SysalinDialog(
            onDismiss,
            stringResource(R.string.random_episode_title),
            stringResource(R.string.shuffle_choose_episodes),
            420.dp
        ) {
            ShuffleContent(
                picker = picker,
                hasCandidates = hasCandidates,
                count = unwatchedTotal,
                countWatched = total,
                onDismiss = onDismiss,
                requester = firstFocus,
                includeWatchedState = includeWatchedState,
                selectedState = selectedEpisodeState
            )
        }
    }
}

@Composable
private fun ShuffleContent(
    picker: RandomEpisodePicker?,
    hasCandidates: Boolean,
    count: Int,
    countWatched: Int,
    onDismiss: () -> Unit,
    requester: FocusRequester,
    includeWatchedState: MutableState<Boolean>,
    selectedState: MutableState<Video?>
) {
    // Keyed on whether a picker exists and on hasCandidates, so focus is requested once loading
    // ends and again when the requester moves to the other pool button.
    LaunchedEffect(picker != null, hasCandidates) {
        if (picker != null) requestFocusAfterFrames(requester)
    }
    when {
        // Loading state until produceState delivers the first picker; no focus target is attached
        // here.
        picker == null -> Text(stringResource(R.string.random_episode_loading))
        // With count at 0 only the dismiss button remains, and it takes the focus requester.
        count == 0 -> {
            Text(stringResource(R.string.random_episode_empty_subtitle))
            Button(
                onClick = onDismiss,
                modifier = Modifier.focusRequester(requester),
                content = `ComposableSingletons$EpisodeShuffleDialogKt`.`lambda$237530178`,
            )
        }

        else -> {
            // Two buttons are built, false first and then true, and exactly one of them matches
            // hasCandidates and carries the requester. The false button is disabled when
            // countWatched is 0, while the true button is always enabled.
            listOf(false, true).forEach { candidatePool ->
                val enabled = candidatePool || countWatched > 0
                val buttonModifier = Modifier.fillMaxWidth()
                    .let { base ->
                        if (candidatePool == hasCandidates) base.focusRequester(requester) else base
                    }
                // A click stores the pool as includeWatched and picks from it; a non-null pick
                // makes the parent show the preview, and a null pick leaves the chooser up.
                Button(
                    onClick = {
                        includeWatchedState.value = candidatePool
                        selectedState.value = picker.pick(candidatePool)
                    },
                    modifier = buttonModifier,
                    enabled = enabled,
                    colors = ButtonDefaults.colors(
                        containerColor = SysalinTheme.colors.backgroundCard,
                        contentColor = SysalinTheme.colors.textPrimary
                    )
                ) {
                    Text(
                        stringResource(
                            if (candidatePool) R.string.random_episode_include_watched
                            else R.string.random_episode_unwatched
                        )
                    )
                }
            }
            // Appears alongside the disabled false button when countWatched is 0.
            if (countWatched == 0) {
                Text(stringResource(R.string.random_episode_caught_up))
            }
        }
    }
}
