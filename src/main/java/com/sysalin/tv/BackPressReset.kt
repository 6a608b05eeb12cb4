/*
 * Clears the back-press flag two seconds after it was set, suspending meanwhile.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState

suspend fun backPressReset(backPressedOnce: MutableState<Boolean>) {
    if (backPressedOnce.value) {
        kotlinx.coroutines.delay(2000)
        backPressedOnce.value = false
    }
}
