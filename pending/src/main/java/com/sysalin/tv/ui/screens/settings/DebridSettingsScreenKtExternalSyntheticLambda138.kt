/*
 * Bundles a view model, a UI state, a focus requester and a flag into a Function3 taking a
 * LazyItemScope, a Composer and an Int of change flags. Each call casts those arguments and passes
 * them, after the four captures in declaration order, to debridLambda7 when classId is 0 and to
 * debridLambda8 for every other value.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

public final class DebridSettingsScreenKtExternalSyntheticLambda138(
    val viewModel: DebridSettingsViewModel,
    val uiState: State<*>,
    val focusRequester: FocusRequester,
    val flag: Boolean,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        when (classId) {
            0 -> debridLambda7(
                this.viewModel,
                this.uiState,
                this.focusRequester,
                this.flag,
                scope as LazyItemScope,
                composer as Composer,
                changed as Int
            )
            else -> debridLambda8(
                this.viewModel,
                this.uiState,
                this.focusRequester,
                this.flag,
                scope as LazyItemScope,
                composer as Composer,
                changed as Int
            )
        }
}
