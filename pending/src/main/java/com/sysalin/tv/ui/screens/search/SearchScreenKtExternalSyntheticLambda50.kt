/*
 * A one-argument function object that five unrelated screens share: search, player episodes panel,
 * settings catalog options, and two track/playlist lists. Each constructor sets `switching_field`
 * and scatters its eleven arguments across the untyped slots `f$0` to `f$10`. invoke then casts
 * the slots back and calls the matching target, with the argument last. For id 0 that argument is
 * cast to a DisposableEffectScope; for every other id it is cast to a LazyListScope.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.ui.screens.player.EpisodesSidePanelKt
import com.sysalin.tv.ui.screens.player.PlayerUiState
import com.sysalin.tv.ui.screens.settings.SettingsScreenKt
import com.sysalin.tv.ui.screens.spotify.SpotifyScreenKt
import com.vellenix.plus.music.data.model.UiState
import kotlinx.coroutines.CoroutineScope

class SearchScreenKtExternalSyntheticLambda50 : (Any?) -> Any? {
    /**
     * Ids are assigned 0, 1, 3, 4 and 2 in constructor declaration order. invoke sends 0 to 3 to
     * their own targets, and sends 4 or any other value to the playlist target.
     */
    @JvmField
    val switching_field: Int

    /**
     * All eleven slots are typed Any? so the five constructors can share storage. A slot's meaning
     * depends entirely on `switching_field`.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$3`: Any?

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$6`: Any?

    @JvmField
    val `f$7`: Any?

    @JvmField
    val `f$8`: Any?

    @JvmField
    val `f$9`: Any?

    @JvmField
    val `f$10`: Any?

    constructor(
        owner: LifecycleOwner,
        model: SearchViewModel,
        state: MutableState<*>,
        scope: CoroutineScope,
        controller: SoftwareKeyboardController,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>
    ) {
        // In the id 0 layout, arguments go to slots in order, and branch 0 reads them back the
        // same way.
        switching_field = 0
        `f$0` = owner
        `f$1` = model
        `f$2` = state
        `f$3` = scope
        `f$4` = controller
        `f$5` = state1
        `f$6` = state2
        `f$7` = state3
        `f$8` = state4
        `f$9` = state5
        `f$10` = state6
    }

    constructor(
        state: PlayerUiState,
        list: List<*>,
        map: Map<*, *>,
        function: Function1<*, *>,
        state1: MutableState<*>,
        list1: List<*>,
        list2: List<*>,
        scope: CoroutineScope,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>
    ) {
        // In the id 1 layout, the map goes to `f$8`, the function to `f$9`, the first state to
        // `f$2`, and the two later lists to `f$10` and `f$4`. Branch 1 reads the slots in that
        // same scattered order, so the target still sees the constructor's argument order.
        switching_field = 1
        `f$0` = state
        `f$1` = list
        `f$8` = map
        `f$9` = function
        `f$2` = state1
        `f$10` = list1
        `f$4` = list2
        `f$3` = scope
        `f$5` = state2
        `f$6` = state3
        `f$7` = state4
    }

    constructor(
        state: UiState,
        function: Function0<*>,
        function1: Function0<*>,
        function2: Function0<*>,
        list: List<*>,
        function3: Function0<*>,
        list1: List<*>,
        function4: Function0<*>,
        list2: List<*>,
        function5: Function1<*, *>,
        function6: Function1<*, *>
    ) {
        // In the id 3 layout, the two Function1 values go to `f$3` and `f$4`, and the others fill
        // the remaining slots in order.
        switching_field = 3
        `f$0` = state
        `f$1` = function
        `f$2` = function1
        `f$5` = function2
        `f$6` = list
        `f$7` = function3
        `f$8` = list1
        `f$9` = function4
        `f$10` = list2
        `f$3` = function5
        `f$4` = function6
    }

    constructor(
        text: String,
        function: Function0<*>,
        function1: Function0<*>,
        scope: CoroutineScope,
        function2: Function0<*>,
        function3: Function0<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        function4: Function1<*, *>,
        list: List<*>
    ) {
        // In the id 4 layout, for example, the text goes to `f$0`, the second function to `f$7`,
        // the scope to `f$3`, the first MutableState to `f$2` and the list to `f$4`. The playlist
        // target therefore receives text first and the list just before the scope.
        switching_field = 4
        `f$0` = text
        `f$1` = function
        `f$7` = function1
        `f$3` = scope
        `f$8` = function2
        `f$9` = function3
        `f$2` = state
        `f$5` = state1
        `f$6` = state2
        `f$10` = function4
        `f$4` = list
    }

    constructor(
        list: List<*>,
        list1: List<*>,
        map: Map<*, *>,
        function: Function1<*, *>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>
    ) {
        // In the id 2 layout, only `f$2`, `f$3` and `f$4` are permuted: the first state goes to
        // `f$2`, the map to `f$3` and the function to `f$4`.
        switching_field = 2
        `f$0` = list
        `f$1` = list1
        `f$3` = map
        `f$4` = function
        `f$2` = state
        `f$5` = state1
        `f$6` = state2
        `f$7` = state3
        `f$8` = state4
        `f$9` = state5
        `f$10` = state6
    }

    /**
     * Checked branch by branch, every target gets the eleven captures in its constructor's
     * parameter order, followed by the cast argument. If a slot assignment changes without the
     * matching read, the result is a ClassCastException, or, between same-typed MutableState
     * slots, silently swapped state.
     */
    override fun invoke(p1: Any?): Any? {
        return when (switching_field) {
            // This is the only branch that takes a DisposableEffectScope; the others all take a
            // LazyListScope.
            0 -> SearchScreenKt.`lambda$SearchScreen$17$lambda$16`(
                `f$0` as LifecycleOwner, `f$1` as SearchViewModel, `f$2` as MutableState<*>, `f$3` as CoroutineScope,
                `f$4` as SoftwareKeyboardController, `f$5` as MutableState<*>, `f$6` as MutableState<*>, `f$7` as MutableState<*>,
                `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$10` as MutableState<*>, p1 as DisposableEffectScope
            )
            1 -> EpisodesSidePanelKt.`lambda$EpisodesContent$3$lambda$2`(
                `f$0` as PlayerUiState, `f$1` as List<*>, `f$8` as Map<*, *>, `f$9` as Function1<*, *>,
                `f$2` as MutableState<*>, `f$10` as List<*>, `f$4` as List<*>, `f$3` as CoroutineScope,
                `f$5` as MutableState<*>, `f$6` as MutableState<*>, `f$7` as MutableState<*>, p1 as LazyListScope
            )
            2 -> SettingsScreenKt.`HomeCatalogOptions$lambda$108`(
                `f$0` as List<*>, `f$1` as List<*>, `f$3` as Map<*, *>, `f$4` as Function1<*, *>,
                `f$2` as MutableState<*>, `f$5` as MutableState<*>, `f$6` as MutableState<*>, `f$7` as MutableState<*>,
                `f$8` as MutableState<*>, `f$9` as MutableState<*>, `f$10` as MutableState<*>, p1 as LazyListScope
            )
            // `f$0` here is a UiState from a different package than the PlayerUiState stored by id
            // 1, so the cast depends on the id being right.
            3 -> SpotifyScreenKt.`lambda$TrackList$0`(
                `f$0` as UiState, `f$1` as Function0<*>, `f$2` as Function0<*>, `f$5` as Function0<*>,
                `f$6` as List<*>, `f$7` as Function0<*>, `f$8` as List<*>, `f$9` as Function0<*>,
                `f$10` as List<*>, `f$3` as Function1<*, *>, `f$4` as Function1<*, *>, p1 as LazyListScope
            )
            else -> SpotifyScreenKt.`lambda$PlaylistList$0`(
                `f$0` as String, `f$1` as Function0<*>, `f$7` as Function0<*>, `f$3` as CoroutineScope,
                `f$8` as Function0<*>, `f$9` as Function0<*>, `f$2` as MutableState<*>, `f$5` as MutableState<*>,
                `f$6` as MutableState<*>, `f$10` as Function1<*, *>, `f$4` as List<*>, p1 as LazyListScope
            )
        }
    }
}
