/*
 * Disposable-effect body that passes the owner, flag array, player and state, together with the
 * effect scope, to either the TV or the mobile lifecycle observer.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.ui.screens.mobile.observeMobileLifecycle

/** Player lifecycle effect shared by the TV (variant 0) and mobile live screens. */
class LifecycleEffectLambda(
    private val owner: LifecycleOwner,
    private val flags: BooleanArray,
    private val player: ExoPlayer,
    private val state: MutableState<*>,
    private val variant: Int,
) : (DisposableEffectScope) -> Any? {
    override fun invoke(scope: DisposableEffectScope): Any? =
        when (variant) {
            // Any variant other than 0 goes to the mobile observer, and the observer's result
            // becomes the effect's result.
            0 -> observeLifecycle(owner, flags, player, state, scope)
            else -> observeMobileLifecycle(owner, flags, player, state, scope)
        }
}
