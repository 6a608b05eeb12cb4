/*
 * Holds six captured values and a type tag, and on a no-argument call casts them and forwards them
 * to one of six functions. Four public constructors each fix a type and store their arguments in
 * the slot order that the matching branch of invoke reads back, so a constructor and its branch
 * must change together. A fifth constructor takes the type from the caller. The private primary
 * constructor keeps its slots as Any, except that arg3 must always be a MutableState.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope

// Shared holder for captured lambda state; [type] selects which lambda body runs.
class RetroScreensLambda41 private constructor(
    val arg1: Any,
    val arg2: Any,
    val arg3: MutableState<*>,
    val arg4: Any,
    val arg5: Any,
    val arg6: Any,
    val type: Int,
) : () -> Any {
    /**
     * Type 0 keeps its arguments in parameter order, and the branch reads all four states as
     * Boolean states.
     */
    constructor(
        context: Context,
        input: RetroWebInput,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(context, input, state, state1, state2, state3, 0)

    /**
     * Type 1 moves the state into arg3 and shifts the three maps, the snapshot map and the scope
     * into arg1, arg2, arg4, arg5 and arg6. This is the order in which the folder branch reads
     * them.
     */
    constructor(
        state: MutableState<*>,
        map: Map<*, *>,
        map1: Map<*, *>,
        map2: SnapshotStateMap<*, *>,
        scope: CoroutineScope,
        map3: Map<*, *>,
    ) : this(map, map1, state, map2, scope, map3, 1)

    /**
     * Type 4 stores the last state in arg3, the two callbacks in arg4 and arg5 and the first state
     * in arg6. The branch reads arg6 as a read-only State and arg3 as a MutableState.
     */
    constructor(
        manager: FocusManager,
        controller: SoftwareKeyboardController,
        function: Function2<*, *, *>,
        function1: Function0<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) : this(manager, controller, state1, function, function1, state, 4)

    /**
     * Type 2 puts the read-only State into arg2 and the first MutableState into arg3, because arg3
     * must be a MutableState while arg2 may be any value.
     */
    constructor(
        profile: UserProfile,
        state: MutableState<*>,
        state1: State<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) : this(profile, state1, state, state2, state3, state4, 2)

    /**
     * This is the only constructor that can produce type 3 or any type of 5 and above. The
     * trailing o1 goes into arg2, which branch 3 reads as a Boolean state and the last branch
     * reads as a nullable-String callback.
     */
    constructor(
        o: Any,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        o1: Any,
        type: Int,
    ) : this(o, o1, state, state1, state2, state3, type)

    /**
     * Any type outside 0 through 4 runs the last branch, so an unexpected tag reaches the Spotify
     * function instead of failing.
     */
    override fun invoke(): Any = when (type) {
        0 -> retroLambda41(
            arg1 as android.content.Context,
            arg2 as RetroWebInput,
            arg3 as androidx.compose.runtime.MutableState<Boolean>,
            arg4 as androidx.compose.runtime.MutableState<Boolean>,
            arg5 as androidx.compose.runtime.MutableState<Boolean>,
            arg6 as androidx.compose.runtime.MutableState<Boolean>,
        )

        1 -> com.sysalin.tv.ui.screens.collection.folderLambda41(
            arg3 as MutableState<CatalogSource?>,
            arg1 as Map<String, State<List<MetaPreview>>>,
            arg2 as Map<String, Boolean>,
            arg4 as SnapshotStateMap<String, Boolean>,
            arg5 as CoroutineScope,
            arg6 as Map<String, String?>,
        )

        2 -> com.sysalin.tv.ui.screens.profile.profileLambda41(
            arg1 as UserProfile,
            arg3 as MutableState<UserProfile?>,
            arg2 as State<Boolean>,
            arg4 as MutableState<UserProfile?>,
            arg5 as MutableState<BackupPin?>,
            arg6 as MutableState<String?>,
        )

        // Because of erasure, the cast to Function5 only checks the interface and not the
        // parameter types. A five-argument function of other parameter types passes here and fails
        // only where it is called.
        3 -> com.sysalin.tv.ui.screens.profile.profileCallbackLambda41(
            arg1 as Function5<Any?, Any?, Any?, Any?, Any?, Unit>,
            arg3 as MutableState<UserProfile?>,
            arg4 as MutableState<UserProfile?>,
            arg5 as MutableState<BackupPin?>,
            arg6 as MutableState<String?>,
            arg2 as MutableState<Boolean>,
        )

        4 -> com.sysalin.tv.ui.screens.settings.debridLambda41(
            arg1 as FocusManager,
            arg2 as SoftwareKeyboardController,
            arg4 as (String, String) -> Unit,
            arg5 as () -> Unit,
            arg6 as State<Boolean>,
            arg3 as MutableState<Boolean>,
        )

        else -> com.sysalin.tv.ui.screens.spotify.spotifyLambda41(
            arg1 as CoroutineScope,
            arg3 as MutableState<Boolean>,
            arg4 as MutableState<List<PlaylistSimplified>>,
            arg5 as MutableState<Boolean>,
            arg6 as MutableState<String?>,
            arg2 as (String?) -> Unit,
        )
    }
}
