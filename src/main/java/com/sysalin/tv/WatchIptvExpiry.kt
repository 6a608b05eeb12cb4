/*
 * Polls the session every second, copying its isExpired result into iptvExpired; the loop ends
 * once the session is null, leaving the last value.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.core.iptv.IptvSession
import kotlinx.coroutines.delay

internal suspend fun watchIptvExpiry(iptvSession: State<IptvSession?>, iptvExpired: MutableState<Boolean>) {
    while (iptvSession.value != null) {
        iptvExpired.value = iptvSession.value?.isExpired() == true
        delay(1_000)
    }
}
