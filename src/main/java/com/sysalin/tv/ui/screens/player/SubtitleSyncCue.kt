/*
 * Holds one subtitle line with its start and end times in milliseconds.
 */
package com.sysalin.tv.ui.screens.player

data class SubtitleSyncCue(val startTimeMs: Long, val endTimeMs: Long, val text: String)
