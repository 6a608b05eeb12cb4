/*
 * Holds one chapter's start position in milliseconds and its optional title.
 */
package com.sysalin.tv.ui.screens.player

data class PlayerChapter(val startMs: Long, val title: String?)
