/*
 * Forwards each lifecycle event to handleLifecycleEvent for classId 0 or to mobileLifecycleEvent
 * otherwise. With every event it passes the owner, the player, the handedOff array, the wasPlaying
 * ref and the variantId state.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.ui.screens.mobile.mobileLifecycleEvent
import kotlin.jvm.internal.Ref

/**
 * handedOff, wasPlaying and variantId are mutable holders kept across events, so a value the
 * handler writes on one event is still there when the next event arrives.
 */
class LiveLifecycleObserver(handedOff: BooleanArray, player: ExoPlayer, wasPlaying: Ref.BooleanRef, variantId: MutableState<*>, classId: Int) : LifecycleEventObserver {
    val classId: Int
    val handedOff: BooleanArray
    val player: ExoPlayer
    val wasPlaying: Ref.BooleanRef
    val variantId: MutableState<*>

    init {
        this.handedOff = handedOff
        this.classId = classId
        this.player = player
        this.wasPlaying = wasPlaying
        this.variantId = variantId
    }

    /**
     * No event is filtered here. Every event, including ON_DESTROY, is passed on together with its
     * owner.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (classId) {
            0 -> handleLifecycleEvent(handedOff, player, wasPlaying, variantId, owner, event)
            else -> mobileLifecycleEvent(handedOff, player, wasPlaying, variantId, owner, event)
        }
    }
}
