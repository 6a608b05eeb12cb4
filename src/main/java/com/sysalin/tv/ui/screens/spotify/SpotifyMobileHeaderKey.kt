/*
 * Keys each header tab item by the tab's name, passed as the lazy-list key.
 */
package com.sysalin.tv.ui.screens.spotify

internal val SpotifyMobileHeaderKey: (SpotifyTab) -> String = { it.name }
