/*
 * Serves two call sites through one two-argument function, selected by classId. With classId 0 it
 * re-runs the screen composable with the stream URL, title, error callback, auto-quality flag and
 * two int caps, taking Composer and Int from the call. With classId 1 it forwards two Float
 * arguments to an animation-frame function, together with the info list, the content size and two
 * players. The public constructors fix classId and pack their arguments into shared generic slots.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.exoplayer.ExoPlayer

internal class IptvLivePlayerScreenLambda2 private constructor(
    private val classId: Int,
    private val firstArg: Any,
    private val secondArg: Any,
    private val thirdArg: Any,
    private val flag: Boolean,
    private val firstInt: Int,
    private val secondInt: Int
) : kotlin.jvm.functions.Function2<Any, Any, Any> {

    constructor(
        streamUrl: String,
        title: String,
        onError: () -> Unit,
        autoQuality: Boolean,
        initialBitrateCapBps: Int,
        initialSizeCap: Int
    ) : this(0, streamUrl, title, onError, autoQuality, initialBitrateCapBps, initialSizeCap)

    /**
     * The arguments are stored in a different order than they are declared: showInfo goes to
     * firstArg, the players to secondArg and thirdArg, and interactionState to flag. The else
     * branch of invoke must unpack them in exactly this order.
     */
    constructor(
        interactionState: Boolean,
        showInfo: androidx.compose.runtime.snapshots.SnapshotStateList<Boolean>,
        contentWidthPx: Int,
        contentHeightPx: Int,
        playerA: ExoPlayer,
        playerB: ExoPlayer
    ) : this(1, showInfo, playerA, playerB, interactionState, contentWidthPx, contentHeightPx)

    override fun invoke(p1: Any, p2: Any): Any {
        return when (classId) {
            0 -> iptvLivePlayerScreenComposableRestart(
                firstArg as String,
                secondArg as String,
                thirdArg as () -> Unit,
                flag,
                firstInt,
                secondInt,
                p1 as Composer,
                p2 as Int
            )

            else -> iptvLivePlayerScreenAnimationFrame(
                flag,
                firstArg as androidx.compose.runtime.snapshots.SnapshotStateList<Boolean>,
                firstInt,
                secondInt,
                secondArg as ExoPlayer,
                thirdArg as ExoPlayer,
                p1 as Float,
                p2 as Float
            )
        }
    }
}
