/*
 * Gives every header tab the same content type string, so Compose can reuse item compositions
 * across tabs.
 */
package com.sysalin.tv.ui.screens.spotify

internal val SpotifyMobileHeaderContentType: (SpotifyTab) -> String = { "tab" }
