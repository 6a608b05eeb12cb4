/*
 * Uses the runtime class's simple name of a home item as its content type.
 */
package com.sysalin.tv.ui.screens.spotify

internal val SpotifyMobileHomeContentType: (Any) -> String = { it.javaClass.simpleName }
