/*
 * Holds a fixed set of captured values and, when called with three arguments, passes them together
 * with those values to one of two functions chosen by id. Each constructor fixes id and fills the
 * same nine fields, so a field's contents depend on which constructor ran. The id-0 constructor
 * stores a List, a PosterCardStyle, MutableState values and a PosterOptionsController, while the
 * id-1 constructor stores a PostPlayRecommendation, a Context and three FocusRequesters. invoke
 * casts each field back to the type its constructor received, and casts the call arguments to
 * AnimatedVisibilityScope, Composer and Int.
 */
package com.sysalin.tv.ui.screens.cast

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.screens.player.PostPlayRecommendation
import com.sysalin.tv.ui.screens.player.postPlayOverlayLambda

class CastDetailScreenKtExternalSyntheticLambda10 : Function3<Any?, Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    val id: Int
    /**
     * Holds a PosterCardStyle when id is 0 and a PostPlayRecommendation when id is 1; the other
     * untyped fields also change meaning with id.
     */
    val style: Any?
    val state: Any?
    val content: Function<*>
    val focusRequester: FocusRequester
    val controller: Any?
    val indexState: Any?
    val action: Function1<*, *>
    val items: List<*>

    /**
     * Sets id to 1; requester1 and requester2 go into controller and indexState, which the else
     * branch of invoke reads back as FocusRequesters.
     */
    constructor(
        context: Context, requester: FocusRequester, requester1: FocusRequester, requester2: FocusRequester,
        recommendation: PostPlayRecommendation, list: List<*>, function: Function0<*>, function1: Function1<*, *>
    ) {
        this.id = 1
        this.style = recommendation
        this.state = context
        this.content = function
        this.focusRequester = requester
        this.controller = requester1
        this.indexState = requester2
        this.action = function1
        this.items = list
    }

    /**
     * A cast here throws ClassCastException if a field does not hold what that id's constructor
     * stored, so any new branch must keep its constructor and its invoke branch in step.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> return castDetailAnimatedLambda(items, style as PosterCardStyle, focusRequester, state as MutableState<*>, content as Function3<*, *, *, *>, controller as PosterOptionsController, action, indexState as MutableIntState, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            else -> return postPlayOverlayLambda(style as PostPlayRecommendation, state as Context, content as Function0<*>, focusRequester, controller as FocusRequester, indexState as FocusRequester, action, items, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
        }
    }

    constructor(
        list: List<*>, style: PosterCardStyle, requester: FocusRequester, state: MutableState<*>,
        function: Function3<*, *, *, *>, controller: PosterOptionsController, function1: Function1<*, *>,
        state1: MutableIntState
    ) {
        // Sets id to 0; branch 0 of invoke reads these fields back with exactly the types declared
        // in this parameter list.
        this.id = 0
        this.items = list
        this.style = style
        this.focusRequester = requester
        this.state = state
        this.content = function
        this.controller = controller
        this.action = function1
        this.indexState = state1
    }
}
