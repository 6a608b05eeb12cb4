/*
 * Collects a UI state, the view model, a focus requester, three flags, a debrid provider, a
 * context and five mutable states. It forwards them unchanged and in that order to debridLambda18
 * whenever the Function3 is called with a ColumnScope, a Composer and a changed Int. There is no
 * classId, so every call reaches the same function.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.debrid.DebridProvider

public final class DebridSettingsScreenKtExternalSyntheticLambda39(
    uiState: MutableState<*>,
    val viewModel: DebridSettingsViewModel,
    val focusRequester: FocusRequester,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val provider: DebridProvider,
    val thirdFlag: Boolean,
    val context: Context,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val fifthState: MutableState<*>
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The constructor takes a MutableState, but this field exposes it only as a read-only State,
     * and that is the type passed on as the first argument.
     */
    val uiState: State<*> = uiState

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        debridLambda18(
            this.uiState,
            this.viewModel,
            this.focusRequester,
            this.firstFlag,
            this.secondFlag,
            this.provider,
            this.thirdFlag,
            this.context,
            this.firstState,
            this.secondState,
            this.thirdState,
            this.fourthState,
            this.fifthState,
            scope as ColumnScope,
            composer as Composer,
            changed as Int
        )
}
