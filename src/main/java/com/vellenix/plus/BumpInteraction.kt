/*
 * Adds one to the shared interaction counter on each call.
 */
package com.vellenix.plus

import androidx.compose.runtime.MutableIntState

internal fun bumpInteraction(interaction: MutableIntState) {
    interaction.intValue = interaction.intValue + 1
}
