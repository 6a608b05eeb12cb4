/*
 * Two-value state for sync: waiting for sync, or picking a line.
 */
package com.sysalin.tv.ui.screens.player

internal enum class SyncStage {
    WAIT_FOR_SYNC,
    PICK_LINE
}
