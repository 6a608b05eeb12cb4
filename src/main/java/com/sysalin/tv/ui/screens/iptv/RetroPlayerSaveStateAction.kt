/*
 * Coroutine action that reads the disc slug at run time and passes it with context and
 * activeHandle to saveRetroState. It writes the returned string to stateMessageDelegate through
 * its setter (component2).
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class RetroPlayerSaveStateAction(
    private val context: Context,
    private val activeHandle: Long,
    private val discSlugDelegate: MutableState<String>,
    private val stateMessageDelegate: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateMessageDelegate.component2()
            .invoke(saveRetroState(this.context, discSlugDelegate.component1(), this.activeHandle))
    }
}
