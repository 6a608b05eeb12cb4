/*
 * Keeps six captured values in slots `f$0` to `f$5`, and only `f$2` is typed, as a Boolean. On
 * invoke, it casts the slots to the parameter types of one of eight targets across seven screen
 * files. The typed constructors fix the id and put each argument in the slot its target reads. The
 * two generic constructors take the id from the caller. The invoke argument is cast to
 * LazyItemScope, ColumnScope, RowScope or AnimatedVisibilityScope to match the target.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.ui.screens.account.ServerConnectionDialogsKt
import com.sysalin.tv.ui.screens.account.ServerConnectionUiState
import com.sysalin.tv.ui.screens.player.StreamComponentsKt
import com.sysalin.tv.ui.screens.settings.ContentDiscoverySettingsContentKt
import com.sysalin.tv.ui.screens.settings.DebridSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.SettingsDesignSystemKt
import com.vellenix.plus.music.data.model.DetailPage
import com.vellenix.plus.music.playback.MusicPlayerUiState

/**
 * Shared lambda class; `$r8$classId` selects the target, and each constructor
 * stores its captured values in the slots that target reads.
 */
class `SpotifyMobileKt$$ExternalSyntheticLambda72` : Function3<Any?, Composer?, Int, Any?> {

    /**
     * Set once by whichever constructor runs. The typed constructors set it to 1, 2, 4 or 7, and
     * the generic ones store any value the caller passes.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Slot numbers do not follow argument order. Each constructor fills the slots so that the
     * invoke branch for its id finds the right value there.
     */
    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Boolean

    /**
     * `f$2` is passed to every target without a cast. The Any? slots are cast separately in each
     * branch.
     */
    @JvmField
    val `f$3`: Any?

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$0`: Any?

    constructor(
        state: MutableState<*>?, z: Boolean, function: Function1<*, *>?,
        requester: FocusRequester?, state1: ServerConnectionUiState?, function1: Function0<*>?
    ) {
        // Must stay in step with branch 2 of invoke, which reads `f$1` as MutableState and `f$0`
        // as the final Function0. Moving one assignment without changing that branch gives a
        // ClassCastException or a wrong argument at invoke time.
        `$r8$classId` = 2
        `f$1` = state
        `f$2` = z
        `f$3` = function
        `f$4` = requester
        `f$5` = state1
        `f$0` = function1
    }

    override fun invoke(o: Any?, composer: Composer?, intValue: Int): Any? {
        // Ids 0, 3, 5 and 6 can only be set through the generic constructors. Any id outside 0 to
        // 6 falls to the last branch.
        return when (`$r8$classId`) {
            0 -> {
                // Needs `f$1` to be a DetailPage, `f$3` a List, `f$4` a Function3 and `f$5` a
                // MusicPlayerUiState, or a cast fails here.
                val function = `f$0` as Function0<*>?
                val page = `f$1` as DetailPage?
                val list = `f$3` as List<*>?
                val function1 = `f$4` as Function3<*, *, *, *>?
                val state = `f$5` as MusicPlayerUiState?
                val scope = o as LazyItemScope?
                SpotifyMobileKt.`$r8$lambda$qLZrcMskn0XWsVPJM5M9TQ2cgDw`(
                    function, page, `f$2`, list, function1,
                    state, scope, composer, intValue
                )
            }
            1 -> {
                // Matches the ServerConfiguration constructor: the String sits in `f$3` and the
                // two Function0 values in `f$0` and `f$5`. `f$0` is passed fifth.
                val configuration = `f$1` as ServerConfiguration?
                val s = `f$3` as String?
                val requester = `f$4` as FocusRequester?
                val function = `f$0` as Function0<*>?
                val function1 = `f$5` as Function0<*>?
                val scope = o as ColumnScope?
                ServerConnectionDialogsKt.`$r8$lambda$NuTlrGC2OsDLfdAxpjnDMQPWaWU`(
                    configuration, s, `f$2`,
                    requester, function, function1, scope, composer, intValue
                )
            }
            2 -> {
                val state = `f$1` as MutableState<*>?
                val function = `f$3` as Function1<*, *>?
                val requester = `f$4` as FocusRequester?
                val state1 = `f$5` as ServerConnectionUiState?
                val function1 = `f$0` as Function0<*>?
                val scope = o as ColumnScope?
                ServerConnectionDialogsKt.`$r8$lambda$cJm_DmQN0Dj3zEYm_7lGvKb2bMg`(
                    state, `f$2`, function,
                    requester, state1, function1, scope, composer, intValue
                )
            }
            3 -> {
                // Fits the constructor whose third parameter is a Function stored in `f$1`, with
                // the first value kept in `f$0`.
                val s = `f$0` as String?
                val function = `f$1` as Function1<*, *>?
                val list = `f$3` as List<*>?
                val state = `f$4` as MutableState<*>?
                val state1 = `f$5` as MutableState<*>?
                val scope = o as LazyItemScope?
                StreamComponentsKt.`$r8$lambda$J3g2bLYKrQpbkn_NOvEbWqtbXfk`(
                    s, `f$2`, function, list, state,
                    state1, scope, composer, intValue
                )
            }
            4 -> {
                // The FocusRequester-first constructor fixes id 4. The Boolean from `f$2` is
                // passed fifth to the target.
                val requester = `f$1` as FocusRequester?
                val function = `f$0` as Function0<*>?
                val requester1 = `f$3` as FocusRequester?
                val function1 = `f$4` as Function0<*>?
                val function2 = `f$5` as Function0<*>?
                val scope = o as ColumnScope?
                ContentDiscoverySettingsContentKt.`$r8$lambda$T6_3zc3fQ1ZdhEPAo2giL1VjpgQ`(
                    requester, function,
                    requester1, function1, `f$2`, function2, scope, composer, intValue
                )
            }
            5 -> {
                // Passes `f$2` second, between the two Function0 values. This target gets a
                // RowScope, not a ColumnScope.
                val function = `f$0` as Function0<*>?
                val function1 = `f$1` as Function0<*>?
                val state = `f$3` as MutableState<*>?
                val state1 = `f$4` as MutableState<*>?
                val state2 = `f$5` as MutableState<*>?
                val scope = o as RowScope?
                DebridSettingsScreenKt.`$r8$lambda$Cs1iEkoum9euQFw5t4tZ9bYsZPI`(
                    function, `f$2`, function1,
                    state, state1, state2, scope, composer, intValue
                )
            }
            6 -> {
                // `f$0` must be a boxed Int or null. Any other stored type throws
                // ClassCastException.
                val integer = `f$0` as Int?
                val vector = `f$1` as ImageVector?
                val s = `f$3` as String?
                val state = `f$4` as State<*>?
                val state1 = `f$5` as MutableState<*>?
                val scope = o as ColumnScope?
                SettingsDesignSystemKt.`$r8$lambda$4ODDSEpACVlHzszMQqYeVjLfn5c`(
                    integer, vector, `f$2`, s, state,
                    state1, scope, composer, intValue
                )
            }
            else -> {
                // Also serves id 7 from the last constructor. `f$1` and `f$3` are read as State,
                // and the MutableState values stored there satisfy that because MutableState
                // extends State.
                val state = `f$0` as MutableState<*>?
                val state1 = `f$1` as State<*>?
                val state2 = `f$3` as State<*>?
                val state3 = `f$4` as MutableState<*>?
                val list = `f$5` as SnapshotStateList<*>?
                val scope = o as AnimatedVisibilityScope?
                SpotifyScreenKt.`$r8$lambda$JSKcssqFDmbLkqbTIiitmYwYaGk`(
                    `f$2`, state, state1, state2, state3,
                    list, scope, composer, intValue
                )
            }
        }
    }

    constructor(
        requester: FocusRequester?, function: Function0<*>?,
        requester1: FocusRequester?, function1: Function0<*>?, z: Boolean, function2: Function0<*>?
    ) {
        // The second argument goes to `f$0` and the first to `f$1`, the order branch 4 reads back.
        `$r8$classId` = 4
        `f$1` = requester
        `f$0` = function
        `f$3` = requester1
        `f$4` = function1
        `f$2` = z
        `f$5` = function2
    }

    constructor(
        configuration: ServerConfiguration?, s: String?, z: Boolean,
        requester: FocusRequester?, function: Function0<*>?, function1: Function0<*>?
    ) {
        `$r8$classId` = 1
        `f$1` = configuration
        `f$3` = s
        `f$2` = z
        `f$4` = requester
        `f$0` = function
        `f$5` = function1
    }

    constructor(o: Any?, o1: Any?, z: Boolean, o2: Any?, o3: Any?, o4: Any?, i: Int) {
        // Stores the arguments in plain slot order without checks. The caller must pick an id
        // whose branch expects these types, and a mismatch only shows when invoke runs.
        `$r8$classId` = i
        `f$0` = o
        `f$1` = o1
        `f$2` = z
        `f$3` = o2
        `f$4` = o3
        `f$5` = o4
    }

    constructor(
        o: Any?, z: Boolean, function: Function<*>?, o1: Any?,
        state: MutableState<*>?, state1: MutableState<*>?, i: Int
    ) {
        // Unlike the constructor above, the third argument goes to `f$1` and the Boolean to `f$2`.
        // The id still comes from the caller.
        `$r8$classId` = i
        `f$0` = o
        `f$2` = z
        `f$1` = function
        `f$3` = o1
        `f$4` = state
        `f$5` = state1
    }

    constructor(
        z: Boolean, state: MutableState<*>?, state1: MutableState<*>?,
        state2: MutableState<*>?, state3: MutableState<*>?, list: SnapshotStateList<*>?
    ) {
        // No branch is labelled 7, so this id relies on the else branch of invoke. The Boolean
        // comes first here but still lands in `f$2`.
        `$r8$classId` = 7
        `f$2` = z
        `f$0` = state
        `f$1` = state1
        `f$3` = state2
        `f$4` = state3
        `f$5` = list
    }
}
