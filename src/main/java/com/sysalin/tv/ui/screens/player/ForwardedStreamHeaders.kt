/*
 * Plain holder pairing a stream URL with a set of names and an optional second set that defaults
 * to empty.
 */
package com.sysalin.tv.ui.screens.player

import okhttp3.HttpUrl

class ForwardedStreamHeaders(
    val streamUrl: HttpUrl,
    val names: Set<String>,
    val downgradeNames: Set<String> = emptySet()
)
