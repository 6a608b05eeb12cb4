/*
 * Content-type function that returns null for every home item, whatever its class.
 */
package com.sysalin.tv.ui.screens.spotify

private val SpotifyMobileHomeNullContentType: (Any) -> String? = { null }
