/*
 * Adapts a lifecycle observer callback: each event arrives at onStateChanged, which passes the
 * captured object, the three captured states, the owner and the event to one of two functions
 * chosen by `$r8$classId`.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.ui.screens.addon.AddonManagerScreenKt

class `TrailerPlayerKt$$ExternalSyntheticLambda11`(
    o: Any?,
    state: State<*>,
    state1: State<*>,
    state2: State<*>,
    i: Int
) : LifecycleEventObserver {
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: Any? = o

    @JvmField
    val `f$1`: State<*> = state

    @JvmField
    val `f$2`: State<*> = state1

    @JvmField
    val `f$3`: State<*> = state2

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (`$r8$classId`) {
            0 -> {
                val player = `f$0` as ExoPlayer
                val state = `f$2`
                val state1 = `f$3`
                // The states go through uncast here, so any State works; only the other branch
                // requires them to be MutableState.
                TrailerPlayerKt.`$r8$lambda$3EpLsoX9fHitJLD60Kx7GPqSG8A`(player, `f$1`, state, state1, owner, event)
                return
            }
            else -> {
                // Any id other than 0 lands here, and a `f$0` that is not a Function0 throws
                // ClassCastException on the first event.
                val function = `f$0` as Function0<*>
                val state = `f$2` as MutableState<*>
                val state1 = `f$3` as MutableState<*>
                AddonManagerScreenKt.`$r8$lambda$32_zQ4kzAPy2w4XwcsgLVV9IgVw`(function, `f$1`, state, state1, owner,
                    event)
                return
            }
        }
    }
}
