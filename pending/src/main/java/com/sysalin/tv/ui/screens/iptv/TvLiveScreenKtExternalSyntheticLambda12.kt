/*
 * Packages one of three no-argument actions behind a single Function0: startChannelPlayback,
 * spotifyPlaylistLoad or spotifyPlaylistRefresh. Both constructors fill the same nine slots with
 * different types, and invoke casts them back according to classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.screens.spotify.spotifyPlaylistLoad
import com.sysalin.tv.ui.screens.spotify.spotifyPlaylistRefresh
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class TvLiveScreenKtExternalSyntheticLambda12 : Function0<Any?> {
    val classId: Int
    val f0: MutableState<*>
    val f1: MutableState<*>
    val f2: Any
    val f3: MutableState<*>
    val f4: Any
    val f5: Any
    val f6: Any
    val f7: Any
    val f8: MutableState<*>

    /**
     * Always sets classId to 0, so invoke casts the slots back to ExoPlayer, XtreamRepository,
     * LiveChannelGroup, BooleanArray and Function2 in the same order.
     */
    constructor(f0: MutableState<*>, f1: MutableState<*>, f2: ExoPlayer, f3: MutableState<*>, f4: XtreamRepository, f5: LiveChannelGroup, f6: BooleanArray, f7: Function2<*, *, *>, f8: MutableState<*>) {
        this.classId = 0
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f8 = f8
        this.f4 = f4
        this.f5 = f5
        this.f6 = f6
        this.f7 = f7
    }

    /**
     * Takes classId as a parameter, for 1 or 2. The fourth MutableState is stored in f8 and the
     * fifth to eighth in f4 to f7, so invoke's argument order (f3, f8, f4..f7) gives the playlist
     * functions the constructor's original parameter order.
     */
    constructor(f0: MutableState<*>, f1: MutableState<*>, f2: CoroutineScope, f3: MutableState<*>, f4: MutableState<*>, f5: MutableState<*>, f6: MutableState<*>, f7: MutableState<*>, f8: MutableState<*>, classId: Int) {
        this.classId = classId
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f8 = f4
        this.f4 = f5
        this.f5 = f6
        this.f6 = f7
        this.f7 = f8
    }

    /**
     * classId 0 starts playback, 1 loads the playlist, and any other value refreshes it. For
     * example, an object built with the second constructor and classId 5 calls
     * spotifyPlaylistRefresh.
     */
    override fun invoke(): Any {
        when (classId) {
            0 -> return startChannelPlayback(f0, f1, (f2 as ExoPlayer), f3, f4 as XtreamRepository, (f5 as LiveChannelGroup), (f6 as BooleanArray), (f7 as Function2<*, *, *>), f8)
            1 -> return spotifyPlaylistLoad((f0), f1, f2 as CoroutineScope, f3, f8, (f4 as MutableState<*>), (f5 as MutableState<*>), (f6 as MutableState<*>), (f7 as MutableState<*>))
            else -> return spotifyPlaylistRefresh((f0), f1, f2 as CoroutineScope, f3, f8, (f4 as MutableState<*>), (f5 as MutableState<*>), (f6 as MutableState<*>), (f7 as MutableState<*>))
        }
    }
}
