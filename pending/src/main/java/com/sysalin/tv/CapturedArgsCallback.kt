/*
 * Packs up to eight values and a branch number into one Function1 object. A constructor fills the
 * slots and fixes classId, and invoke later casts the slots back and forwards them, with its
 * single argument, to the function that classId selects. Every constructor but the first writes
 * its parameters into the slots in a shuffled order. The matching invoke branch reads the slots in
 * that same order, so the target receives the values in constructor-parameter order.
 */
package com.sysalin.tv

import android.content.Context
import android.speech.SpeechRecognizer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController

import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.collectionRowItems
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.iptv.disposeLivePlayers
import com.sysalin.tv.ui.screens.iptv.disposeLivePreviewPlayer
import com.sysalin.tv.ui.screens.iptv.liveChannelItems
import com.sysalin.tv.ui.screens.mobile.mobileHomeRows
import com.sysalin.tv.ui.screens.mobile.onCatalogItemClick
import com.sysalin.tv.ui.screens.player.PlayerRuntimeController
import com.sysalin.tv.ui.screens.player.disposePlayerView
import com.sysalin.tv.ui.screens.player.subtitleOptionItems
import com.sysalin.tv.ui.screens.search.SearchViewModel
import com.sysalin.tv.ui.screens.search.disposeSpeechRecognizer
import com.sysalin.tv.ui.screens.search.onSearchQueryChanged

import kotlinx.coroutines.CoroutineScope

// Holds eight captured values and dispatches to the callback selected by classId.
class CapturedArgsCallback : Function1<Any?, Any?> {
    /**
     * Selects the invoke branch. Values 0 through 9 each have their own target, and 10 or any
     * other value falls through to disposeSpeechRecognizer. It is a val, so the branch is fixed
     * for the life of the object.
     */
    private val classId: Int
    /**
     * The meaning of slots arg0 to arg7 depends on classId. A slot that holds the wrong type, or
     * null where a non-null type is cast, throws when the callback runs, not when it is built.
     */
    private val arg0: Any?
    private val arg1: Any?
    private val arg2: Any?
    private val arg3: Any?
    private val arg4: Any?
    private val arg5: Any?
    private val arg6: Any?
    private val arg7: Any?
    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        arg6: Any?,
        arg7: Any?,
        classId: Int
    ) {
        // The generic constructor copies the values in parameter order, so the caller must already
        // have arranged them in the layout the chosen branch reads. Nothing checks that classId
        // and the values agree.
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg6 = arg6
        this.arg7 = arg7
    }

    /**
     * Builds the speech-recognizer callback with classId 10, which reaches the else branch. For
     * example, text lands in arg3, text1 in arg2 and text2 in arg7. The else branch reads arg3,
     * arg2 and arg7 in that order, so disposeSpeechRecognizer receives recognizer, state, context,
     * text, text1, text2, state1 and state2 exactly as given here.
     */
    constructor(
        recognizer: SpeechRecognizer,
        state: MutableState<*>,
        context: Context,
        text: String,
        text1: String,
        text2: String,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) {
        classId = 10
        arg0 = recognizer
        arg4 = state
        arg1 = context
        arg3 = text
        arg2 = text1
        arg7 = text2
        arg5 = state1
        arg6 = state2
    }

    /**
     * classId 9, for onSearchQueryChanged. state4 and state5 go into arg1 and arg2, which branch 9
     * passes last, as a State and a MutableState, after the four states in arg4 to arg7.
     */
    constructor(
        model: SearchViewModel,
        text: String,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
    ) {
        classId = 9
        arg0 = model
        arg3 = text
        arg4 = state
        arg5 = state1
        arg6 = state2
        arg7 = state3
        arg1 = state4
        arg2 = state5
    }

    /**
     * classId 4, for liveChannelItems. state4 sits in arg2 and the map in arg3, which branch 4
     * reads after arg4 to arg7 to restore this order.
     */
    constructor(
        list: List<*>,
        requester: FocusRequester,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        map: SnapshotStateMap<*, *>,
    ) {
        classId = 4
        arg0 = list
        arg1 = requester
        arg4 = state
        arg5 = state1
        arg6 = state2
        arg7 = state3
        arg2 = state4
        arg3 = map
    }

    /**
     * classId 3, for disposeLivePreviewPlayer. flags goes into arg2 and flags1 into arg3. Branch 3
     * passes flags between state1 and state2 and passes flags1 last, matching this parameter list.
     */
    constructor(
        player: ExoPlayer,
        ints: IntArray,
        state: MutableState<*>,
        state1: MutableState<*>,
        flags: BooleanArray,
        state2: MutableState<*>,
        state3: MutableState<*>,
        flags1: BooleanArray,
    ) {
        classId = 3
        arg0 = player
        arg1 = ints
        arg4 = state
        arg5 = state1
        arg2 = flags
        arg6 = state2
        arg7 = state3
        arg3 = flags1
    }

    /**
     * Takes classId from the caller. Its layout, with Function values in arg1 and arg5, fits the
     * slots that branches 6 and 8 read. function1 is typed only as Function, so whether it is a
     * Function1 (branch 6) or a Function2 (branch 8) is checked only by the cast in invoke.
     */
    constructor(
        list: List<*>,
        value: Any?,
        value1: Any?,
        value2: Any?,
        function: Function1<*, *>,
        function1: Function<*>,
        value3: Any?,
        value4: Any?,
        classId: Int
    ) {
        this.classId = classId
        arg0 = list
        arg2 = value
        arg3 = value1
        arg4 = value2
        arg1 = function
        arg5 = function1
        arg6 = value3
        arg7 = value4
    }

    /**
     * classId 2, for disposeLivePlayers. list1 and list2 go into arg1 and arg2 and the player
     * array into arg3. Branch 2 reads them around the states in arg4 to arg7, which restores this
     * order.
     */
    constructor(
        list: List<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        list1: SnapshotStateList<*>,
        list2: SnapshotStateList<*>,
        state3: MutableState<*>,
        players: Array<ExoPlayer>,
    ) {
        classId = 2
        arg0 = list
        arg4 = state
        arg5 = state1
        arg6 = state2
        arg1 = list1
        arg2 = list2
        arg7 = state3
        arg3 = players
    }

    /**
     * classId 7, for disposePlayerView. state4 goes into arg3, which branch 7 passes after arg4 to
     * arg7, so the states arrive as state through state4.
     */
    constructor(
        player: ExoPlayer,
        view: PlayerView,
        controller: PlayerRuntimeController,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) {
        classId = 7
        arg0 = player
        arg1 = view
        arg2 = controller
        arg4 = state
        arg5 = state1
        arg6 = state2
        arg7 = state3
        arg3 = state4
    }

    /**
     * p1 is the only value supplied at call time, and each branch casts it to its own type. It is
     * a String for 0 and 9, a LazyListScope for 1, 4, 6 and 8, a DisposableEffectScope for 2, 3, 7
     * and the else branch, and a MetaPreview for 5.
     */
    override fun invoke(p1: Any?): Any =
        when (classId) {
            // Branch 0 reads its slots in plain order, so it is built through the generic
            // constructor, with a SoftwareKeyboardController in arg0.
            0 -> submitSearchQuery(
                this.arg0 as SoftwareKeyboardController,
                this.arg1 as Function1<*, *>,
                this.arg2 as NavHostController,
                this.arg3 as String,
                this.arg4 as MutableState<*>,
                this.arg5 as MutableState<*>,
                this.arg6 as MutableState<*>,
                this.arg7 as MutableState<*>,
                p1 as String,
            )

            1 -> collectionRowItems(
                this.arg0 as Collection,
                this.arg1 as FocusRequester,
                this.arg2 as PosterCardStyle,
                this.arg3 as Map<*, *>,
                this.arg4 as MutableIntState,
                this.arg5 as State<*>,
                this.arg6 as State<*>,
                this.arg7 as State<*>,
                p1 as LazyListScope,
            )

            2 -> disposeLivePlayers(
                this.arg0 as List<*>,
                this.arg4 as MutableState<*>,
                this.arg5 as MutableState<*>,
                this.arg6 as MutableState<*>,
                this.arg1 as SnapshotStateList<*>,
                this.arg2 as SnapshotStateList<*>,
                this.arg7 as MutableState<*>,
                this.arg3 as Array<ExoPlayer>,
                p1 as DisposableEffectScope,
            )

            3 -> disposeLivePreviewPlayer(
                this.arg0 as ExoPlayer,
                this.arg1 as IntArray,
                this.arg4 as MutableState<*>,
                this.arg5 as MutableState<*>,
                this.arg2 as BooleanArray,
                this.arg6 as MutableState<*>,
                this.arg7 as MutableState<*>,
                this.arg3 as BooleanArray,
                p1 as DisposableEffectScope,
            )

            4 -> liveChannelItems(
                this.arg0 as List<*>,
                this.arg1 as FocusRequester,
                this.arg4 as MutableState<*>,
                this.arg5 as MutableState<*>,
                this.arg6 as MutableState<*>,
                this.arg7 as MutableState<*>,
                this.arg2 as MutableState<*>,
                this.arg3 as SnapshotStateMap<*, *>,
                p1 as LazyListScope,
            )

            5 -> onCatalogItemClick(
                this.arg0 as CoroutineScope,
                this.arg1 as SnapshotStateMap<*, *>,
                this.arg2 as SnapshotStateMap<*, *>,
                this.arg3 as Set<*>,
                this.arg4 as Context,
                this.arg5 as IptvNavViewModel,
                this.arg6 as XtreamRepository,
                this.arg7 as SnapshotStateMap<*, *>,
                p1 as MetaPreview,
            )

            6 -> mobileHomeRows(
                this.arg0 as List<*>,
                this.arg2 as List<*>,
                this.arg3 as Map<*, *>,
                this.arg4 as Map<*, *>,
                this.arg1 as Function1<*, *>,
                this.arg5 as Function1<*, *>,
                this.arg6 as LazyListState,
                this.arg7 as State<*>,
                p1 as LazyListScope,
            )

            7 -> disposePlayerView(
                this.arg0 as ExoPlayer,
                this.arg1 as PlayerView,
                this.arg2 as PlayerRuntimeController,
                this.arg4 as MutableState<*>,
                this.arg5 as MutableState<*>,
                this.arg6 as MutableState<*>,
                this.arg7 as MutableState<*>,
                this.arg3 as MutableState<*>,
                p1 as DisposableEffectScope,
            )

            // Branch 8 needs Function0 values in arg3 and arg4. Through the explicit-classId
            // constructor, these values arrive as its value1 and value2 parameters.
            8 -> subtitleOptionItems(
                this.arg0 as List<*>,
                this.arg2 as Map<*, *>,
                this.arg3 as Function0<*>,
                this.arg4 as Function0<*>,
                this.arg1 as Function1<*, *>,
                this.arg5 as Function2<*, *, *>,
                this.arg6 as Function2<*, *, *>,
                this.arg7 as Function1<*, *>,
                p1 as LazyListScope,
            )

            9 -> onSearchQueryChanged(
                this.arg0 as SearchViewModel,
                this.arg3 as String,
                this.arg4 as MutableState<*>,
                this.arg5 as MutableState<*>,
                this.arg6 as MutableState<*>,
                this.arg7 as MutableState<*>,
                this.arg1 as State<*>,
                this.arg2 as MutableState<*>,
                p1 as String,
            )

            else -> disposeSpeechRecognizer(
                this.arg0 as SpeechRecognizer,
                this.arg4 as MutableState<*>,
                this.arg1 as Context,
                this.arg3 as String,
                this.arg2 as String,
                this.arg7 as String,
                this.arg5 as MutableState<*>,
                this.arg6 as MutableState<*>,
                p1 as DisposableEffectScope,
            )
        }
}
