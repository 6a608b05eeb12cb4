/*
 * Pairs a retro platform's id with its display title.
 */
package com.sysalin.tv.core.iptv

data class RetroPlatform(val id: String, val title: String)
