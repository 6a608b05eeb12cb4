package com.sysalin.tv.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.player.TrailerPlayerPool

/**
 * Cleanup [DisposableEffectResult] returned by the `DisposableEffect`
 * block in [TrailerPlayer].
 *
 * Removes the lifecycle observer and the [TrailerPlayerListener], each
 * wrapped in [runCatching], then asks the [TrailerPlayerPool] to stop.
 */
internal class TrailerPlayerDisposable(
    private val scope: DisposableEffectScope,
    private val pool: TrailerPlayerPool?,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val player: ExoPlayer,
    private val listener: TrailerPlayerListener,
) : DisposableEffectResult {
    /**
     * Each removal is wrapped in runCatching so a failure in one still lets the rest of cleanup
     * and the pool stop run.
     */
    override fun dispose() {
        runCatching { lifecycleOwner.lifecycle.removeObserver(observer) }
        runCatching { player.removeListener(listener) }
        // With a null pool, nothing is stopped here.
        pool?.stop()
    }
}
