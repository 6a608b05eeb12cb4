/*
 * Marks a QR login as cancelled by finishing its diagnostics session with the qr_login_cleared
 * detail.
 */
package com.sysalin.tv.ui.screens.account

import com.sysalin.tv.core.auth.diagnostics.AuthDiagnosticsSession

internal suspend fun AccountViewModel.finishQrLoginSessionAsCancelled(diagnostics: AuthDiagnosticsSession) {
    diagnostics.finishTerminal(outcome = "cancelled", detail = "qr_login_cleared", null)
}
