/*
 * Shows a party notice for three seconds, then clears it. If the coroutine is cancelled during the
 * delay, the clear never runs.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.party.PartyNotice
import kotlinx.coroutines.delay

internal suspend fun showPartyNotice(
    notice: PartyNotice,
    partyNotice: MutableState<PartyNotice?>
) {
    partyNotice.value = notice
    delay(3_000)
    partyNotice.value = null
}
