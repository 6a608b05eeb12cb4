/*
 * Captures twelve values and, on a three-argument call, passes them to one of three functions
 * chosen by id. Each of the three constructors fixes id and fills all twelve data fields with
 * different kinds of values. For example, detail holds a PersonDetail for id 0, a
 * LibraryListEditorState for id 1 and a Function0 for id 2. invoke casts each field back to its
 * constructor's type. It casts the first call argument to AnimatedVisibilityScope, ColumnScope or
 * BoxWithConstraintsScope depending on the branch, and the other two to Composer and Int.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.core.tracking.TrackingListManagementCapabilities
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.screens.library.LibraryListEditorState
import com.sysalin.tv.ui.screens.library.libraryListEditorLambda
import com.sysalin.tv.ui.screens.mobile.mobileCastLambda

class CastDetailScreenKtExternalSyntheticLambda35 : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    val id: Int
    /**
     * Untyped so each constructor can store a different type here; flag, state, secondState,
     * action and secondAction keep the same type under every id.
     */
    val detail: Any?
    val flag: Boolean
    val state: MutableState<*>
    val action: Function1<*, *>
    val items: Any?
    val style: Any?
    val focusRequester: Any?
    val secondState: MutableState<*>
    val content: Any?
    val controller: Any?
    val secondAction: Function1<*, *>
    val indexState: Any?

    constructor(
        detail: PersonDetail, z: Boolean, state: MutableState<*>, function: Function1<*, *>, list: List<*>,
        style: PosterCardStyle, requester: FocusRequester, state1: MutableState<*>, function1: Function3<*, *, *, *>,
        controller: PosterOptionsController, function2: Function1<*, *>, state2: MutableIntState
    ) {
        // Sets id to 0; branch 0 of invoke expects this mix of PersonDetail, List,
        // PosterCardStyle, FocusRequester and PosterOptionsController.
        this.id = 0
        this.detail = detail
        this.flag = z
        this.state = state
        this.action = function
        this.items = list
        this.style = style
        this.focusRequester = requester
        this.secondState = state1
        this.content = function1
        this.controller = controller
        this.secondAction = function2
        this.indexState = state2
    }

    /**
     * Every branch passes the fields in the same order as its own constructor's parameters.
     * Reordering a constructor's parameters without changing its branch here changes which value
     * each function receives.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> return castDetailItemLambda(detail as PersonDetail, flag, state, action, items as List<*>, style as PosterCardStyle, focusRequester as FocusRequester, secondState, content as Function3<*, *, *, *>, controller as PosterOptionsController, secondAction, indexState as MutableIntState, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            // Branch 1 reads items as a SoftwareKeyboardController, content as a FocusRequester
            // and controller as a Function1, matching where the id-1 constructor stored them
            // rather than what the field names suggest.
            1 -> return libraryListEditorLambda(detail as LibraryListEditorState, focusRequester as FocusRequester, items as SoftwareKeyboardController, flag, action, style as TrackingListManagementCapabilities, content as FocusRequester, secondAction, controller as Function1<*, *>, indexState as Function0<*>, state, secondState, p1 as ColumnScope, p2 as Composer, p3 as Int)
            else -> return mobileCastLambda(detail as Function0<*>, flag, style as MetaPreview, focusRequester as String, content as Map<*, *>, state, items as List<*>, secondState, controller as MutableState<*>, indexState as MutableState<*>, action, secondAction, p1 as BoxWithConstraintsScope, p2 as Composer, p3 as Int)
        }
    }

    constructor(
        state: LibraryListEditorState, requester: FocusRequester, controller: SoftwareKeyboardController, z: Boolean,
        function: Function1<*, *>, capabilities: TrackingListManagementCapabilities, requester1: FocusRequester,
        function1: Function1<*, *>, function2: Function1<*, *>, function3: Function0<*>, state1: MutableState<*>,
        state2: MutableState<*>
    ) {
        this.id = 1
        this.detail = state
        this.focusRequester = requester
        this.items = controller
        this.flag = z
        this.action = function
        this.style = capabilities
        this.content = requester1
        this.secondAction = function1
        this.controller = function2
        this.indexState = function3
        this.state = state1
        this.secondState = state2
    }

    /**
     * Sets id to 2; here focusRequester holds a String and content holds a Map, which the else
     * branch of invoke casts back to those types.
     */
    constructor(
        function: Function0<*>, z: Boolean, preview: MetaPreview, s: String, map: Map<*, *>, state: MutableState<*>,
        list: List<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>,
        function1: Function1<*, *>, function2: Function1<*, *>
    ) {
        this.id = 2
        this.detail = function
        this.flag = z
        this.style = preview
        this.focusRequester = s
        this.content = map
        this.state = state
        this.items = list
        this.secondState = state1
        this.controller = state2
        this.indexState = state3
        this.action = function1
        this.secondAction = function2
    }
}
