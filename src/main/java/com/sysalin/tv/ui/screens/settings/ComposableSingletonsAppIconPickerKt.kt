/*
 * Keeps two row-content lambdas that render localized labels: the platform's built-in OK string
 * and the app's cancel string.
 */
@file:Suppress("ktlint")

package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

internal object `ComposableSingletons$AppIconPickerKt` {
    /**
     * Reads the framework's ok resource rather than a string from the app's own resources.
     */
    internal val `lambda$_1289278756`: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }

    internal val `lambda$1997621157`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
}
