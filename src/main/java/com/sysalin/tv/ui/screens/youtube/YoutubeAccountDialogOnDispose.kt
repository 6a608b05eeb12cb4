/*
 * Sets the captured flag to true on dispose, so code holding the same Ref sees it.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.runtime.DisposableEffectResult

import kotlin.jvm.internal.Ref

class YoutubeAccountDialogOnDispose(
    private val cancelled: Ref.BooleanRef,
) : DisposableEffectResult {
    override fun dispose() {
        cancelled.element = true
    }
}
