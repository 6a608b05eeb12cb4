/*
 * Clears the view model's QR login session when the effect is disposed.
 */
package com.sysalin.tv.ui.screens.account

import androidx.compose.runtime.DisposableEffectResult

class AuthQrSignInScreenDispose(private val viewModel: AccountViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.clearQrLoginSession()
    }
}
