/*
 * Bundles the values needed by one of nine handlers into a single no-argument callback. The first
 * constructor fixes classId at 0 and keeps login values: a String, a PanelApi, a CoroutineScope, a
 * Context, an XtreamRepository and Compose states. The second constructor takes classId from the
 * caller and keeps a Function0, four MutableIntState values and the same kind of MutableState
 * fields. Fields are typed Any? or MutableState<*> so both shapes fit. invoke casts them back to
 * the types the chosen handler expects, and nothing is reassigned after construction.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.screens.detail.metaDetailsFirstAction
import com.sysalin.tv.ui.screens.detail.metaDetailsSecondAction
import com.sysalin.tv.ui.screens.detail.metaDetailsThirdAction
import com.sysalin.tv.ui.screens.detail.metaDetailsFourthAction
import com.sysalin.tv.ui.screens.detail.metaDetailsFifthAction
import com.sysalin.tv.ui.screens.detail.metaDetailsSixthAction
import com.sysalin.tv.ui.screens.detail.metaDetailsSeventhAction
import com.sysalin.tv.ui.screens.detail.metaDetailsEighthAction
import kotlinx.coroutines.CoroutineScope

// Zero-argument callback shared by several screens; classId selects the handler
// and decides how the captured values are read.
class IptvLoginScreenLambda14 : Function0<Any?> {
    /**
     * Set once at construction and read on every invoke, so a given instance always runs the same
     * handler.
     */
    @JvmField val classId: Int
    /**
     * Holds a String under the first constructor and a Function0 under the second. invoke casts it
     * by classId, so pairing the second constructor with classId 0 throws ClassCastException when
     * invoked.
     */
    @JvmField val text: Any?
    @JvmField val api: Any?
    @JvmField val scope: Any?
    @JvmField val matchingState: MutableState<*>
    @JvmField val matchProgress: MutableState<*>
    /**
     * Holds a Context for classId 0 and a MutableIntState otherwise. Its argument position also
     * differs: it comes right after matchProgress for 0 and after year for every other branch.
     */
    @JvmField val context: Any?
    @JvmField val errorMessage: MutableState<*>
    /**
     * These MutableState fields are passed through with no cast in every branch, so their type
     * parameter is never checked here.
     */
    @JvmField val overview: MutableState<*>
    @JvmField val cert: MutableState<*>
    @JvmField val artwork: MutableState<*>
    @JvmField val year: MutableState<*>
    /**
     * Holds an XtreamRepository for classId 0 and a MutableIntState otherwise, cast back
     * accordingly in invoke.
     */
    @JvmField val repo: Any?
    @JvmField val cast: MutableState<*>

    /**
     * Login-shape constructor. classId is always 0, so invoke routes these values to onLoginClick
     * in their declared types.
     */
    constructor(
        text: String,
        api: PanelApi,
        scope: CoroutineScope,
        matchingState: MutableState<*>,
        matchProgress: MutableState<*>,
        context: Context,
        errorMessage: MutableState<*>,
        overview: MutableState<*>,
        cert: MutableState<*>,
        artwork: MutableState<*>,
        year: MutableState<*>,
        repo: XtreamRepository,
        cast: MutableState<*>
    ) {
        this.classId = 0
        this.text = text
        this.api = api
        this.scope = scope
        this.matchingState = matchingState
        this.matchProgress = matchProgress
        this.context = context
        this.errorMessage = errorMessage
        this.overview = overview
        this.cert = cert
        this.artwork = artwork
        this.year = year
        this.repo = repo
        this.cast = cast
    }

    /**
     * Details-shape constructor. text, api, scope, context and repo arrive as a Function0 and
     * MutableIntState values. The caller's classId must be 1 or more for invoke's casts to
     * succeed. Any value above 7 falls through to metaDetailsEighthAction.
     */
    constructor(
        text: Function0<*>,
        api: MutableIntState,
        scope: MutableIntState,
        matchingState: MutableState<*>,
        matchProgress: MutableState<*>,
        errorMessage: MutableState<*>,
        overview: MutableState<*>,
        cert: MutableState<*>,
        artwork: MutableState<*>,
        year: MutableState<*>,
        context: MutableIntState,
        repo: MutableIntState,
        cast: MutableState<*>,
        classId: Int
    ) {
        this.classId = classId
        this.text = text
        this.api = api
        this.scope = scope
        this.matchingState = matchingState
        this.matchProgress = matchProgress
        this.errorMessage = errorMessage
        this.overview = overview
        this.cert = cert
        this.artwork = artwork
        this.year = year
        this.context = context
        this.repo = repo
        this.cast = cast
    }

    /**
     * Returns whatever the selected handler returns. For example, an instance built with the
     * second constructor and classId 3 casts text to Function0 and api, scope, context and repo to
     * MutableIntState. It then calls metaDetailsThirdAction with the MutableState fields
     * unchanged.
     */
    override fun invoke(): Any? = when (classId) {
        // This branch orders its arguments differently from the rest: context is cast to Context
        // and placed right after matchProgress, and repo is cast to XtreamRepository.
        0 -> onLoginClick(
            text as String, api as PanelApi, scope as CoroutineScope, matchingState, matchProgress,
            context as Context, errorMessage, overview, cert, artwork, year, repo as XtreamRepository, cast
        )
        // Branches 1 through 7 and the else branch use one argument order and the same casts. They
        // differ only in which handler receives the values.
        1 -> metaDetailsFirstAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
        2 -> metaDetailsSecondAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
        3 -> metaDetailsThirdAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
        4 -> metaDetailsFourthAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
        5 -> metaDetailsFifthAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
        6 -> metaDetailsSixthAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
        7 -> metaDetailsSeventhAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
        else -> metaDetailsEighthAction(
            text as Function0<*>, api as MutableIntState, scope as MutableIntState, matchingState, matchProgress,
            errorMessage, overview, cert, artwork, year, context as MutableIntState, repo as MutableIntState, cast
        )
    }
}
