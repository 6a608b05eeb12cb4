/*
 * Sets the rapid horizontal navigation flag for quick repeated hero moves within one row, then
 * clears it after the settle delay.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class RapidHeroNavEffect(
    private val activeHeroItemKey: String?,
    private val activeRowKey: MutableState<String?>,
    private val lastHeroNavigationAtMs: MutableLongState,
    private val lastRapidNavRowKey: MutableState<String?>,
    private val isRapidHorizontalNav: MutableState<Boolean>,
    private val heroFocusSettleDelayMs: MutableLongState,
) {
    companion object {
        private const val RAPID_NAV_THRESHOLD_MS = 300L
    }

    suspend operator fun invoke() {
        if (activeHeroItemKey == null) return
        val currentRowKey = activeRowKey.value
        val timeSinceLastNav = System.currentTimeMillis() - lastHeroNavigationAtMs.longValue
        // Rapid means the last hero navigation was 1 to 300 ms ago and in the same row as the
        // previous run: a move 120 ms ago in that row sets the flag, while 0 ms, 400 ms or a row
        // change do not.
        if (timeSinceLastNav in 1..RAPID_NAV_THRESHOLD_MS && lastRapidNavRowKey.value == currentRowKey) {
            isRapidHorizontalNav.value = true
        }
        // Stored after the check, so the next run compares against this row.
        lastRapidNavRowKey.value = currentRowKey
        val delayMs = heroFocusSettleDelayMs.longValue
        delay(delayMs)
        // If the coroutine is cancelled during the wait, this line is not reached and the flag
        // stays set.
        isRapidHorizontalNav.value = false
    }
}
