/*
 * Wraps a call to liveChannelList as a one-argument function over LazyListScope. The twenty
 * captured values are fixed at construction and forwarded unchanged, f0 through f19 in order, with
 * the scope received on each invoke appended last.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.sync.Semaphore

/**
 * The MutableState, MutableLongState, SnapshotStateMap, Semaphore and BooleanArray fields hold
 * references to the caller's own objects rather than copies. Writes made inside liveChannelList
 * are therefore visible to the caller, and the reverse.
 */
class TvLiveScreenKtExternalSyntheticLambda10(f0: List<*>, f1: LiveChannelGroup, f2: SnapshotStateMap<*, *>, f3: Semaphore, f4: XtreamRepository, f5: FocusRequester, f6: MutableState<*>, f7: BooleanArray, f8: ExoPlayer, f9: Function2<*, *, *>, f10: State<*>, f11: IptvContinueSync, f12: MutableState<*>, f13: MutableState<*>, f14: MutableLongState, f15: MutableState<*>, f16: MutableState<*>, f17: MutableState<*>, f18: MutableState<*>, f19: MutableState<*>) : Function1<LazyListScope, Any?> {
    val f0: List<*> = f0
    val f1: LiveChannelGroup = f1
    val f2: SnapshotStateMap<*, *> = f2
    val f3: Semaphore = f3
    val f4: XtreamRepository = f4
    val f5: FocusRequester = f5
    val f6: MutableState<*> = f6
    val f7: BooleanArray = f7
    val f8: ExoPlayer = f8
    val f9: Function2<*, *, *> = f9
    val f10: State<*> = f10
    val f11: IptvContinueSync = f11
    val f12: MutableState<*> = f12
    val f13: MutableState<*> = f13
    val f14: MutableLongState = f14
    val f15: MutableState<*> = f15
    val f16: MutableState<*> = f16
    val f17: MutableState<*> = f17
    val f18: MutableState<*> = f18
    val f19: MutableState<*> = f19

    /**
     * Repeated invocations reuse the same captured objects, so every call works on one shared set
     * of state.
     */
    override fun invoke(p1: LazyListScope): Any {
        return liveChannelList(f0, f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16, f17, f18, f19, p1)
    }
}
