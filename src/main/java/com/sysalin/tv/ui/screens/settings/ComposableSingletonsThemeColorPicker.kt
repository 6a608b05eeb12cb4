/*
 * Provides one reusable composable lambda for a ColumnScope content slot.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsThemeColorPicker {
    /**
     * Draws nothing visible: the Box has no children or background and only fills the space its
     * parent offers.
     */
    internal val `lambda_924293048`: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
        )
    }
}
