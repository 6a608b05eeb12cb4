package com.sysalin.tv.ui.screens.iptv

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Steps the live view one rung up the quality ladder when auto tuning is on. The next rung plays
 * muted on the standby slot, then crossfades in over 350 ms once it has shown a frame and stayed
 * stable.
 */
internal suspend fun liveChannelAutoSwitch(
    firstFrame: SnapshotStateList<Boolean>,
    handedBack: Array<ExoPlayer?>,
    grouped: List<LiveChannelGroup>,
    players: List<ExoPlayer>,
    slotAlpha: SnapshotStateList<Float>,
    liveScope: CoroutineScope,
    tuneState: MutableState<LiveTune?>,
    errorState: MutableState<String?>,
    activeSlotState: MutableIntState,
    channelIdState: MutableState<String>,
    repository: XtreamRepository,
    loadingState: MutableState<Boolean>,
) {
    val tune = tuneState.value ?: return
    if (!tune.auto) return
    // Skip if it's erroring or not actually playing.
    if (errorState.value != null) return
    if (!firstFrame[activeSlotState.intValue]) return
    // A player has already been handed back; don't act.
    if (handedBack[0] != null) return

    val group = grouped.firstOrNull { g -> g.variants.any { it.id == channelIdState.value } } ?: return
    val ladder = liveQualityLadder(group)
    val idx = ladder.indexOfFirst { it.id == channelIdState.value }
    // The group's top rung has no next rung, so no switch happens there. If the channel is missing
    // from the ladder, idx is -1 and this picks rung 0.
    val nextRung = ladder.getOrNull(idx + 1) ?: return

    // Short pause before preparing the standby player.
    delay(1000)

    // There are two slots, 0 and 1, so the standby slot is the other one (active 1 gives standby
    // 0).
    val standby = 1 - activeSlotState.intValue
    val upper = players[standby]
    // Cleared first so the wait below only counts a frame from the new item.
    firstFrame[standby] = false
    try {
        upper.volume = 0f
        upper.setMediaItem(liveItem(repository, nextRung.id))
        upper.prepare()
        upper.playWhenReady = true
    } catch (_: Exception) {
        return
    }

    // Wait (bounded) for the upper rung to reach a real first frame, returning
    // early if it errors, fails to open, or never gets there.
    val ok = withTimeoutOrNull(20_000L) {
        while (true) {
            // A true firstFrame from the new item alone is not enough; the player must also report
            // READY.
            if (firstFrame[standby] && upper.playbackState == Player.STATE_READY) break
            if (upper.playerError != null || upper.playbackState == Player.STATE_IDLE) {
                return@withTimeoutOrNull false
            }
            delay(50)
        }
        // Then wait until enough is buffered or a short time has passed (abandons if it errors).
        var decided = false
        var stable = true
        val watchStart = System.currentTimeMillis()
        while (!decided) {
            val savedEnough =
                upper.totalBufferedDuration >= 1200 || System.currentTimeMillis() - watchStart >= 2500
            if (savedEnough) decided = true
            else if (upper.playerError != null || upper.playbackState == Player.STATE_IDLE) {
                stable = false; decided = true
            } else delay(50)
        }
        stable
    } == true

    // Never got ready or a player was handed back -> tear down and stop.
    if (!ok || handedBack[0] != null) {
        // Don't tear down the player that was handed back.
        if (handedBack[0] != upper) { upper.stop(); upper.clearMediaItems() }
        return
    }

    // Crossfade up to the next rung.
    val active = activeSlotState.intValue
    // Only the slot drawn on top fades. If standby is above, it rises from 0. Otherwise it sits at
    // full alpha and the active slot fades out over it.
    val upperIsFirst = standby > active
    val outgoing = players[active]
    slotAlpha[standby] = if (upperIsFirst) 0f else 1f
    animate(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = tween(durationMillis = 350, easing = LinearEasing),
    ) { fraction, velocity ->
        crossfadeAlpha(upperIsFirst, slotAlpha, standby, active, upper, outgoing, fraction, velocity)
    }
    slotAlpha[standby] = 1f
    slotAlpha[active] = 0f
    upper.volume = 1f
    outgoing.volume = 0f
    // Stopped in liveScope so the idle player is cleaned up even if this call's coroutine ends.
    liveScope.launch { iptvLivePlayerScreenStopOld(outgoing) }
    activeSlotState.intValue = standby
    loadingState.value = false
    // Set last, after the slot swap, so state readers see the new rung only once it is the active,
    // audible slot.
    channelIdState.value = nextRung.id
}

// Crossfade step at an animation fraction: sets the fading slot's alpha and
// both players' volumes.
private fun crossfadeAlpha(
    upperIsFirst: Boolean,
    slotAlpha: SnapshotStateList<Float>,
    upperSlot: Int,
    activeSlot: Int,
    upper: ExoPlayer,
    outgoing: ExoPlayer,
    fraction: Float,
    @Suppress("UNUSED_PARAMETER") velocity: Float,
) {
    if (upperIsFirst) slotAlpha[upperSlot] = fraction else slotAlpha[activeSlot] = 1f - fraction
    upper.volume = fraction
    outgoing.volume = 1f - fraction
}
