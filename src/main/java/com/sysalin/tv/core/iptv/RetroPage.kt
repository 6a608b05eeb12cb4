/*
 * One page of retro games plus whether a further page exists.
 */
package com.sysalin.tv.core.iptv

data class RetroPage(val games: List<RetroGame>, val hasNext: Boolean)
