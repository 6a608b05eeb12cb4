/*
 * Captures the values a column-scoped dialog body needs. When invoked with a ColumnScope, a
 * Composer and an Int, it forwards them to inputDialogContent for classId 0, or to
 * signInFormContent for any other id. Each constructor fixes classId and maps its parameters onto
 * the shared fields first to fourth, action, callback, state and flag. invoke casts them back, so
 * each field's type depends on which constructor filled it.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.data.mediaserver.ServerProvider
import com.sysalin.tv.ui.screens.settings.ServerSignInDialogKt

class PluginScreenLambda38 : Function3<Any?, Any?, Any?, Any?> {
    val classId: Int
    val flag: Boolean
    val first: Any?
    val action: Function0<Unit>?
    val second: Any?
    val third: Any?
    val state: MutableState<*>
    val fourth: Any?
    val callback: Function<*>?

    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        function: Function0<Unit>?,
        state2: MutableState<*>,
        state3: MutableState<*>,
        provider: ServerProvider,
        function1: Function0<Unit>?,
        flag: Boolean,
    ) {
        // In the sign-in variant, first and second hold MutableStates, third is read back as a
        // State, fourth holds the ServerProvider, and callback holds a nullable Function0.
        this.classId = 1
        this.state = state
        this.first = state1
        this.action = function
        this.second = state2
        this.third = state3
        this.fourth = provider
        this.callback = function1
        this.flag = flag
    }

    constructor(
        flag: Boolean,
        text: String,
        function: Function0<Unit>,
        controller: SoftwareKeyboardController,
        manager: FocusManager,
        state: MutableState<*>,
        requester: FocusRequester,
        function1: Function1<String, Unit>,
    ) {
        // In the input variant, first holds the text, second the keyboard controller, third the
        // focus manager, fourth the FocusRequester, and callback a Function1 taking a String.
        this.classId = 0
        this.flag = flag
        this.first = text
        this.action = function
        this.second = controller
        this.third = manager
        this.state = state
        this.fourth = requester
        this.callback = function1
    }

    /**
     * Both targets take the ColumnScope, Composer and Int last; action may be null and is passed
     * as is.
     */
    override fun invoke(scope: Any?, composer: Any?, changedFlags: Any?): Any? = when (classId) {
        0 -> PluginScreenKt.inputDialogContent(
            flag,
            first as String,
            action,
            second as SoftwareKeyboardController,
            third as FocusManager,
            state,
            fourth as FocusRequester,
            callback as Function1<String, Unit>?,
            scope as ColumnScope,
            composer as Composer,
            changedFlags as Int,
        )
        else -> ServerSignInDialogKt.signInFormContent(
            state,
            first as MutableState<*>,
            action,
            second as MutableState<*>,
            third as State<*>,
            fourth as ServerProvider,
            callback as Function0<Unit>?,
            flag,
            scope as ColumnScope,
            composer as Composer,
            changedFlags as Int,
        )
    }
}
