/*
 * Requests focus on the receiver while discarding any exception the request throws.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.ui.focus.FocusRequester

internal fun FocusRequester.requestPrimaryFocus() {
    runCatching { requestFocus() }
}
