package com.sysalin.tv.ui.screens.spotify

/**
 * Content-type function that returns null for every tab, giving header items no shared content
 * type.
 */
private val SpotifyMobileHeaderNullContentType: (SpotifyTab) -> String? = { null }
