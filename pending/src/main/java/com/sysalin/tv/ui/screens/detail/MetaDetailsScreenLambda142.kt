/*
 * A zero-argument episode callback: each call passes the captured selection flag, video, stream
 * and sources callbacks, meta, lifecycle owner and seven shared MutableState objects, in one fixed
 * order, to one of three handlers picked by classId. Nothing comes from the call itself, so every
 * input is fixed at construction, except the values the MutableState objects hold when the
 * callback is invoked.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video

// Episode action callback; classId selects which handler runs for the captured video.
class MetaDetailsScreenLambda142(@JvmField val selected: Boolean, @JvmField val video: Video?, @JvmField val onPlayStream: (Any?) -> Any?, @JvmField val onShowSources: (Any?) -> Any?, @JvmField val meta: Meta?, @JvmField val lifecycleOwner: LifecycleOwner, @JvmField val pendingFocusRestore: MutableState<Any?>, @JvmField val pendingScrollRestore: MutableState<Any?>, @JvmField val lastFocusedSection: MutableState<Any?>, @JvmField val lastFocusedItemKey: MutableState<Any?>, @JvmField val focusRestoreTarget: MutableState<Any?>, @JvmField val navigatedAway: MutableState<Any?>, @JvmField val returnFocusRequested: MutableState<Any?>, @JvmField val classId: Int) : () -> Any? {
    public override fun invoke(): Any? {
        return when (classId) {
            // The nullable video is passed on without any check, so each handler receives it as it
            // is.
            0 -> onEpisodeClick(selected, video, onPlayStream, onShowSources, meta, lifecycleOwner, pendingFocusRestore, pendingScrollRestore, lastFocusedSection, lastFocusedItemKey, focusRestoreTarget, navigatedAway, returnFocusRequested)
            // classId 2, and any other value that is not 0 or 1, runs onEpisodeResumeClick.
            1 -> onEpisodeSourcesClick(selected, video, onPlayStream, onShowSources, meta, lifecycleOwner, pendingFocusRestore, pendingScrollRestore, lastFocusedSection, lastFocusedItemKey, focusRestoreTarget, navigatedAway, returnFocusRequested)
            else -> onEpisodeResumeClick(selected, video, onPlayStream, onShowSources, meta, lifecycleOwner, pendingFocusRestore, pendingScrollRestore, lastFocusedSection, lastFocusedItemKey, focusRestoreTarget, navigatedAway, returnFocusRequested)
        }
    }
}
