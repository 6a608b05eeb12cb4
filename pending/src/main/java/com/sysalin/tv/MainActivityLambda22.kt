/*
 * Bundles zero-argument callbacks that each capture eight values. Each of four constructors fixes
 * classId and stores its arguments into the shared slots f0 to f7, and invoke later reads those
 * slots back in the order the matching body takes them. What a slot holds depends on the
 * constructor: f0 always gets a MutableIntState and f1 a MutableState, while f2 to f7 are untyped
 * and recast on every call. A constructor and the invoke branch with the same id must agree on
 * which slot holds which argument.
 */
package com.sysalin.tv

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.ui.screens.detail.MetaDetailsViewModel
import com.sysalin.tv.ui.screens.detail.lambda_cBfu5dPMEBw65GTIMKS6gUTx8rs
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem
import com.sysalin.tv.ui.screens.home.HomeUiState
import com.sysalin.tv.ui.screens.home.lambda_WY7ldrClAvib0RCyXav0dX3jv8w
import com.sysalin.tv.ui.screens.iptv.lambda_99t19kZ2FZ35iL_CpGkaCDxo_60

// classId selects which lambda body this instance forwards to; each constructor sets its own slot layout
class MainActivityLambda22 : Function0<Any?> {
    /**
     * Only the constructors set this, to 0, 1, 2 or 3; invoke sends any value other than 0, 1 or 2
     * to the id 3 body.
     */
    val classId: Int
    val f0: MutableIntState
    val f1: MutableState<*>
    /**
     * Typed Any? because each constructor stores a different kind of value in the same slot; f4,
     * for example, holds a MutableState for id 0, a Function0 for id 1, a HomeUiState for id 2 and
     * a Context for id 3.
     */
    val f2: Any?
    val f3: Any?
    val f4: Any?
    val f5: Any?
    val f6: Any?
    val f7: Any?

    constructor(state: MutableIntState, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>, state7: MutableState<*>, state8: MutableState<*>) {
        this.classId = 0
        this.f0 = state
        this.f1 = state2
        this.f2 = state3
        this.f3 = state4
        this.f4 = state5
        this.f5 = state6
        this.f6 = state7
        this.f7 = state8
    }

    /**
     * The review goes to f2 and the last MutableState to f1, so the id 1 branch of invoke reads f2
     * first and passes f1 last.
     */
    constructor(review: TraktCommentReview, metaDetailsViewModel: MetaDetailsViewModel, function0: Function0<*>, state: MutableIntState, state2: MutableState<*>, state3: MutableIntState, state4: MutableIntState, state5: MutableState<*>) {
        this.classId = 1
        this.f2 = review
        this.f3 = metaDetailsViewModel
        this.f4 = function0
        this.f0 = state
        this.f5 = state2
        this.f6 = state3
        this.f7 = state4
        this.f1 = state5
    }

    constructor(homeUiState: HomeUiState, state: MutableIntState, mutableState: MutableState<*>, state2: MutableState<*>, state3: MutableIntState, function4: Function4<*, *, *, *, *>, continueWatchingItem: ContinueWatchingItem, state4: MutableState<*>) {
        this.classId = 2
        this.f4 = homeUiState
        this.f0 = state
        this.f1 = mutableState
        this.f2 = state2
        this.f5 = state3
        this.f6 = function4
        this.f7 = continueWatchingItem
        this.f3 = state4
    }

    /**
     * The two MutableFloatState arguments go to f6 and f7 in that order; invoke passes f6 before
     * f7, so changing the order in one place but not the other would hand the body its float
     * states swapped.
     */
    constructor(context: Context, function0: Function0<*>, state: MutableState<*>, state2: MutableFloatState, state3: MutableFloatState, state4: MutableState<*>, state5: MutableState<*>, state6: MutableIntState) {
        this.classId = 3
        this.f4 = context
        this.f5 = function0
        this.f1 = state
        this.f6 = state2
        this.f7 = state3
        this.f2 = state4
        this.f3 = state5
        this.f0 = state6
    }

    override fun invoke(): Any? {
        when (this.classId) {
            0 -> {
                // For id 0 these casts hold, because that constructor accepts only MutableState
                // values for f2 to f7.
                return MainActivity.lambda_GGHFCvQTT1ZIoBBZn2jCq1O0p1U(this.f0, this.f1, this.f2 as MutableState<*>, this.f3 as MutableState<*>, this.f4 as MutableState<*>, this.f5 as MutableState<*>, this.f6 as MutableState<*>, this.f7 as MutableState<*>)
            }
            1 -> {
                // f5 was stored as a MutableState but is passed as a read-only State; MutableState
                // extends State, so the cast holds.
                return lambda_cBfu5dPMEBw65GTIMKS6gUTx8rs(this.f2 as TraktCommentReview, this.f3 as MetaDetailsViewModel, this.f4 as Function0<*>, this.f0, this.f5 as State<*>, this.f6 as MutableIntState, this.f7 as MutableIntState, this.f1)
            }
            2 -> {
                return lambda_WY7ldrClAvib0RCyXav0dX3jv8w(this.f4 as HomeUiState, this.f0, this.f1, this.f2 as MutableState<*>, this.f5 as MutableIntState, this.f6 as Function4<*, *, *, *, *>, this.f7 as ContinueWatchingItem, this.f3 as MutableState<*>)
            }
            else -> {
                // Reached for id 3, the Context constructor.
                return lambda_99t19kZ2FZ35iL_CpGkaCDxo_60(this.f4 as Context, this.f5 as Function0<*>, this.f1, this.f6 as MutableFloatState, this.f7 as MutableFloatState, this.f2 as MutableState<*>, this.f3 as MutableState<*>, this.f0)
            }
        }
    }
}
