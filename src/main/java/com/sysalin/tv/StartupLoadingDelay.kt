/*
 * Marks startup loading incomplete, waits ten seconds, then marks it complete; cancellation leaves
 * it incomplete.
 */
package com.sysalin.tv

import com.sysalin.tv.ui.components.StartupLoadingState

suspend fun startupLoadingDelay(startupLoadingState: StartupLoadingState) {
    startupLoadingState.complete = false
    kotlinx.coroutines.delay(10_000)
    startupLoadingState.complete = true
}
