/*
 * Wraps party-code inputs in a no-argument function that, each time it is called, forwards all ten
 * captured values to onPartyCodeSubmit, taking the same values in the same order as
 * CapturedCallbackLambda's variant 0 constructor.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.core.party.PartyRepository

import kotlinx.coroutines.CoroutineScope

class PartyCodeSubmitLambda(
    @JvmField val firstState: MutableState<*>,
    derivedState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val fifthState: MutableState<*>,
    @JvmField val scope: CoroutineScope,
    @JvmField val repository: PartyRepository,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val animatable: Animatable<*, *>
) : Function0<Any?> {
    /**
     * The derived state arrives typed as MutableState but is exposed only as State, so holders of
     * this object see it read-only; the same reference is handed to onPartyCodeSubmit.
     */
    @JvmField val derivedState: State<*> = derivedState

    override fun invoke(): Any? {
        return onPartyCodeSubmit(firstState, derivedState, secondState, thirdState, fourthState, fifthState, scope, repository, focusRequester, animatable)
    }
}
