/*
 * Packages everything a live guide grid needs into a function that Compose can call with a
 * BoxWithConstraintsScope receiver, a Composer and a change flag. Each call casts those three
 * arguments and forwards them, with every captured value, to LiveGuideKt.guideGridContent. The
 * grid body lives there, and this object only carries its inputs between recompositions.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlinx.coroutines.sync.Semaphore

class GuideGridContent(
    @JvmField val startTime: Long,
    @JvmField val focusTimeState: MutableLongState,
    @JvmField val nowTimeState: MutableLongState,
    @JvmField val listState: LazyListState,
    @JvmField val channels: List<*>,
    @JvmField val programmeCache: SnapshotStateMap<*, *>,
    @JvmField val loadSemaphore: Semaphore,
    @JvmField val repository: XtreamRepository,
    @JvmField val count: Int,
    @JvmField val groupId: String,
    guideState: MutableState<*>,
    @JvmField val onChannelSelected: Function1<*, *>,
    @JvmField val context: Context,
    @JvmField val filter: String,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val endTime: Long,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Only a read-only State view of the MutableState given to the constructor is kept, so nothing
     * in this class writes the guide state.
     */
    @JvmField val guideState: State<*> = guideState

    override fun invoke(receiver: Any?, composerArg: Any?, changed: Any?): Any? {
        // A caller that passes a receiver, composer or flag of another type gets a
        // ClassCastException here instead of a wrong render.
        val scope = receiver as BoxWithConstraintsScope
        val composer = composerArg as Composer
        val intValue = changed as Int
        return LiveGuideKt.guideGridContent(startTime, focusTimeState, nowTimeState, listState, channels,
            programmeCache, loadSemaphore, repository, count, groupId, guideState, onChannelSelected, context,
            filter, firstState, secondState, endTime, scope, composer, intValue)
    }
}
