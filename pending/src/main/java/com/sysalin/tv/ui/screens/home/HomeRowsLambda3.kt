/*
 * Stores up to five captured values plus a selector so that one Function1 can build any of three
 * home-screen lambda objects when invoked. invoke casts each stored value back to the type its
 * branch expects and passes its single argument last: an Int row index for id 0, a
 * DisposableEffectScope for id 1, and a MetaPreview for any other id. The second constructor
 * always selects branch 1.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.util.StableList

// One class shared by three callbacks; classId selects which callback runs with the captured values.
class HomeRowsLambda3 : Function1<Any?, Any?> {
    val classId: Int
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?
    val fourthCapture: Any?
    val fifthCapture: Any?

    constructor(
        firstCapture: Any?,
        secondCapture: Any?,
        thirdCapture: Any?,
        fourthCapture: State<*>,
        fifthCapture: State<*>,
        classId: Int
    ) {
        this.classId = classId
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
        this.fourthCapture = fourthCapture
        this.fifthCapture = fifthCapture
    }

    /**
     * Parameters are stored in slots in a different order from their declaration (function in the
     * second slot, state in the first, map in the third). Branch 1 of invoke reads them back from
     * these same slots, so changing one side alone makes its casts throw ClassCastException.
     */
    constructor(
        function: Function8<*, *, *, *, *, *, *, *, *>,
        state: LazyListState,
        snapshot: FocusSnapshot,
        focusState: HomeScreenFocusState,
        map: Map<*, *>
    ) {
        this.classId = 1
        this.secondCapture = function
        this.firstCapture = state
        this.fourthCapture = snapshot
        this.fifthCapture = focusState
        this.thirdCapture = map
    }

    /**
     * Every cast here is checked only at runtime, so a capture or an argument of the wrong type
     * for the chosen classId throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? = when (classId) {
        // For example, invoke(3) on an instance with classId 0 builds the list lambda for row
        // index 3.
        0 -> HomeRowsListLambda(
            lazyListState = firstCapture as LazyListState,
            rows = secondCapture as StableList<*>,
            continueWatchingItems = thirdCapture as Map<*, *>,
            latestRows = fourthCapture as androidx.compose.runtime.State<*>,
            focusState = fifthCapture as androidx.compose.runtime.State<*>,
            index = argument as Int
        )
        // Branch 1 relies on the field layout set by the second constructor, not on the primary
        // constructor's argument order.
        1 -> ClassicContentDisposableLambda(
            onCatalogRendered = secondCapture as Function8<*, *, *, *, *, *, *, *, *>,
            state = firstCapture as LazyListState,
            snapshot = fourthCapture as FocusSnapshot,
            focusState = fifthCapture as HomeScreenFocusState,
            heroSectionState = thirdCapture as Map<*, *>,
            disposableEffectScope = argument as DisposableEffectScope
        )
        else -> ClassicContentMetaPreviewLambda(
            firstCapture as FocusSnapshot,
            secondCapture as MutableState<*>,
            thirdCapture as HomeUiState,
            fourthCapture as MutableState<*>,
            fifthCapture as MutableState<*>,
            argument as MetaPreview
        )
    }
}
