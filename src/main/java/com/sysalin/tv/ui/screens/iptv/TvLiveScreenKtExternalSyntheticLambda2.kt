package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.ui.screens.mobile.mobileLifecycleEvent
import kotlin.jvm.internal.Ref

/**
 * The same four captured values serve both the TV and the mobile lifecycle handlers; classId 0
 * selects the TV one and any other value the mobile one.
 */
class TvLiveScreenKtExternalSyntheticLambda2(f0: BooleanArray, f1: ExoPlayer, f2: Ref.BooleanRef, f3: MutableState<*>, classId: Int) : LifecycleEventObserver {
    val classId: Int
    val f0: BooleanArray
    val f1: ExoPlayer
    val f2: Ref.BooleanRef
    val f3: MutableState<*>

    init {
        this.f0 = f0
        this.classId = classId
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
    }

    /**
     * Called for every lifecycle event of the observed owner; filtering by event is left to the
     * handler.
     */
    override fun onStateChanged(p1: LifecycleOwner, p2: Lifecycle.Event) {
        when (classId) {
            0 -> handleLifecycleEvent(f0, f1, f2, f3, p1, p2)
            else -> mobileLifecycleEvent(f0, f1, f2, f3, p1, p2)
        }
    }
}
