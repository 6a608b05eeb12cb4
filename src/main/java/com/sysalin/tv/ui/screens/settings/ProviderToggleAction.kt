/*
 * Toggles one item in a shared set using the captured selection flag.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

class ProviderToggleAction(private val isSelected: Boolean, private val item: String, private val state: MutableState<Set<String>>) : () -> Unit {
    override fun invoke() {
        // Assigning a new set lets the state see the change.
        state.value = if (isSelected) {
            state.value - item
        } else {
            state.value + item
        }
    }
}
