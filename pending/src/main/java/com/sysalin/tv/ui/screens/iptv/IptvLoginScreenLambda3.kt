/*
 * Packs five captured values and a classId into one three-argument callback that routes to one of
 * nine handlers. Each constructor writes its parameters into the five fields in its own order.
 * invoke casts each field to the type its branch expects, so the field names do not describe what
 * most branches store. Three constructors fix classId at 4, 1 and 3, and two take it from the
 * caller. A mismatch between the constructor used and classId throws ClassCastException on the
 * first invoke.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.catalogRowItemContent
import com.sysalin.tv.ui.screens.addon.PendingChangeInfo
import com.sysalin.tv.ui.screens.addon.pendingChangeDialogContent
import com.sysalin.tv.ui.screens.cast.CastDetailUiState
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel
import com.sysalin.tv.ui.screens.cast.castDetailStateContent
import com.sysalin.tv.ui.screens.detail.onMetaDetailsIndicesChanged
import com.sysalin.tv.ui.screens.library.LibraryViewModel
import com.sysalin.tv.ui.screens.library.libraryGridItemContent
import com.sysalin.tv.ui.screens.player.PlayerViewModel
import com.sysalin.tv.ui.screens.player.playerOverlayContent
import com.sysalin.tv.ui.screens.plugin.PendingRepoChangeInfo
import com.sysalin.tv.ui.screens.plugin.pendingRepoChangeDialogContent
import com.sysalin.tv.ui.screens.tmdb.TmdbEntityBrowseViewModel
import com.sysalin.tv.ui.screens.tmdb.tmdbEntityBrowsePage

// Three-argument callback shared by several screens; classId selects the handler
// and decides how the captured values are read.
class IptvLoginScreenLambda3 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Values outside 0 to 7 all reach tmdbEntityBrowsePage.
     */
    @JvmField val classId: Int
    @JvmField val dragging: Any?
    @JvmField val dx: Any?
    @JvmField val dy: Any?
    @JvmField val dragHeartId: Any?
    @JvmField val ownerPx: Any?

    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        longState: MutableLongState,
        intState: MutableIntState
    ) {
        // Fixed at 4, so these states reach onMetaDetailsIndicesChanged from the same slots they
        // are stored in here.
        this.classId = 4
        this.dragging = state
        this.dx = state1
        this.dy = state2
        this.dragHeartId = longState
        this.ownerPx = intState
    }

    /**
     * o, o1 and o2 are usually a receiver scope, a Composer and an Int. Branch 4 reads all three
     * as Int, branch 3 reads o as a CastDetailUiState, and the else branch reads o as an Int ahead
     * of the Composer.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? = when (classId) {
        // Branch 0 has no dedicated constructor and needs the generic one. That constructor's o1
        // lands in dragHeartId and is read as a String, and its o4 lands in ownerPx and is read as
        // a Context.
        0 -> loginLayoutContent(
            dragging as ComposableLambdaImpl, dragHeartId as String, dx as MutableState<*>, dy as MutableState<*>,
            ownerPx as Context, o as BoxWithConstraintsScope, o1 as Composer, o2 as Int
        )
        1 -> catalogRowItemContent(
            dragging as PosterCardStyle, dx as Modifier, dy as RoundedCornerShape, ownerPx as Function0<*>,
            dragHeartId as String, o as LazyItemScope, o1 as Composer, o2 as Int
        )
        // Branches 2 and 7 read the same slot layout: an info object, a ScrollState, two Function0
        // values and a FocusRequester. They differ only in the info class and the handler.
        2 -> pendingChangeDialogContent(
            dragging as PendingChangeInfo, dragHeartId as ScrollState, dx as Function0<*>, dy as FocusRequester,
            ownerPx as Function0<*>, o as BoxScope, o1 as Composer, o2 as Int
        )
        3 -> castDetailStateContent(
            dragging as CastDetailViewModel, dx as MutableState<*>, dragHeartId as Function3<*, *, *, *>,
            dy as State<*>, ownerPx as State<*>, o as CastDetailUiState, o1 as Composer, o2 as Int
        )
        4 -> onMetaDetailsIndicesChanged(
            dragging as State<*>, dx as MutableState<*>, dy as MutableState<*>, dragHeartId as MutableLongState,
            ownerPx as MutableIntState, o as Int, o1 as Int, o2 as Int
        )
        // For classId 5, the FocusRequester constructor's o is read as a FocusRequester and its o1
        // as a LibraryViewModel. Branch 6 swaps these, reading o as a PlayerViewModel and o1 as a
        // FocusRequester.
        5 -> libraryGridItemContent(
            dragging as FocusRequester, dragHeartId as FocusRequester, dy as LibraryViewModel, ownerPx as State<*>,
            dx as MutableState<*>, o as LazyGridItemScope, o1 as Composer, o2 as Int
        )
        6 -> playerOverlayContent(
            dragging as PlayerViewModel, dragHeartId as FocusRequester, dy as FocusRequester, ownerPx as State<*>,
            dx as MutableState<*>, o as AnimatedVisibilityScope, o1 as Composer, o2 as Int
        )
        7 -> pendingRepoChangeDialogContent(
            dragging as PendingRepoChangeInfo, dragHeartId as ScrollState, dx as Function0<*>, dy as FocusRequester,
            ownerPx as Function0<*>, o as BoxScope, o1 as Composer, o2 as Int
        )
        else -> tmdbEntityBrowsePage(
            dragging as TmdbEntityBrowseViewModel, dragHeartId as Function3<*, *, *, *>, dx as State<*>,
            dy as State<*>, ownerPx as State<*>, o as Int, o1 as Composer, o2 as Int
        )
    }

    /**
     * Stores the Function0 in ownerPx and the String in dragHeartId, which are the slots branch 1
     * reads them from.
     */
    constructor(
        style: PosterCardStyle,
        modifier: Modifier,
        shape: RoundedCornerShape,
        function: Function0<*>,
        s: String
    ) {
        this.classId = 1
        this.dragging = style
        this.dx = modifier
        this.dy = shape
        this.ownerPx = function
        this.dragHeartId = s
    }

    /**
     * Puts the Function3 in dragHeartId and the last two states in dy and ownerPx, which branch 3
     * reads as read-only State.
     */
    constructor(
        model: CastDetailViewModel,
        state: MutableState<*>,
        function: Function3<*, *, *, *>,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) {
        this.classId = 3
        this.dragging = model
        this.dx = state
        this.dragHeartId = function
        this.dy = state1
        this.ownerPx = state2
    }

    /**
     * Serves classIds 5 and 6. The caller's classId picks between libraryGridItemContent and
     * playerOverlayContent.
     */
    constructor(
        o: Any?,
        requester: FocusRequester,
        o1: Any?,
        state: State<*>,
        state1: MutableState<*>,
        classId: Int
    ) {
        this.classId = classId
        this.dragging = o
        this.dragHeartId = requester
        this.dy = o1
        this.ownerPx = state
        this.dx = state1
    }

    /**
     * Generic constructor for classIds 0, 2, 7 and above. It places o1 in dragHeartId and o2 in
     * dx, which is not the order the fields are declared in.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, classId: Int) {
        this.classId = classId
        this.dragging = o
        this.dragHeartId = o1
        this.dx = o2
        this.dy = o3
        this.ownerPx = o4
    }
}
