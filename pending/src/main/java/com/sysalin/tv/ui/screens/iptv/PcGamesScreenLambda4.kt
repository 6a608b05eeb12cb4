/*
 * Bundles the captures of two unrelated click handlers, a PC game card click and a mobile live
 * group click, into one Function0. Each public constructor stores its arguments in shared untyped
 * slots and sets classId, and invoke casts the slots back by classId. Several field names match
 * neither use, so the constructors are the reference for what each slot holds.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.PcGameInstaller
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.screens.mobile.mobileLiveGroupClick
import kotlinx.coroutines.CoroutineScope

// Shared click lambda; classId picks which captured body runs.
class PcGamesScreenLambda4 private constructor(
    val classId: Int,
    val context: Any?,
    val clipFirstItem: Boolean,
    val observedBytes: Any?,
    val currentGame: Any?,
    val loading: MutableState<*>,
    val installState: MutableState<*>,
    val installSheetVisible: MutableState<*>,
    val scope: Any?,
    val onSizeReady: Function2<*, *, *>,
    val installedGameName: MutableState<*>,
) : Function0<Any?> {

    /**
     * classId 1: the player goes into context, the repository into observedBytes, the group into
     * currentGame and the BooleanArray into scope, while the four states fill loading,
     * installState, installSheetVisible and installedGameName in order.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        player: ExoPlayer,
        state2: MutableState<*>,
        repository: XtreamRepository,
        z: Boolean,
        group: LiveChannelGroup,
        zs: BooleanArray,
        function: Function2<*, *, *>,
        state3: MutableState<*>
    ) : this(
        1,
        player,
        z,
        repository,
        group,
        state,
        state1,
        state2,
        zs,
        function,
        state3
    )

    /**
     * classId 0: the installer goes into context, the action into observedBytes, the
     * CoroutineScope into currentGame and the Context into scope, with the states placed as in the
     * other form.
     */
    constructor(
        installer: PcGameInstaller,
        z: Boolean,
        function: Function0<*>,
        coroutineScope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        context: Context,
        function1: Function2<*, *, *>,
        state3: MutableState<*>
    ) : this(
        0,
        installer,
        z,
        function,
        coroutineScope,
        state,
        state1,
        state2,
        context,
        function1,
        state3
    )

    /**
     * Each branch passes the slots back in its constructor's parameter order, so the call receives
     * exactly what was captured.
     */
    override fun invoke(): Any? {
        return when (this.classId) {
            0 -> pcGameCardClick(
                context as PcGameInstaller,
                clipFirstItem,
                observedBytes as Function0<*>,
                currentGame as CoroutineScope,
                loading,
                installState,
                installSheetVisible,
                scope as Context,
                onSizeReady,
                installedGameName
            )

            else -> mobileLiveGroupClick(
                loading,
                installState,
                context as ExoPlayer,
                installSheetVisible,
                observedBytes as XtreamRepository,
                clipFirstItem,
                currentGame as LiveChannelGroup,
                scope as BooleanArray,
                onSizeReady,
                installedGameName
            )
        }
    }
}
