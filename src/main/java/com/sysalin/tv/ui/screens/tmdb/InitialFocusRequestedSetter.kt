/*
 * Sets initialFocusRequested to true; no code shown here ever resets it to false.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.runtime.MutableState

internal class InitialFocusRequestedSetter(
    private val initialFocusRequested: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        initialFocusRequested.value = true
    }
}
