/*
 * Moves focus back to a remembered cast member and holds scroll suppression while the request
 * settles. A non-positive token, a null id, or an id missing from both lists clears the pending
 * and suppress flags and stops. Otherwise it picks the matching requester, marks the restore
 * pending, suppresses scrolling, requests focus, waits two frames, lifts suppression and calls
 * onRestoreFocusHandled.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.MetaCastMember

internal suspend fun restoreCastFocus(
    restoreFocusToken: Int,
    restorePersonId: Int?,
    leadingCast: List<MetaCastMember>,
    cast: List<MetaCastMember>,
    firstItemFocusRequester: FocusRequester,
    itemFocusRequesters: MutableMap<String, FocusRequester>,
    onRestoreFocusHandled: () -> Unit,
    restorePending: MutableState<Boolean>,
    holdRestoreScrollSuppress: MutableState<Boolean>,
    restoreTargetRequester: MutableState<FocusRequester?>,
) {
    val targetPersonId = restorePersonId
    if (restoreFocusToken <= 0 || targetPersonId == null) {
        restorePending.value = false
        holdRestoreScrollSuppress.value = false
        return
    }

    val leadingIndex = leadingCast.indexOfFirst { it.tmdbId == targetPersonId }
    val castIndex = cast.indexOfFirst { it.tmdbId == targetPersonId }
    if (leadingIndex < 0 && castIndex < 0) {
        restorePending.value = false
        holdRestoreScrollSuppress.value = false
        return
    }

    // The leading list is searched first. The shared first requester serves leading index 0, or
    // cast index 0 only when there are no leading members. For example, an id at cast index 0
    // after two leading members gets its "cast:" requester from the map.
    val requester = when {
        leadingIndex == 0 -> firstItemFocusRequester
        leadingIndex > 0 -> {
            val key = leadingCast[leadingIndex].let { "leading:${it.tmdbId ?: it.name}:${it.character.orEmpty()}" }
            itemFocusRequesters.getOrPut(key) { FocusRequester() }
        }
        castIndex == 0 && leadingCast.isEmpty() -> firstItemFocusRequester
        else -> {
            val key = cast[castIndex].let { "cast:${it.tmdbId ?: it.name}:${it.character.orEmpty()}" }
            itemFocusRequesters.getOrPut(key) { FocusRequester() }
        }
    }

    restoreTargetRequester.value = requester
    // Only the early exits above clear restorePending here, so on this path it stays true after
    // the function returns.
    restorePending.value = true
    holdRestoreScrollSuppress.value = true
    requestFocusAfterFrames(requester)
    // Keep the scroll suppression for two more frames after focus was requested.
    repeat(2) { withFrameNanos {} }
    holdRestoreScrollSuppress.value = false
    onRestoreFocusHandled()
}
