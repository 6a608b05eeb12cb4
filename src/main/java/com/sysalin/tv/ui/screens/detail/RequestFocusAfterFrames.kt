package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Waits [frames] frames, so a target that was just composed is laid out and attached, then asks
 * [requester] for focus. True when focus moved there; false when the requester is not attached
 * (yet) or refused it.
 */
suspend fun requestFocusAfterFrames(requester: FocusRequester, frames: Int = 2): Boolean {
    repeat(frames) { withFrameNanos { } }
    return runCatching { requester.requestFocus() }.getOrDefault(false)
}

/** [requestFocusAfterFrames] for this requester. */
@JvmName("requestFocusAfterFramesOf")
suspend fun FocusRequester.requestFocusAfterFrames(frames: Int = 2): Boolean = requestFocusAfterFrames(this, frames)
