/*
 * Keys each home item by the item itself, so keys compare by its equals.
 */
package com.sysalin.tv.ui.screens.spotify

private val SpotifyMobileHomeKey: (Any) -> Any = { it }
