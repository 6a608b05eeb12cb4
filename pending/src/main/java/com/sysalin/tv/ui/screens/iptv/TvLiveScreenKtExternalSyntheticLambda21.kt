/*
 * Wraps one of two one-argument callbacks: channelGroupContent, which takes a LiveChannelGroup, or
 * metaDetailsVideoSelected, which takes a Video. Both forms share fourteen slots. Each constructor
 * sets classId and places its arguments so invoke can hand them back in the order the target
 * expects, casting p1 to the type that branch needs.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.screens.detail.metaDetailsVideoSelected
import kotlin.jvm.functions.Function1

class TvLiveScreenKtExternalSyntheticLambda21 : Function1<Any?, Any?> {
    val classId: Int
    val f0: Any
    val f1: MutableState<*>
    val f2: MutableState<*>
    val f3: MutableState<*>
    val f4: MutableState<*>
    val f5: Any
    val f6: Any
    val f7: MutableState<*>
    val f8: Any
    val f9: MutableState<*>
    val f10: MutableState<*>
    val f11: MutableState<*>
    val f12: Any
    val f13: MutableState<*>

    /**
     * Sets classId 0. Each argument lands in its matching slot. f6 is later passed as a State,
     * which a MutableState satisfies.
     */
    constructor(f0: LiveChannelGroup, f1: MutableState<*>, f2: MutableState<*>, f3: MutableState<*>, f4: MutableState<*>, f5: IptvContinueSync, f6: MutableState<*>, f7: MutableState<*>, f8: ExoPlayer, f9: MutableState<*>, f10: MutableState<*>, f11: MutableState<*>, f12: XtreamRepository, f13: MutableState<*>) {
        this.classId = 0
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
        this.f5 = f5
        this.f6 = f6
        this.f7 = f7
        this.f8 = f8
        this.f9 = f9
        this.f10 = f10
        this.f11 = f11
        this.f12 = f12
        this.f13 = f13
    }

    /**
     * Sets classId 1. The three Function1 callbacks fill f0, f5 and f6, the LifecycleOwner goes to
     * f8 and the MutableIntState to f12, and the MutableState parameters fill the remaining slots
     * in order.
     */
    constructor(f0: Function1<*, *>, f1: Function1<*, *>, f2: Function1<*, *>, f3: MutableState<*>, f4: MutableState<*>, f5: LifecycleOwner, f6: MutableState<*>, f7: MutableIntState, f8: MutableState<*>, f9: MutableState<*>, f10: MutableState<*>, f11: MutableState<*>, f12: MutableState<*>, f13: MutableState<*>) {
        this.classId = 1
        this.f0 = f0
        this.f5 = f1
        this.f6 = f2
        this.f1 = f3
        this.f2 = f4
        this.f8 = f5
        this.f3 = f6
        this.f12 = f7
        this.f4 = f8
        this.f7 = f9
        this.f9 = f10
        this.f10 = f11
        this.f11 = f12
        this.f13 = f13
    }

    /**
     * p1 must be a LiveChannelGroup for classId 0 or a Video otherwise, or the cast throws
     * ClassCastException. For example, an object built with the second constructor, invoked with a
     * video, calls metaDetailsVideoSelected with its fourteen constructor arguments in their
     * original order followed by that video.
     */
    override fun invoke(p1: Any?): Any {
        when (classId) {
            0 -> return channelGroupContent((f0 as LiveChannelGroup), f1, f2, f3, f4, (f5 as IptvContinueSync), (f6 as State<*>), f7, (f8 as ExoPlayer), f9, f10, f11, (f12 as XtreamRepository), f13, p1 as LiveChannelGroup)
            else -> return metaDetailsVideoSelected((f0 as Function1<*, *>), (f5 as Function1<*, *>), (f6 as Function1<*, *>), f1, f2, (f8 as LifecycleOwner), f3, (f12 as MutableIntState), f4, f7, f9, f10, f11, f13, p1 as Video)
        }
    }
}
