package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.AccountChannel
import com.vellenix.plus.music.data.model.DebugLog

internal suspend fun fetchAccountChannels(): List<AccountChannel> {
    // Try the accounts list first; fall back to the account switcher when it fails or is empty.
    val fromList = runCatching { InnertubeParser.parseAccountChannels(Innertube.accountsList()) }
        .onFailure { DebugLog.w("BitChord", "accounts_list unavailable: ${it.message}") }
        .getOrNull() ?: emptyList()
    // An empty list counts as a miss, so the switcher is also tried when the list call succeeds
    // but has no channels.
    if (fromList.isNotEmpty()) return fromList
    // Failures here are not caught and reach the caller.
    return InnertubeParser.parseAccountChannels(Innertube.accountSwitcher())
}
