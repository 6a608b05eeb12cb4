/*
 * Lets one class stand for three item-content functions over the same view model and UI state. The
 * Function3 arguments are cast to LazyItemScope, Composer and Int and passed on after the two
 * captures, with the target chosen by classId on every call.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

public final class DebridSettingsScreenKtExternalSyntheticLambda146(
    val viewModel: DebridSettingsViewModel,
    val uiState: State<*>,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        when (classId) {
            0 -> debridLambda9(
                this.viewModel,
                this.uiState,
                scope as LazyItemScope,
                composer as Composer,
                changed as Int
            )
            // Only classId 1 maps here; 2 and any other unlisted value fall to debridLambda11.
            1 -> debridLambda10(
                this.viewModel,
                this.uiState,
                scope as LazyItemScope,
                composer as Composer,
                changed as Int
            )
            else -> debridLambda11(
                this.viewModel,
                this.uiState,
                scope as LazyItemScope,
                composer as Composer,
                changed as Int
            )
        }
}
