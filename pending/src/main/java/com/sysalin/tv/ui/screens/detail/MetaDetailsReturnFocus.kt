/*
 * Moves focus to a specific episode of a series on the detail screen, driven by a focus request
 * that names a season and an episode. The public entry point checks the request and resolves the
 * target video from the meta. If there is no target or the season's episode list is empty, it
 * falls back to hero focus. Otherwise it asks resolveReturnFocusStep for one step and hands it to
 * applyReturnFocusStep. That function may switch season, record an episode restore in the
 * caller-owned state holders, or wait and resolve again. All shared state lives in the
 * MutableState/MutableIntState arguments, so both functions read and write the caller's copies
 * directly.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.delay

/**
 * Suspends, because applying a step can delay and scroll the list. It must run in a coroutine
 * scope tied to the screen, such as an effect.
 */
internal suspend fun restoreDetailReturnEpisodeFocus(
    isSeries: Boolean,
    detailReturnEpisodeFocusRequest: DetailReturnEpisodeFocusRequest?,
    meta: Meta,
    episodesForSeason: List<Video>,
    selectedSeason: Int,
    nextToWatch: NextToWatch?,
    seasons: List<Int>,
    initialHeroFocusRequested: MutableState<Boolean>,
    lastReturnFocusRestoreId: MutableState<String?>,
    onSeasonSelected: (Int) -> Unit,
    listState: LazyListState,
    consumeReturnEpisodeFocusOnClear: MutableState<Boolean>,
    lifecycleOwner: LifecycleOwner,
    restoreOnNextResume: MutableState<Boolean>,
    restoreFocusToken: MutableIntState,
    pendingRestoreType: MutableState<String?>,
    pendingRestoreEpisodeId: MutableState<String?>,
    pendingRestoreCastPersonId: MutableState<String?>,
    pendingRestoreMoreLikeItemId: MutableState<String?>,
    pendingRestoreCollectionItemId: MutableState<String?>,
    pendingRestoreCompanyId: MutableState<String?>
) {
    // Only series have episodes to restore. Any other content leaves every state holder untouched.
    if (!isSeries) return
    val request = detailReturnEpisodeFocusRequest ?: return
    // A request missing either its season or its episode number is ignored completely, without
    // even requesting hero focus.
    if (request.season == null || request.episode == null) return
    val targetEpisode = resolveDetailReturnEpisodeFocusTarget(
        meta = meta,
        request = request
    )
    // With no matching video in the meta, hero focus is marked as requested and no episode restore
    // is tried.
    if (targetEpisode == null) {
        initialHeroFocusRequested.value = true
        return
    }
    // An empty episode list for the selected season has nothing to focus, so this also takes the
    // hero fallback.
    if (episodesForSeason.isEmpty()) {
        initialHeroFocusRequested.value = true
        return
    }
    // The first resolution passes waitingForSeasonAdvance = false. Only the retry inside
    // applyReturnFocusStep sets it to true. The last restored id is read fresh from its holder
    // here.
    var step = resolveReturnFocusStep(
        targetSeason = targetEpisode.season,
        targetEpisode = targetEpisode.episode,
        selectedSeason = selectedSeason,
        nextSeason = nextToWatch?.nextSeason,
        seasons = seasons,
        videos = meta.videos,
        targetEpisodeId = targetEpisode.id,
        episodesForSeason = episodesForSeason,
        nextVideoId = nextToWatch?.nextVideoId,
        lastRestoreId = lastReturnFocusRestoreId.value,
        waitingForSeasonAdvance = false
    )
    applyReturnFocusStep(
        step = step,
        targetEpisode = targetEpisode,
        selectedSeason = selectedSeason,
        nextToWatch = nextToWatch,
        seasons = seasons,
        meta = meta,
        episodesForSeason = episodesForSeason,
        onSeasonSelected = onSeasonSelected,
        listState = listState,
        lastReturnFocusRestoreId = lastReturnFocusRestoreId,
        initialHeroFocusRequested = initialHeroFocusRequested,
        consumeReturnEpisodeFocusOnClear = consumeReturnEpisodeFocusOnClear,
        lifecycleOwner = lifecycleOwner,
        restoreOnNextResume = restoreOnNextResume,
        restoreFocusToken = restoreFocusToken,
        pendingRestoreType = pendingRestoreType,
        pendingRestoreEpisodeId = pendingRestoreEpisodeId,
        pendingRestoreCastPersonId = pendingRestoreCastPersonId,
        pendingRestoreMoreLikeItemId = pendingRestoreMoreLikeItemId,
        pendingRestoreCollectionItemId = pendingRestoreCollectionItemId,
        pendingRestoreCompanyId = pendingRestoreCompanyId
    )
}

/**
 * Carries out one resolved step and recurses only for WaitForSeasonAdvance. On a retry, every
 * input except lastReturnFocusRestoreId.value is the value captured when the first call was made.
 */
private suspend fun applyReturnFocusStep(
    step: ReturnFocusStep,
    targetEpisode: Video,
    selectedSeason: Int,
    nextToWatch: NextToWatch?,
    seasons: List<Int>,
    meta: Meta,
    episodesForSeason: List<Video>,
    onSeasonSelected: (Int) -> Unit,
    listState: LazyListState,
    lastReturnFocusRestoreId: MutableState<String?>,
    initialHeroFocusRequested: MutableState<Boolean>,
    consumeReturnEpisodeFocusOnClear: MutableState<Boolean>,
    lifecycleOwner: LifecycleOwner,
    restoreOnNextResume: MutableState<Boolean>,
    restoreFocusToken: MutableIntState,
    pendingRestoreType: MutableState<String?>,
    pendingRestoreEpisodeId: MutableState<String?>,
    pendingRestoreCastPersonId: MutableState<String?>,
    pendingRestoreMoreLikeItemId: MutableState<String?>,
    pendingRestoreCollectionItemId: MutableState<String?>,
    pendingRestoreCompanyId: MutableState<String?>
) {
    when (step) {
        is ReturnFocusStep.SelectSeason -> {
            // This branch only requests the season change. It writes no focus or restore state.
            onSeasonSelected(step.season)
        }

        is ReturnFocusStep.RestoreEpisode -> {
            // Storing the id feeds it back as lastRestoreId on any later resolution.
            lastReturnFocusRestoreId.value = step.episodeId
            initialHeroFocusRequested.value = true
            // Whether the request is consumed on clear is decided by the resolver and copied here
            // as is.
            consumeReturnEpisodeFocusOnClear.value = step.consumeRequest
            // Scrolling across episodes is explicitly disabled for this restore.
            markEpisodeRestore(
                lifecycleOwner = lifecycleOwner,
                restoreOnNextResume = restoreOnNextResume,
                restoreFocusToken = restoreFocusToken,
                pendingRestoreType = pendingRestoreType,
                pendingRestoreEpisodeId = pendingRestoreEpisodeId,
                pendingRestoreCastPersonId = pendingRestoreCastPersonId,
                pendingRestoreMoreLikeItemId = pendingRestoreMoreLikeItemId,
                pendingRestoreCollectionItemId = pendingRestoreCollectionItemId,
                pendingRestoreCompanyId = pendingRestoreCompanyId,
                targetId = step.episodeId,
                markScrollAcrossEpisodes = false
            )
            // The token is bumped after markEpisodeRestore has written the pending fields. A
            // change in its value therefore always comes with the new target already in place.
            restoreFocusToken.intValue += 1
            // With no seasons the scroll is skipped. Otherwise the list jumps to item index 1 at
            // pixel offset 0 without animating.
            if (seasons.isNotEmpty()) {
                listState.scrollToItem(1, 0)
            }
        }

        ReturnFocusStep.WaitForSeasonAdvance -> {
            // Give the season change time to settle before resolving again.
            delay(400)
            // Same inputs as the first resolution, but with waitingForSeasonAdvance = true, so the
            // resolver can tell a retry from a first pass.
            val updatedStep = resolveReturnFocusStep(
                targetSeason = targetEpisode.season,
                targetEpisode = targetEpisode.episode,
                selectedSeason = selectedSeason,
                nextSeason = nextToWatch?.nextSeason,
                seasons = seasons,
                videos = meta.videos,
                targetEpisodeId = targetEpisode.id,
                episodesForSeason = episodesForSeason,
                nextVideoId = nextToWatch?.nextVideoId,
                lastRestoreId = lastReturnFocusRestoreId.value,
                waitingForSeasonAdvance = true
            )
            // Each further WaitForSeasonAdvance result adds another 400 ms wait. The recursion
            // ends as soon as the resolver returns any other step.
            applyReturnFocusStep(
                step = updatedStep,
                targetEpisode = targetEpisode,
                selectedSeason = selectedSeason,
                nextToWatch = nextToWatch,
                seasons = seasons,
                meta = meta,
                episodesForSeason = episodesForSeason,
                onSeasonSelected = onSeasonSelected,
                listState = listState,
                lastReturnFocusRestoreId = lastReturnFocusRestoreId,
                initialHeroFocusRequested = initialHeroFocusRequested,
                consumeReturnEpisodeFocusOnClear = consumeReturnEpisodeFocusOnClear,
                lifecycleOwner = lifecycleOwner,
                restoreOnNextResume = restoreOnNextResume,
                restoreFocusToken = restoreFocusToken,
                pendingRestoreType = pendingRestoreType,
                pendingRestoreEpisodeId = pendingRestoreEpisodeId,
                pendingRestoreCastPersonId = pendingRestoreCastPersonId,
                pendingRestoreMoreLikeItemId = pendingRestoreMoreLikeItemId,
                pendingRestoreCollectionItemId = pendingRestoreCollectionItemId,
                pendingRestoreCompanyId = pendingRestoreCompanyId
            )
        }

        // Idle means nothing is left to do and no state is changed.
        ReturnFocusStep.Idle -> Unit
    }
}
