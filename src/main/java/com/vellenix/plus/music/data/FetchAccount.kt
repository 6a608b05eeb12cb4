/*
 * Fetches the account menu, parses it into an Account, and throws IllegalStateException when
 * parsing yields null.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.Account

internal suspend fun fetchAccount(): Account =
    InnertubeParser.parseAccount(Innertube.accountMenu())
        ?: error("No account details")
