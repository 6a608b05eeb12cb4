/*
 * Renders one channel row of the live guide in a lazy list: it picks the group at the index, loads
 * that channel's upcoming programmes into the shared epg map, and passes them to GuideRow with the
 * time window, clock, reminders and callbacks. Loads run under the shared Semaphore, so concurrent
 * repository fetches are capped at its permits. Each callback is remembered and rebuilt only when
 * the values it captures change.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusState
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.LiveReminder
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Called for each row with the item scope, the index, the composer and the caller's changed flags.
 */
internal class GuideRowItemContent(
    private val items: List<LiveChannelGroup>,
    private val epg: SnapshotStateMap<String, List<IptvProgramme>>,
    private val limit: Semaphore,
    private val repository: XtreamRepository,
    private val playingIndex: Int,
    private val playingChannelId: String?,
    private val windowEnd: Long,
    private val channelCol: Float,
    private val laneWidth: Float,
    private val dpPerSecond: Float,
    private val onPlay: Function1<LiveChannelGroup, Unit>,
    private val context: Context,
    private val categoryId: String,
    private val windowStart: MutableLongState,
    private val nowSeconds: MutableLongState,
    private val reminders: State<List<LiveReminder>>,
    private val pendingFocus: MutableState<Pair<String, Long>?>,
    private val focus: MutableState<Boolean>,
    private val baseStart: Long,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        i: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Changed-flags for the scope and index parameters.
        var dirty = changed
        // When the low field carries no change info for scope, the composer decides: 4 marks it
        // changed, 2 unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        // The index works the same way: 32 means changed, 16 unchanged.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(i)) 32 else 16)
        }
        // Masked with 147, a value of exactly 146 means scope and index are both unchanged and
        // allows a skip. For example, dirty 146 gives false, while a changed index makes dirty
        // 162, which masks to 130 and gives true.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            val g = items[i.toInt()]
            val row = 126 and dirty
            composer.startReplaceGroup(-584550215)
            val id = g.preferred.id
            // The load effect is rebuilt when epg, id, limit or repository change, or on first
            // use.
            val loadEpgValue = composer.rememberedValue()
            val loadEpg =
            if ((composer.changed(epg) or composer.changed(id) or composer.changedInstance(limit) or composer.changedInstance(repository)) || loadEpgValue === Composer.Empty) run {
                // Fetches only when id has no entry, after taking a permit. A null result is
                // stored as an empty list, so the channel is not fetched again.
                val effect: suspend CoroutineScope.() -> Unit = {
                    if (epg[id] == null) limit.withPermit { epg[id] = (repository.getUpcomingEpg(id) ?: emptyList()) }
                }
                composer.updateRememberedValue(effect)
                effect
            } else {
                loadEpgValue
            } as suspend CoroutineScope.() -> Unit
            // Keyed on id, so a new channel restarts the load.
            val epgEffect: @Composable () -> Unit = { LaunchedEffect(id, loadEpg) }
            @Suppress("UNCHECKED_CAST")
            (epgEffect as (Composer, Int) -> Unit)(composer, 0)
            // list is null until the load finishes; hasEpg tells an unloaded row from one that
            // loaded with no programmes.
            val list = epg.get(id)
            val hasEpg = epg.containsKey(id)
            // Matches by position, and only while some channel id is playing.
            val isPlaying = (i == playingIndex) && (playingChannelId != null)
            // Reading these states here recomposes the row when any of them changes.
            val startValue = windowStart.longValue
            val endValue = windowEnd
            val nowValue = nowSeconds.longValue
            val colValue = channelCol
            val laneValue = laneWidth
            val perSecondValue = dpPerSecond
            val reminderList = reminders.value
            val pendingValue = pendingFocus.value
            val objectValue1 = composer.rememberedValue()
            val onFocus = 
            if (composer.changed(g) || objectValue1 === Composer.Empty) run {
                val groupFocusHandler = GroupFocusHandler(g, focus)
                composer.updateRememberedValue(groupFocusHandler)
                groupFocusHandler
            } else {
                objectValue1
            } as Function1<FocusState, Unit>
            val clearPendingFocus = composer.rememberedValue()
            val function0 = 
            if (clearPendingFocus === Composer.Empty) run {
                val clear = ClearPendingFocus(pendingFocus)
                composer.updateRememberedValue(clear)
                clear
            } else {
                clearPendingFocus
            } as Function0<Unit>
            val activateValue = composer.rememberedValue()
            val onActivate = 
            if ((composer.changed(onPlay) or composer.changedInstance(context) or composer.changed(categoryId) or composer.changed(g)) || activateValue === Composer.Empty) run {
                val activateProgramme = ActivateProgramme(g, onPlay, context, categoryId)
                composer.updateRememberedValue(activateProgramme)
                activateProgramme
            } else {
                activateValue
            } as Function1<IptvProgramme, Unit>
            val function2 = composer.rememberedValue()
            val function = 
            if (composer.changed(id) || function2 === Composer.Empty) run {
                val windowShift = WindowShift(baseStart, id, windowStart, pendingFocus)
                composer.updateRememberedValue(windowShift)
                windowShift
            } else {
                function2
            } as Function2<Boolean, Long, Boolean>
            // A changed index (32) shifts right by 3 to 4, which the mask 14 keeps.
            GuideRow(i.toInt(), g, list, hasEpg, isPlaying, startValue, endValue, nowValue, colValue, laneValue, perSecondValue, reminderList, pendingValue, onFocus, function0, onActivate, function, composer, ((row shr 3) and 14) or 0x6000000, 24576)
            // Pairs with the group opened before the body.
            composer.endReplaceGroup()
        } else {
            // Nothing changed, so the previous output for the row stays.
            composer.skipToGroupEnd()
        }
    }

}
